/*
 * Resolves the application folder once per run and hands out the files inside it. The folder is
 * created on first use, so AMPropService and AMDB can open files there without checking for it.
 */
package com.brametix.model.app;

import com.brametix.entity.MediaFileEntity;
import com.brametix.util.FileUtil;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * The application folder: system property am.home, else .am in the user's home. It holds the
 * settings (am.properties), the database (am.db) and the thumbnails (thumb/).
 */
public class AppDirDescriptor {

	private static AppDirDescriptor instance;

	private final File homeDir;

	private AppDirDescriptor() {
		// Without am.home and with user.home "/home/u", the folder is "/home/u/.am".
		homeDir = new File(System.getProperty("am.home", System.getProperty("user.home") + File.separator + ".am"));
		homeDir.mkdirs();
	}

	public static synchronized AppDirDescriptor getInstance() {
		if (instance == null) {
			instance = new AppDirDescriptor();
		}
		return instance;
	}

	public File getPropFile() {
		return new File(homeDir, "am.properties");
	}

	public File getDbFile() {
		return new File(homeDir, "am.db");
	}

	/**
	 * Moves the thumbnail named after the file path to the name of the new file path.
	 */
	public void renameMovieThumbPartNoFile(MediaFileEntity entity) throws IOException {
		File thumbDir = new File(homeDir, "thumb");
		// For "/m/a.avi" renamed to "/m/Alpha.avi", thumb/a.jpg becomes thumb/Alpha.jpg; no
		// thumbnail means nothing happens, and an existing target makes moveFile throw.
		File thumb = new File(thumbDir, FileUtil.getFileName(entity.getFilePath()) + ".jpg");
		if (thumb.exists()) {
			FileUtils.moveFile(thumb, new File(thumbDir, FileUtil.getFileName(entity.getNewFilePath()) + ".jpg"));
		}
	}
}
