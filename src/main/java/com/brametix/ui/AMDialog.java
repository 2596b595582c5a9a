/*
 * Thin wrappers over JFace MessageDialog. isConfirmed is true when the user answers Yes. The
 * one-argument inform uses the active shell of Display.getCurrent, so it must be called on the UI
 * thread.
 */
package com.brametix.ui;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class AMDialog {

	public static boolean isConfirmed(Shell shell, String title, String message) {
		return MessageDialog.openQuestion(shell, title, message);
	}

	public static void inform(String message) {
		inform(Display.getCurrent().getActiveShell(), "Info", message);
	}

	public static void inform(Shell shell, String title, String message) {
		MessageDialog.openInformation(shell, title, message);
	}

	public static void warning(Shell shell, String title, String message) {
		MessageDialog.openWarning(shell, title, message);
	}
}
