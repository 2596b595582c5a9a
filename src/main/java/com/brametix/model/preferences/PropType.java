/*
 * Names of settings read by AMPropService.getString; each constant's name is its key.
 */
package com.brametix.model.preferences;

public enum PropType {
	Lang_EntName
}
