/*
 * Carries one media file's library fields and, for renaming, its proposed new name and path. AMDB
 * fills it from a media_file row, turning NULL text into "" and comma lists into trimmed lists;
 * AMDB.renameFilePath and AppDirDescriptor then read getFilePath and getNewFilePath together.
 * Every string starts empty and every list starts as an empty ArrayList, so getters return null
 * only if a setter was given null.
 */
package com.brametix.entity;

import com.brametix.model.type.MediaType;

import java.util.ArrayList;
import java.util.List;

/**
 * A media file with its library information and, in the rename part, its proposed new name.
 */
public class MediaFileEntity extends FileTypeEntity {

	/**
	 * Holds a MediaType constant name as text; the is...Type checks compare it exactly and
	 * case-sensitively.
	 */
	private String mediaType = "";
	/**
	 * Plain flag for the table; nothing in this class derives it from other fields.
	 */
	private boolean updatable;
	private String newFileName = "";
	private String newFilePath = "";
	private String partNo = "";
	private String trackNo = "";
	private String title = "";
	private String maker = "";
	private String releasedDate = "";
	private String codec = "";
	private List<String> entNameList = new ArrayList<>();
	private List<String> categoryList = new ArrayList<>();
	private List<String> myTagList = new ArrayList<>();

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public boolean isMovieType() {
		return MediaType.Movie.name().equals(mediaType);
	}

	public boolean isAdultType() {
		return MediaType.Adult.name().equals(mediaType);
	}

	public boolean getUpdatable() {
		return updatable;
	}

	public void setUpdatable(boolean updatable) {
		this.updatable = updatable;
	}

	public String getNewFileName() {
		return newFileName;
	}

	public void setNewFileName(String newFileName) {
		this.newFileName = newFileName;
	}

	public String getNewFilePath() {
		return newFilePath;
	}

	public void setNewFilePath(String newFilePath) {
		this.newFilePath = newFilePath;
	}

	public String getPartNo() {
		return partNo;
	}

	public void setPartNo(String partNo) {
		this.partNo = partNo;
	}

	public String getTrackNo() {
		return trackNo;
	}

	public void setTrackNo(String trackNo) {
		this.trackNo = trackNo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMaker() {
		return maker;
	}

	public void setMaker(String maker) {
		this.maker = maker;
	}

	public String getReleasedDate() {
		return releasedDate;
	}

	public void setReleasedDate(String releasedDate) {
		this.releasedDate = releasedDate;
	}

	public String getCodec() {
		return codec;
	}

	public void setCodec(String codec) {
		this.codec = codec;
	}

	public List<String> getEntNameList() {
		return entNameList;
	}

	/**
	 * Keeps the given list itself, so later changes by the caller show here too.
	 */
	public void setEntNameList(List<String> entNameList) {
		this.entNameList = entNameList;
	}

	public List<String> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<String> categoryList) {
		this.categoryList = categoryList;
	}

	public List<String> getMyTagList() {
		return myTagList;
	}

	public void setMyTagList(List<String> myTagList) {
		this.myTagList = myTagList;
	}

	/**
	 * Joins without spaces, e.g. [Kim, Lee] gives "Kim,Lee", which AMDB's comma split reads back
	 * as the same list.
	 */
	public String getEntName() {
		return String.join(",", entNameList);
	}

	/**
	 * The same names with ", " between them, for display.
	 */
	public String getEntNameDisplay() {
		return String.join(", ", entNameList);
	}
}
