/*
 * Checks AMDB against a database prepared once for the class: RenameFixture.startApp runs before
 * all tests, and two media_file rows are inserted, one grouped movie and one music row.
 */
package com.brametix.dbs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brametix.entity.MediaFileEntity;
import com.brametix.entity.MovieFileEntity;
import com.brametix.entity.MusicFileEntity;
import com.brametix.rename.RenameFixture;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AMDBTest {

	@BeforeAll
	static void app() throws Exception {
		RenameFixture.startApp("Movie", "");
		// Exercises the parsing: "Kim, Lee" becomes two trimmed names, NULL my_tags an empty list,
		// the omitted maker "", and is_group 1 a grouped movie.
		RenameFixture.sql("INSERT INTO media_file(path, media_type, part_no, title, ent_names, my_tags, is_group) VALUES ('/m/a.avi', 'Movie', 'tt1', 'Alpha', 'Kim, Lee', NULL, 1)");
		RenameFixture.sql("INSERT INTO media_file(path, media_type, title) VALUES ('/m/s.mp3', 'Music', 'Song')");
	}

	@Test
	void getMovieFile() {
		MediaFileEntity movie = AMDB.getMovieFileDB().getMovieFile("/m/a.avi");
		assertTrue(((MovieFileEntity) movie).isGroup());
		assertEquals("tt1", movie.getPartNo());
		assertEquals(List.of("Kim", "Lee"), movie.getEntNameList());
		assertEquals(List.of(), movie.getMyTagList());
		assertEquals("", movie.getMaker());
		assertInstanceOf(MusicFileEntity.class, AMDB.getMovieFileDB().getMovieFile("/m/s.mp3"));
		assertNull(AMDB.getMovieFileDB().getMovieFile("/m/none.avi"));
	}

	@Test
	void renameFilePath() throws Exception {
		// Uses its own row so the rename does not disturb the shared ones.
		RenameFixture.sql("INSERT INTO media_file(path, media_type, title) VALUES ('/m/r.mp3', 'Music', 'Song')");
		MediaFileEntity song = AMDB.getMovieFileDB().getMovieFile("/m/r.mp3");
		song.setNewFilePath("/m/Song.mp3");
		AMDB.getMediaFileDB().renameFilePath(song);
		// The old path must no longer resolve, and the row must now be found under the new path
		// with its title kept.
		assertNull(AMDB.getMovieFileDB().getMovieFile("/m/r.mp3"));
		assertEquals("Song", AMDB.getMovieFileDB().getMovieFile("/m/Song.mp3").getTitle());
	}

	@Test
	void absentActorHasNoKoreanName() {
		// No actor row exists, so the Korean name keeps its "" default.
		assertEquals("", AMDB.getActorDB().getActorByName("Nobody", IDBConnection.DBType.AMDB).getEntNameKor());
	}
}
