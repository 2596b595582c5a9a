/*
 * Movie row that also records whether it is grouped, read by AMDB from is_group.
 */
package com.brametix.entity;

public class MovieFileEntity extends MediaFileEntity {

	private boolean group;

	/**
	 * A row that stands for the parts of a split video.
	 */
	public boolean isGroup() {
		return group;
	}

	public void setGroup(boolean group) {
		this.group = group;
	}
}
