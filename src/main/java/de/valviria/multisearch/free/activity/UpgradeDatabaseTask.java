/*
 * Declares an empty class; InitActivity uses its own nested class of this name.
 */
package de.valviria.multisearch.free.activity;

public class UpgradeDatabaseTask {
}
