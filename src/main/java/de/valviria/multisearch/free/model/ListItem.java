/*
 * Row shown in a list, whose string form is only its first text.
 */
package de.valviria.multisearch.free.model;

public class ListItem {
	public long id;
	public String text1;
	public String text2;
	public String text3;
	public int favorite;

	@Override
	public String toString() {
		return text1;
	}
}
