/*
 * Runs a whole rename over three movie rows. The rename part proposes names, the second row is
 * unchecked, and the apply handler renames the rest. The test then checks the files on disk, the
 * thumbnail under the application folder, the database rows, and the part's list and table.
 */
package com.brametix.rename.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brametix.dbs.AMDB;
import com.brametix.entity.MediaFileEntity;
import com.brametix.rename.RenameFixture;
import com.brametix.rename.parts.FileReNamePart;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FileReNameApplyHandlerTest extends RenameFixture {

	@BeforeAll
	static void app() throws Exception {
		startApp("Movie", "");
	}

	@Test
	void renamesCheckedFilesWithTheFilesBesideThem() throws Exception {
		Path a = row("a.avi", "tt1", "Alpha", "Kim");
		Files.writeString(media.resolve("a.srt"), "");
		Files.writeString(media.resolve("a.jpg"), "");
		Files.createDirectories(home.resolve("thumb"));
		Files.writeString(home.resolve("thumb/a.jpg"), "");
		Path b = row("b.avi", "tt2", "Beta", "Lee");
		row("c.avi", "tt3", "Gamma", "Park");
		// A file already carries the name proposed for c.avi, so c.avi is expected under that name
		// with _Duplicate added.
		Files.writeString(media.resolve("Gamma (Park) [tt3].avi"), "");
		open().execute(FileReNameHandler.class);
		pump();
		FileReNamePart part = (FileReNamePart) activePart();
		List<MediaFileEntity> list = part.getList();
		// Unchecking b keeps it out of the apply, so b.avi must still exist under its old name.
		list.get(1).setUpdatable(false);

		workbench.execute(FileReNameApplyHandler.class);
		pump();
		// Two dialogs are raised and answered during the apply; only their count is checked.
		assertEquals(2, dialogs.size());
		for (String ext : List.of(".avi", ".srt", ".jpg")) {
			assertTrue(Files.exists(media.resolve("Alpha (Kim) [tt1]" + ext)), ext);
			assertFalse(Files.exists(media.resolve("a" + ext)), ext);
		}
		assertTrue(Files.exists(b));
		assertTrue(Files.exists(media.resolve("Gamma (Park) [tt3]_Duplicate.avi")));
		assertTrue(Files.exists(home.resolve("thumb/Alpha (Kim) [tt1].jpg")));
		String newPath = media.resolve("Alpha (Kim) [tt1].avi").toString();
		// The row moves to the new path: the old path finds nothing, and the new one finds the
		// same title.
		assertNull(AMDB.getMovieFileDB().getMovieFile(a.toString()));
		assertEquals("Alpha", AMDB.getMovieFileDB().getMovieFile(newPath).getTitle());
		assertEquals(newPath, list.get(0).getFilePath());
		// Column position 3 of row position 2, the first data row, now shows the applied name
		// without its extension.
		assertEquals("Alpha (Kim) [tt1]", part.getNatTable().getDataValueByPosition(3, 2));
	}
}
