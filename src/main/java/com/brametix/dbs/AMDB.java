/*
 * Opens SQLite connections on the application folder's am.db and groups its queries into three
 * stateless holders reached through static getters. Every query opens its own connection through
 * getConnection and closes it with try-with-resources; the first connection of a run also executes
 * the bundled am.sql script. SQL errors are logged through Log and turned into null, an unchanged
 * row or an empty entity rather than thrown.
 */
package com.brametix.dbs;

import com.brametix.entity.ActorEntity;
import com.brametix.entity.MediaFileEntity;
import com.brametix.entity.MovieFileEntity;
import com.brametix.entity.MusicFileEntity;
import com.brametix.logger.Log;
import com.brametix.model.app.AppDirDescriptor;
import com.brametix.model.type.MediaType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * The SQLite database am.db of the application folder. Its tables are made from am.sql when
 * they are missing.
 */
public class AMDB {

	private static final MediaFileDB MEDIA_FILE_DB = new MediaFileDB();
	private static final MovieFileDB MOVIE_FILE_DB = new MovieFileDB();
	private static final ActorDB ACTOR_DB = new ActorDB();

	public static MediaFileDB getMediaFileDB() {
		return MEDIA_FILE_DB;
	}

	public static MovieFileDB getMovieFileDB() {
		return MOVIE_FILE_DB;
	}

	public static ActorDB getActorDB() {
		return ACTOR_DB;
	}

	/**
	 * Static and shared across threads; it is read and written only inside the synchronized
	 * getConnection.
	 */
	private static boolean tablesMade;

	/**
	 * A new connection to am.db; the first one of a run makes the missing tables from am.sql.
	 */
	public static synchronized Connection getConnection() throws SQLException {
		Connection conn = DriverManager.getConnection("jdbc:sqlite:" + AppDirDescriptor.getInstance().getDbFile());
		if (tablesMade) {
			return conn;
		}
		// The script name resolves relative to this class's package, so it is
		// com/brametix/dbs/am.sql on the classpath.
		try (InputStream in = AMDB.class.getResourceAsStream("am.sql"); Statement stmt = conn.createStatement()) {
			// The script is split on every semicolon, so no statement in it may contain one inside
			// a literal or body; the empty piece after the last semicolon is skipped by the blank
			// check.
			for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
				if (!sql.isBlank()) {
					stmt.execute(sql);
				}
			}
		} catch (IOException e) {
			conn.close();
			throw new SQLException(e);
		}
		// Set only after every statement ran; if one throws, the next call runs the script again.
		tablesMade = true;
		return conn;
	}

	public static class MediaFileDB {

		/**
		 * Moves the row keyed by getFilePath to getNewFilePath; a path with no row updates nothing
		 * and reports nothing.
		 */
		public void renameFilePath(MediaFileEntity entity) {
			try (Connection conn = getConnection();
					PreparedStatement ps = conn.prepareStatement("UPDATE media_file SET path = ? WHERE path = ?")) {
				ps.setString(1, entity.getNewFilePath());
				ps.setString(2, entity.getFilePath());
				ps.executeUpdate();
			} catch (SQLException e) {
				Log.sendError("DB 경로 변경 오류 : " + e.getMessage());
			}
		}
	}

	public static class MovieFileDB {

		/**
		 * The row of that path, as a MusicFileEntity when its type is Music, or null when absent.
		 */
		public MediaFileEntity getMovieFile(String path) {
			try (Connection conn = getConnection();
					PreparedStatement ps = conn.prepareStatement("SELECT * FROM media_file WHERE path = ?")) {
				ps.setString(1, path);
				ResultSet rs = ps.executeQuery();
				if (!rs.next()) {
					return null;
				}
				MediaFileEntity entity;
				// Only the exact text Music gives a MusicFileEntity; Movie, Adult, TV or any other
				// value gives a MovieFileEntity.
				if (MediaType.Music.name().equals(rs.getString("media_type"))) {
					entity = new MusicFileEntity();
				} else {
					MovieFileEntity movie = new MovieFileEntity();
					// A NULL is_group reads as 0, so it means not grouped.
					movie.setGroup(rs.getInt("is_group") != 0);
					entity = movie;
				}
				entity.setFilePath(path);
				entity.setMediaType(rs.getString("media_type"));
				entity.setPartNo(text(rs, "part_no"));
				entity.setTrackNo(text(rs, "track_no"));
				entity.setTitle(text(rs, "title"));
				entity.setMaker(text(rs, "maker"));
				entity.setReleasedDate(text(rs, "released_date"));
				entity.setCodec(text(rs, "codec"));
				entity.setEntNameList(list(rs, "ent_names"));
				entity.setCategoryList(list(rs, "categories"));
				entity.setMyTagList(list(rs, "my_tags"));
				return entity;
			} catch (SQLException e) {
				Log.sendError("DB 파일 조회 오류 : " + e.getMessage());
				return null;
			}
		}

		private static String text(ResultSet rs, String column) throws SQLException {
			String value = rs.getString(column);
			// Maps SQL NULL to an empty string, matching the entity's defaults.
			return value == null ? "" : value;
		}

		/**
		 * Splits a comma list, trims each item and drops blanks: "Kim, Lee" gives [Kim, Lee],
		 * while NULL or ", ," give an empty list.
		 */
		private static List<String> list(ResultSet rs, String column) throws SQLException {
			List<String> list = new ArrayList<>();
			for (String value : text(rs, column).split(",")) {
				if (!value.isBlank()) {
					list.add(value.trim());
				}
			}
			return list;
		}
	}

	public static class ActorDB {

		/**
		 * Always returns an entity; its Korean name stays empty when no row matches, the column is
		 * NULL or the query fails.
		 */
		public ActorEntity getActorByName(String name, IDBConnection.DBType dbType) {
			ActorEntity actor = new ActorEntity();
			try (Connection conn = getConnection();
					PreparedStatement ps = conn.prepareStatement("SELECT name_kor FROM actor WHERE name = ?")) {
				ps.setString(1, name);
				ResultSet rs = ps.executeQuery();
				if (rs.next() && rs.getString(1) != null) {
					actor.setEntNameKor(rs.getString(1));
				}
			} catch (SQLException e) {
				Log.sendError("DB 배우 조회 오류 : " + e.getMessage());
			}
			return actor;
		}
	}
}
