/*
 * Media kinds; their names are stored as text in the settings and the database.
 */
package com.brametix.model.type;

public enum MediaType {
	Movie, Adult, Music, TV
}
