package com.brametix.rename;

import com.brametix.dbs.AMDB;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import workbench.Workbench;

/**
 * Base of the rename flow tests: a temporary application folder for the test class, a media
 * folder for each test, the workbench stand-in over them, and every dialog answered with its
 * default button, its texts kept in dialogs.
 */
public abstract class RenameFixture {

	public static Path home;
	protected static String mediaType;
	protected Path media;
	protected Workbench workbench;
	protected final List<String> dialogs = new ArrayList<>();
	/**
	 * Runs as a display filter on every SWT.Show and acts only on shells whose data is a JFace
	 * Dialog. The press is queued with asyncExec instead of sent at once, because Show fires while
	 * the dialog is still opening. The press then arrives once the dialog waits in its own loop,
	 * or when pump dispatches it.
	 */
	private final Listener dialogAnswer = event -> {
		if (event.widget instanceof Shell && event.widget.getData() instanceof Dialog) {
			Shell shell = (Shell) event.widget;
			// Each entry is the dialog title, a bar, then the texts of all its Labels in child
			// order. The tests match these entries with startsWith or equals.
			dialogs.add(shell.getText() + "|" + texts(shell));
			shell.getDisplay().asyncExec(() -> shell.getDefaultButton().notifyListeners(SWT.Selection, new Event()));
		}
	};

	public static void startApp(String type, String properties) throws Exception {
		mediaType = type;
		home = Files.createTempDirectory("amhome");
		Files.writeString(home.resolve("am.properties"), "MediaType=" + type + "\n" + properties);
		System.setProperty("am.home", home.toString());
	}

	@BeforeEach
	void createMedia() throws Exception {
		media = Files.createTempDirectory("media").toRealPath();
		Display.getDefault().addFilter(SWT.Show, dialogAnswer);
	}

	@AfterEach
	void close() {
		Display.getDefault().removeFilter(SWT.Show, dialogAnswer);
		if (workbench != null) {
			workbench.shell.dispose();
		}
	}

	/**
	 * Runs one update on the application's database, binding params to the ? markers in order,
	 * starting at index 1.
	 */
	public static void sql(String sql, Object... params) throws Exception {
		try (Connection conn = AMDB.getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
		}
	}

	/**
	 * A file in the media folder with its database row.
	 */
	protected Path row(String name, String partNo, String title, String entNames) throws Exception {
		// The file holds its own name as content, so it exists on disk before its row is inserted
		// under the same path string.
		Path file = Files.writeString(media.resolve(name), name);
		sql("INSERT INTO media_file(path, media_type, part_no, title, ent_names) VALUES (?, ?, ?, ?, ?)",
				file.toString(), mediaType, partNo, title, entNames);
		return file;
	}

	protected Workbench open() throws Exception {
		// Call this only after the rows are inserted: the workbench builds its media list once, in
		// its constructor, from the files of this folder that have a row.
		workbench = new Workbench(new String[] { media.toString() });
		workbench.shell.setSize(1280, 800);
		workbench.shell.open();
		return workbench;
	}

	protected void pump() {
		// Dispatches queued events until none is left, without sleeping, so posts and queued
		// dialog answers are handled before the test asserts.
		while (workbench.display.readAndDispatch()) {
		}
	}

	protected Object activePart() {
		// The active part is the MPart the workbench last selected; its getObject is the
		// implementation, such as FileReNamePart.
		return ((MPart) workbench.context.get(IServiceConstants.ACTIVE_PART)).getObject();
	}

	/**
	 * Depth-first over all descendants in child order; a matching composite is kept and its
	 * children are searched too.
	 */
	protected static <T> List<T> find(Composite composite, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control child : composite.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(find((Composite) child, type));
			}
		}
		return found;
	}

	private static String texts(Composite composite) {
		String texts = "";
		for (Control child : composite.getChildren()) {
			if (child instanceof Label) {
				texts += ((Label) child).getText();
			} else if (child instanceof Composite) {
				texts += texts((Composite) child);
			}
		}
		return texts;
	}
}
