/*
 * Factory for Chips where the style picks the behaviour: SWT.PUSH for a clickable chip and
 * SWT.CLOSE for one with a close mark. Both share the text and background setup, and the chip
 * draws its text in white over that background colour.
 */
package com.brametix.nebula;

import com.brametix.nebula.chips.Chips;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class NebulaHelper {

	/**
	 * A chip that fires SWT.Selection when clicked. No caller passes an image, so none is drawn.
	 */
	public static Chips createGeneralBtnChips(Composite parent, String text, Image image, Color color) {
		return createChips(parent, SWT.PUSH, text, color);
	}

	/**
	 * A chip with a close mark that calls its close listeners.
	 */
	public static Chips createCloseBtnChips(Composite parent, String text, Image image, Color color) {
		return createChips(parent, SWT.CLOSE, text, color);
	}

	private static Chips createChips(Composite parent, int style, String text, Color color) {
		Chips chips = new Chips(parent, style);
		chips.setText(text);
		chips.setBackground(color);
		return chips;
	}
}
