/*
 * With TV as the media type, the rename command only raises one information dialog, and the rename
 * part never becomes active.
 */
package com.brametix.rename.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.brametix.rename.RenameFixture;
import com.brametix.rename.parts.FileReNamePart;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The media type is read once a run, so the TV case has a test class of its own.
 */
class FileReNameHandlerTvTest extends RenameFixture {

	@BeforeAll
	static void app() throws Exception {
		startApp("TV", "");
	}

	@Test
	void tvListGivesTheNoticeAndShowsNothing() throws Exception {
		row("a.avi", "tt1", "Alpha", "Kim");
		open().execute(FileReNameHandler.class);
		pump();
		// Comparing the whole list also proves that no other dialog was raised.
		assertEquals(List.of("Info|TV 미디어의 경우 현재 준비중입니다."), dialogs);
		assertFalse(activePart() instanceof FileReNamePart);
	}
}
