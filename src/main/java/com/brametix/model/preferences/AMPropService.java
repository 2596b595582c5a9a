/*
 * Keeps the settings in one Properties object loaded at the first getInstance; getters read it,
 * and the set...AndSave methods change one key and then rewrite the whole file. A missing file
 * just leaves the defaults, and read or write errors are logged, not thrown, so the in-memory
 * value stays changed even when saving fails.
 */
package com.brametix.model.preferences;

import com.brametix.logger.Log;
import com.brametix.model.app.AppDirDescriptor;
import com.brametix.model.type.MediaType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The settings file am.properties of the application folder, read once and written on each save.
 */
public class AMPropService {

	private static AMPropService instance;

	/**
	 * Field initializers run before the constructor body, so the path is known when loading.
	 */
	private final File propFile = AppDirDescriptor.getInstance().getPropFile();
	private final Properties props = new Properties();

	private AMPropService() {
		if (propFile.exists()) {
			try (InputStream in = new FileInputStream(propFile)) {
				props.load(in);
			} catch (IOException e) {
				Log.sendError("설정 파일 읽기 오류 : " + e.getMessage());
			}
		}
	}

	public static synchronized AMPropService getInstance() {
		if (instance == null) {
			instance = new AMPropService();
		}
		return instance;
	}

	public MediaType getMediaType() {
		// A stored value that names no MediaType constant makes valueOf throw
		// IllegalArgumentException.
		return MediaType.valueOf(props.getProperty("MediaType", MediaType.Movie.name()));
	}

	public String getString(PropType type) {
		return props.getProperty(type.name(), "");
	}

	public String getRenameRulePropValue(MediaType mediaType) {
		// Keys join the prefix and the enum name, e.g. Movie gives "RenameRule_Movie".
		return props.getProperty("RenameRule_" + mediaType, "");
	}

	public String getRenameRuleSetPropValue(MediaType mediaType) {
		return props.getProperty("RenameRuleSet_" + mediaType, "");
	}

	public void setRenameRuleAndSave(MediaType mediaType, String value) {
		props.setProperty("RenameRule_" + mediaType, value);
		save();
	}

	public void setRenameRuleSetAndSave(MediaType mediaType, String value) {
		props.setProperty("RenameRuleSet_" + mediaType, value);
		save();
	}

	private void save() {
		try (OutputStream out = new FileOutputStream(propFile)) {
			props.store(out, null);
		} catch (IOException e) {
			Log.sendError("설정 파일 저장 오류 : " + e.getMessage());
		}
	}
}
