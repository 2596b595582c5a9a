/*
 * Contract for a part that reports the media type it works on and exposes the list of rows it
 * shows.
 */
package com.brametix.core.parts;

import com.brametix.model.type.MediaType;

import java.util.List;

/**
 * A part that shows a list of media entities.
 */
public interface AMPart<T> {

	MediaType getMediaType();

	List<T> getList();
}
