/*
 * Maps a language name to LanguageType ignoring case, e.g. "korean" gives Korean; null or an
 * unknown name gives English.
 */
package com.brametix.model.app;

import com.brametix.model.type.LanguageType;

public class PlatformRegistry {

	private static final PlatformRegistry INSTANCE = new PlatformRegistry();

	public static PlatformRegistry getInstance() {
		return INSTANCE;
	}

	public LanguageType getPlatformLanguage(String name) {
		for (LanguageType type : LanguageType.values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return LanguageType.English;
	}
}
