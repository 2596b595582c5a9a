/*
 * Hands out one Color per RGB value, so repeated getColor(0, 0, 255) calls return the same
 * instance; COLOR_BLUE is the display's system colour.
 */
package com.brametix.ui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class AMColor {

	public static final Color COLOR_BLUE = Display.getDefault().getSystemColor(SWT.COLOR_BLUE);

	private static final Map<RGB, Color> COLORS = new HashMap<>();

	public static Color getColor(int r, int g, int b) {
		return COLORS.computeIfAbsent(new RGB(r, g, b), rgb -> new Color(rgb));
	}
}
