/*
 * List row that is either a content object or separator text.
 */
package de.valviria.multisearch.free.model;

public class ComplexListItem {

	public Object content;
	public boolean separator;
	public String separatorText;
	
	public ComplexListItem(Object object, boolean separator) {
		this.content = object;
		this.separator = separator;
	}
	
	/**
	 * A String argument selects this constructor, so content stays null.
	 */
	public ComplexListItem(String text, boolean separator) {
		this.separatorText = text;
		this.separator = separator;
	}
}
