/*
 * Movie-specific UI strings, filled by NLS from the movie messages bundle by field name, like
 * AMMessages.
 */
package com.brametix.nls.movie;

import org.eclipse.osgi.util.NLS;

public class MovieMessages extends NLS {
	private static final String BUNDLE_NAME = "com.brametix.nls.movie.messages";

	public static String Do_you_change_file_name;
	public static String Batch_change_file_name;
	public static String File_name;
	public static String Media_info;
	public static String File_info;

	static {
		NLS.initializeMessages(BUNDLE_NAME, MovieMessages.class);
	}
}
