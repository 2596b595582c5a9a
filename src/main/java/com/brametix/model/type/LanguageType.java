/*
 * Languages the platform supports; English is PlatformRegistry's fallback.
 */
package com.brametix.model.type;

public enum LanguageType {
	Korean, English
}
