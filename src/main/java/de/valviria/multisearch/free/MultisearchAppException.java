/*
 * Unchecked wrapper that keeps a caught exception as its cause.
 */
package de.valviria.multisearch.free;

public class MultisearchAppException extends RuntimeException {

	public MultisearchAppException(Exception e) {
		super(e);
	}

}
