/*
 * Applies the renames prepared in the rename part to files on disk. It runs only after the user
 * confirms. It keeps the checked entities that have a new, non-empty name different from the
 * current one, and keys each of them by its canonical folder and current file name. It then lists
 * the plain files in each of those entities' folders and builds the same kind of key for each
 * file. Every file whose key matches is moved to the entity's new name with the file's own
 * extension. When all files are done, the table is refreshed and a completion dialog is shown.
 */
package com.brametix.rename.handlers;

import com.brametix.dbs.AMDB;
import com.brametix.entity.FileTypeEntity;
import com.brametix.entity.MediaFileEntity;
import com.brametix.logger.Log;
import com.brametix.model.app.AppDirDescriptor;
import com.brametix.nls.movie.MovieMessages;
import com.brametix.rename.parts.FileReNamePart;
import com.brametix.ui.AMDialog;
import com.brametix.util.FileUtil;
import com.brametix.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.inject.Named;

import org.apache.commons.io.FileUtils;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileReNameApplyHandler {

	private final static Logger logger = LoggerFactory.getLogger(FileReNameApplyHandler.class);
	
	@Execute
	public void execute(
			Shell shell
			, @Named(IServiceConstants.ACTIVE_PART) MPart aPart) {
		// Does nothing unless the active part is the rename part, and stops again if the user
		// declines the confirmation dialog.
		if (!(aPart.getObject() instanceof FileReNamePart)) {
			return;
		}
		if (!AMDialog.isConfirmed(shell, MovieMessages.Do_you_change_file_name, MovieMessages.Batch_change_file_name)) {
			return;
		}
		
		FileReNamePart part = (FileReNamePart) aPart.getObject();
		List<MediaFileEntity> _list = part.getList();
		List<MediaFileEntity> list = new ArrayList<>();
		for(MediaFileEntity entity : _list) {
			// A row qualifies only when it is checked, its new name is not empty and the new name
			// differs from the current file name.
			if(entity.getUpdatable() && !entity.getFileName().equals(entity.getNewFileName()) && !Utils.isEmpty(entity.getNewFileName())) {
				logger.debug("filePath0 : " + entity.getFilePath());
				list.add(entity);
			}

		}

		// Keys are "canonical folder|current file name", for example "/m|a". The list is sorted by
		// folder and then file name, so when two entities produce the same key, the later one in
		// that order replaces the earlier one.
		Hashtable<String, MediaFileEntity> entityHash = new Hashtable<>();
		list.sort(Comparator
						.comparing(FileTypeEntity::getFolderName)
						.thenComparing(FileTypeEntity::getFileName));
		for(MediaFileEntity entity : list) {
			File dirFile = new File(entity.getFilePath()).getParentFile();
			// An entity with no parent folder, or whose folder cannot be made canonical, gets no
			// key, so none of its files are renamed.
			if(dirFile == null)
				continue;
			try {
				String key = dirFile.getCanonicalPath() + "|" + entity.getFileName();
				entityHash.put(key, entity);
				logger.debug("filePath1 : " + entity.getFilePath());
			}catch(IOException ioe) {
				ioe.printStackTrace();
			}
		}
		
		// Each distinct directory is collected once, so no folder is scanned twice.
		Hashtable<String, String> folderList = new Hashtable<>();
		for(MediaFileEntity entity : list) {
			if(!folderList.containsKey(entity.getDirPath())) {
				folderList.put(entity.getDirPath(), entity.getMediaType());
			}
		}
		List<File> fileList = new ArrayList<>();
		// listFiles returns null for a missing or unreadable folder, and that folder is skipped.
		// Subdirectories are skipped too, so only direct files are considered.
		for(Enumeration<String> keys = folderList.keys();keys.hasMoreElements();) {
			String folderPath = keys.nextElement();
			File dir = new File(folderPath);
			File[] filesList = dir.listFiles();
			if(filesList == null) {
				continue;
			}
			for(File file : filesList) {
				if(file.isDirectory()) {
					continue;
				}
				fileList.add(file);
			}
		}
		
		for(File oldFile : fileList) {
			try {
				if(oldFile.getParentFile() == null)
					continue;
				File dirFile = oldFile.getParentFile();
				if(!dirFile.isDirectory())
					continue;
				// Canonical paths are used here because the keys in entityHash were built from
				// canonical paths; mixed path forms would never match.
				String folderPath = oldFile.getParentFile().getCanonicalPath();
				String fileName = FileUtil.getFileName(oldFile.getCanonicalPath());
				String fileExt = FileUtil.getFileExt(oldFile.getName());
				String entityKey = folderPath + "|" + fileName;
				logger.debug("entityKey:" + entityKey);
				if(entityHash.containsKey(entityKey)) {
					MediaFileEntity entity = entityHash.get(entityKey);
					// Example: new name "B" and extension "mkv" give "<dir>/B.mkv". The extension
					// comes from the file itself, not from the entity.
					String newFilePath = dirFile.getCanonicalPath() + File.separator + entity.getNewFileName() + "." + fileExt;
					File newFile = new File(newFilePath);
					if(!newFile.exists()) {
						reNameFile(oldFile, newFilePath, entity);
						continue;
					}
					// 같은 이름의 파일이 이미 있으면 _Duplicate 를 붙여 이동
					newFilePath = dirFile.getCanonicalPath() + File.separator + entity.getNewFileName() + "_Duplicate." + fileExt;
					reNameFile(oldFile, newFilePath, entity);
				}
			}catch(Exception e) {
				e.printStackTrace();
				Log.sendError("파일명 변경 오류 : " + e.getMessage() + " - "+ oldFile.getAbsolutePath());
				continue;
			}
		}

		part.getNatTable().refresh(true);
		MessageDialog.openInformation(shell, "Info", "파일 이름 변경이 완료되었습니다.");
	}
	
	/**
	 * Moves the file first, then updates the entity and the stored data, but only when the old
	 * name is a movie or music file. The new path is set before the thumbnail and database updates
	 * and filePath is replaced last, so the old path stays on the entity while those two calls
	 * run. If moveFile throws, nothing on the entity changes.
	 */
	private void reNameFile(File oldFile, String newFilePath, MediaFileEntity entity) throws IOException {
		logger.debug("move file : ->" + newFilePath);
		FileUtils.moveFile(oldFile, new File(newFilePath));
		if(FileUtil.isMovieFile(oldFile.getName()) || FileUtil.isMusicFile(oldFile.getName())) {
			entity.setNewFilePath(newFilePath);
			AppDirDescriptor.getInstance().renameMovieThumbPartNoFile(entity);
			AMDB.getMediaFileDB().renameFilePath(entity);
			entity.setFilePath(newFilePath);
		}
	}
}
