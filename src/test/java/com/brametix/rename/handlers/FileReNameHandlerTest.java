/*
 * Checks the rename command on a movie list. Normally it opens the rename part, with one entity
 * per listed file and a proposed name. When the file's row is marked as a group, a warning dialog
 * appears and the rename part does not become active.
 */
package com.brametix.rename.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brametix.entity.MediaFileEntity;
import com.brametix.rename.RenameFixture;
import com.brametix.rename.parts.FileReNamePart;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FileReNameHandlerTest extends RenameFixture {

	@BeforeAll
	static void app() throws Exception {
		startApp("Movie", "");
	}

	@Test
	void movieListShowsTheRenamePartWithTheList() throws Exception {
		Path file = row("a.avi", "tt1", "Alpha", "Kim");
		open().execute(FileReNameHandler.class);
		pump();
		List<MediaFileEntity> list = ((FileReNamePart) activePart()).getList();
		assertEquals(file.toString(), list.get(0).getFilePath());
		// Title, actors in parentheses and part number in brackets, built from Alpha, Kim and tt1,
		// without the extension.
		assertEquals("Alpha (Kim) [tt1]", list.get(0).getNewFileName());
	}

	@Test
	void splitVideoGroupGivesTheWarning() throws Exception {
		Path file = row("a.avi", "tt1", "Alpha", "Kim");
		// Marks the only listed row as a group, which makes the command refuse to open the part.
		sql("UPDATE media_file SET is_group = 1 WHERE path = ?", file.toString());
		open().execute(FileReNameHandler.class);
		pump();
		assertTrue(dialogs.get(0).startsWith("분할 영상 모드를 변경하세요!"), dialogs.toString());
		assertFalse(activePart() instanceof FileReNamePart);
	}
}
