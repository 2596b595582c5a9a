/*
 * Stateless part-number parsers shared through one instance.
 */
package com.brametix.model.rule;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds part numbers in file names: an adult code such as ABP-123, or the text in the last
 * brackets where the movie rules write it.
 */
public class PartNoManager {

	private static final PartNoManager INSTANCE = new PartNoManager();
	private static final Pattern ADULT_PART_NO = Pattern.compile("[A-Za-z]+-\\d+");

	public static PartNoManager getInstance() {
		return INSTANCE;
	}

	public String getAdultPartNo(String fileName) {
		Matcher matcher = ADULT_PART_NO.matcher(fileName);
		// Takes the first match, upper-cased: "abp-123 x.avi" gives "ABP-123"; no match gives "".
		return matcher.find() ? matcher.group().toUpperCase() : "";
	}

	public String getMoviePartNo(String fileName) {
		int start = fileName.lastIndexOf('[');
		// "Alpha [tt1].avi" gives "tt1"; a name without "[", or without a "]" after the last one,
		// gives "".
		int end = fileName.indexOf(']', start);
		return start != -1 && end != -1 ? fileName.substring(start + 1, end) : "";
	}
}
