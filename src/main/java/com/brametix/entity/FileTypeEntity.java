/*
 * Derives names, folder, size and date from one file path; each call reads the path or the disk
 * afresh and nothing is cached.
 */
package com.brametix.entity;

import com.brametix.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;

public class FileTypeEntity {

	protected String filePath = "";

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return FileUtil.getFileName(filePath);
	}

	/**
	 * For "/m/a.b.avi" this is "a.b.avi", while getFileName gives "a.b" and getFileExt "avi".
	 */
	public String getFileFullName() {
		return new File(filePath).getName();
	}

	public String getFileExt() {
		return FileUtil.getFileExt(getFileFullName());
	}

	public String getFolderName() {
		File parent = new File(filePath).getParentFile();
		// A path with no parent, such as "a.avi", gives an empty string.
		return parent == null ? "" : parent.getName();
	}

	public String getDirPath() {
		File parent = new File(filePath).getParentFile();
		return parent == null ? "" : parent.getPath();
	}

	public String getFileSizeStr() {
		// A missing file has length 0, so it shows as "0 bytes".
		return FileUtils.byteCountToDisplaySize(new File(filePath).length());
	}

	public String getFileDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(new File(filePath).lastModified()));
	}
}
