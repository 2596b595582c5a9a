/*
 * With Music as the media type, checks which rows the rename part takes, the music name form, and
 * the chips it offers.
 */
package com.brametix.rename.parts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brametix.nebula.chips.Chips;
import com.brametix.rename.RenameFixture;
import com.brametix.rename.handlers.FileReNameHandler;

import java.util.EnumSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The media type is read once a run, so Music has a test class of its own.
 */
class FileReNamePartMusicTest extends RenameFixture {

	@BeforeAll
	static void app() throws Exception {
		startApp("Music", "");
	}

	@Test
	void musicGetsArtistHyphenTitleAndEveryChipButCategory() throws Exception {
		row("s.mp3", "", "Song", "IU,Kim");
		// An mp4 row is left out of the Music rename list, so only s.mp3 remains.
		row("cover.mp4", "", "Clip", "IU");
		open().execute(FileReNameHandler.class);
		pump();
		FileReNamePart part = (FileReNamePart) activePart();
		assertEquals(1, part.getList().size());
		// Names joined by a comma and space, then a hyphen and the title.
		assertEquals("IU, Kim - Song", part.getList().get(0).getNewFileName());
		// Chips inside applyedComp form the applied rule; the others are the palette, and each
		// palette chip holds its variant type as data.
		assertEquals(EnumSet.complementOf(EnumSet.of(ReNameVariantType.Category)), find(part.applyedComp.getShell(), Chips.class).stream()
				.filter(chip -> chip.getParent() != part.applyedComp).map(chip -> (ReNameVariantType) chip.getData()).collect(Collectors.toSet()));
	}
}
