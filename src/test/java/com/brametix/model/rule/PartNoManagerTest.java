/*
 * Checks part numbers taken from file names. Adult numbers come back upper-cased, without the
 * bracketed tag or the CD suffix. Movie numbers are the bracketed tt identifier. A name with
 * neither gives an empty string.
 */
package com.brametix.model.rule;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PartNoManagerTest {

	@Test
	void adultPartNo() {
		assertEquals("ABP-123", PartNoManager.getInstance().getAdultPartNo("abp-123 CD1.avi"));
		assertEquals("SSIS-001", PartNoManager.getInstance().getAdultPartNo("[S1] SSIS-001 (Yua) CD-2.mp4"));
		assertEquals("", PartNoManager.getInstance().getAdultPartNo("holiday 2020.avi"));
	}

	@Test
	void moviePartNo() {
		assertEquals("tt0111161", PartNoManager.getInstance().getMoviePartNo("Title (Actor) [tt0111161] CD1.mkv"));
		assertEquals("tt2", PartNoManager.getInstance().getMoviePartNo("[Studio] Title [tt2].mkv"));
		assertEquals("", PartNoManager.getInstance().getMoviePartNo("Title (Actor).mkv"));
	}
}
