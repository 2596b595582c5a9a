/*
 * Holds translated UI strings; NLS fills each public static field from the messages bundle in this
 * package when the class is first loaded, using the field name as the key. Adding a string means
 * adding a field and a bundle key with the same name.
 */
package com.brametix.nls;

import org.eclipse.osgi.util.NLS;

public class AMMessages extends NLS {
	private static final String BUNDLE_NAME = "com.brametix.nls.messages";

	public static String Part_no;
	public static String Title;
	public static String Actor;
	public static String Studio;
	public static String Released_date;
	public static String Category;
	public static String Mytag;
	public static String Codec;
	public static String Artist;
	public static String Rename_change_rule;
	public static String Exist_rule;
	public static String Customizing_rule;
	public static String All_select;
	public static String All_deselect;
	public static String Applied_rule;
	public static String Save_rule;
	public static String Rename_part_label;

	static {
		NLS.initializeMessages(BUNDLE_NAME, AMMessages.class);
	}
}
