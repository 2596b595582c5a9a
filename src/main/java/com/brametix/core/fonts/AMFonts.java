/*
 * Gives the bold variant of the JFace default font from the shared font registry, which owns and
 * disposes it.
 */
package com.brametix.core.fonts;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;

public class AMFonts {

	public static Font getDefaultBoldFont() {
		return JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT);
	}
}
