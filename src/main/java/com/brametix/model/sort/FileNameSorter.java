/*
 * Sorts the array in place by file name ignoring case, so "A.avi" comes before "b.avi".
 */
package com.brametix.model.sort;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class FileNameSorter {

	public static void sort(File[] files) {
		Arrays.sort(files, Comparator.comparing(File::getName, String.CASE_INSENSITIVE_ORDER));
	}
}
