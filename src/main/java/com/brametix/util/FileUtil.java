/*
 * Path and extension helpers; the media checks lower-case the extension and look it up in fixed
 * lists.
 */
package com.brametix.util;

import java.io.File;
import java.util.List;

public class FileUtil {

	private static final List<String> MOVIE_EXTS = List.of("avi", "mkv", "mp4", "m4v", "wmv", "mov", "mpg", "mpeg", "ts");
	private static final List<String> MUSIC_EXTS = List.of("mp3", "flac", "m4a", "wav", "ogg", "wma", "aac");

	/**
	 * The last segment of the path without its extension.
	 */
	public static String getFileName(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		// "/m/a.b.avi" gives "a.b"; ".hidden" gives "" since its only dot comes first.
		return dot == -1 ? name : name.substring(0, dot);
	}

	public static String getFileExt(String name) {
		int dot = name.lastIndexOf('.');
		return dot == -1 ? "" : name.substring(dot + 1);
	}

	public static boolean isMovieFile(String name) {
		// "A.AVI" counts as a movie; a name without a dot has extension "" and matches neither
		// list.
		return MOVIE_EXTS.contains(getFileExt(name).toLowerCase());
	}

	public static boolean isMusicFile(String name) {
		return MUSIC_EXTS.contains(getFileExt(name).toLowerCase());
	}
}
