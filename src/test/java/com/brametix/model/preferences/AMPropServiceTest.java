/*
 * Checks that rename rules saved through AMPropService reach am.properties without losing keys
 * already there. The fixture seeds the file with an Adult rule. The test reads the seeded values
 * back through the service, saves two Music values, then parses the file on disk to see all three
 * keys.
 */
package com.brametix.model.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brametix.model.type.MediaType;
import com.brametix.rename.RenameFixture;

import java.io.Reader;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AMPropServiceTest {

	@BeforeAll
	static void app() throws Exception {
		RenameFixture.startApp("Music", "RenameRule_Adult=|PartNo\n");
	}

	@Test
	void savedRenameRuleIsReadBackByAFreshLoad() throws Exception {
		assertEquals(MediaType.Music, AMPropService.getInstance().getMediaType());
		assertEquals("|PartNo", AMPropService.getInstance().getRenameRulePropValue(MediaType.Adult));
		// No RenameRuleSet_Music key was seeded, so the service is expected to answer an empty
		// string, not null.
		assertEquals("", AMPropService.getInstance().getRenameRuleSetPropValue(MediaType.Music));
		AMPropService.getInstance().setRenameRuleAndSave(MediaType.Music, "|Artist|Title");
		AMPropService.getInstance().setRenameRuleSetAndSave(MediaType.Music, "Artist|Title");
		Properties properties = new Properties();
		try (Reader reader = Files.newBufferedReader(RenameFixture.home.resolve("am.properties"))) {
			properties.load(reader);
		}
		assertEquals("|Artist|Title", properties.getProperty("RenameRule_Music"));
		assertEquals("Artist|Title", properties.getProperty("RenameRuleSet_Music"));
		// The seeded Adult rule survives the two Music saves, so a save rewrites the file without
		// dropping keys it did not touch.
		assertEquals("|PartNo", properties.getProperty("RenameRule_Adult"));
	}
}
