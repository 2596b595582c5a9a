/*
 * Checks ReNameTypeHelper without opening a window. It covers new names built from a rule for each
 * media type, title cleaning and cutting, and the saved text form of rules and rule sets.
 * @BeforeAll still starts the application, with Lang_EntName set to korean and one actor row,
 * because Adult names are looked up in the actor table.
 */
package com.brametix.rename.parts;

import static com.brametix.rename.parts.ReNameVariantType.Actor;
import static com.brametix.rename.parts.ReNameVariantType.Artist;
import static com.brametix.rename.parts.ReNameVariantType.BracketLeft;
import static com.brametix.rename.parts.ReNameVariantType.BracketRight;
import static com.brametix.rename.parts.ReNameVariantType.Hyphen;
import static com.brametix.rename.parts.ReNameVariantType.PartNo;
import static com.brametix.rename.parts.ReNameVariantType.Space;
import static com.brametix.rename.parts.ReNameVariantType.Studio;
import static com.brametix.rename.parts.ReNameVariantType.Title;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brametix.entity.MediaFileEntity;
import com.brametix.model.type.MediaType;
import com.brametix.rename.RenameFixture;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ReNameTypeHelperTest {

	/**
	 * Placeholder given instead of a name when the entity lacks what the rule needs.
	 */
	static final String THIN = "*정보가 채워져 있지 않아 자동변경 불가*";

	@BeforeAll
	static void app() throws Exception {
		RenameFixture.startApp("Adult", "Lang_EntName=korean\n");
		// Gives Yua a name_kor, which replaces Yua in Adult names while Lang_EntName is korean.
		RenameFixture.sql("INSERT INTO actor(name, name_kor) VALUES ('Yua', '유아')");
	}

	/**
	 * Sets only part number, maker, title and names; the names go into a mutable ArrayList in the
	 * order given.
	 */
	static MediaFileEntity entity(String partNo, String maker, String title, String... entNames) {
		MediaFileEntity entity = new MediaFileEntity();
		entity.setPartNo(partNo);
		entity.setMaker(maker);
		entity.setTitle(title);
		entity.setEntNameList(new ArrayList<>(List.of(entNames)));
		return entity;
	}

	@Test
	void adultRules() {
		List<ReNameVariantType> studioRule = List.of(BracketLeft, Studio, BracketRight, Space, PartNo, Space, ReNameVariantType.ParenthesisLeft, Actor, ReNameVariantType.ParenthesisRight);
		// The names come out as Zed followed by Yua's name_kor, joined by a comma without a space.
		assertEquals("[S1] ABP-123 (Zed,유아)", ReNameTypeHelper.getNewName(studioRule, entity("ABP-123", "S1", "", "Yua", "Zed"), MediaType.Adult));
		// With no maker, the bracketed studio and its following space are left out instead of
		// printing empty brackets.
		assertEquals("ABP-123 (Zed)", ReNameTypeHelper.getNewName(studioRule, entity("ABP-123", "", "", "Zed"), MediaType.Adult));
		// A rule of Actor alone is refused for an entity that has a part number, with a different
		// placeholder.
		assertEquals("*정보에 파트번호가 있는 항목은, 해당 룰 적용 불가 *", ReNameTypeHelper.getNewName(List.of(Actor), entity("ABP-123", "S1", "", "Zed"), MediaType.Adult));
		assertEquals("Zed", ReNameTypeHelper.getNewName(List.of(Actor), entity("", "", "", "Zed"), MediaType.Adult));
		assertEquals("Amy,Zed", ReNameTypeHelper.getNewName(List.of(Actor), entity("", "", "", "Zed", "Yua", "Amy"), MediaType.Adult));
		// Studio alone with no maker gives THIN, not an empty name.
		assertEquals(THIN, ReNameTypeHelper.getNewName(List.of(Studio), entity("", "", "", "Zed"), MediaType.Adult));
	}

	@Test
	void tooLittleInformation() {
		// THIN comes for a Movie without a part number, for any TV entity even when its fields are
		// filled, and for Music without names.
		assertEquals(THIN, ReNameTypeHelper.getNewName(List.of(Title), entity("", "", "Alpha"), MediaType.Movie));
		assertEquals(THIN, ReNameTypeHelper.getNewName(List.of(Title), entity("tt1", "", "Alpha", "Kim"), MediaType.TV));
		assertEquals(THIN, ReNameTypeHelper.getNewName(List.of(Title), entity("", "", "Alpha"), MediaType.Music));
	}

	@Test
	void titleIsCutAndCleaned() {
		String title = "A!'\"?\\/^:;" + "x".repeat(40);
		// The title is cut to 40 characters before cleaning. Here 50 characters become A, nine
		// punctuation marks and 30 x; removing the nine leaves 31 characters.
		assertEquals("A" + "x".repeat(30), ReNameTypeHelper.getNewName(List.of(Title), entity("tt1", "", title), MediaType.Movie));
		assertEquals("x".repeat(40), ReNameTypeHelper.getNewName(List.of(Title), entity("tt1", "", "x".repeat(41)), MediaType.Movie));
		// The marks * < > and | are removed as well.
		assertEquals("ab", ReNameTypeHelper.getNewName(List.of(Title), entity("tt1", "", "a*<>|b"), MediaType.Movie));
		// The first Music rule joins names with a comma and space, then adds a hyphen and the
		// title.
		assertEquals("Kim, Lee - Song", ReNameTypeHelper.getNewName(new ArrayList<>(ReNameTypeHelper.getMusicReNameType().values()).get(0), entity("", "", "Song", "Kim", "Lee"), MediaType.Music));
	}

	@Test
	void savedFormRoundTrip() {
		List<ReNameVariantType> rule = List.of(PartNo, Space, Artist, Hyphen);
		// In the saved form each variant name follows its own bar, so the text starts with a bar.
		assertEquals("|PartNo|Space|Artist|Hyphen", ReNameTypeHelper.getRuleNameForSave(rule));
		assertEquals(rule, ReNameTypeHelper.getRuleNameList(ReNameTypeHelper.getRuleNameForSave(rule)));
		// One unknown name empties the whole rule instead of skipping only that variant.
		assertEquals(List.of(), ReNameTypeHelper.getRuleNameList("|PartNo|Unknown|Title"));
		// The map overload writes a whole rule set, which reads back equal to the movie rules.
		assertEquals(ReNameTypeHelper.getMovieReNameType(), ReNameTypeHelper.getRuleNameSet(ReNameTypeHelper.getRuleNameForSave(ReNameTypeHelper.getMovieReNameType())));
		// Rules in a set are separated by commas, with or without the leading bar. The rule with
		// an unknown name is dropped, and the two forms of Title give a single entry.
		assertEquals(List.of(List.of(Title)), new ArrayList<>(ReNameTypeHelper.getRuleNameSet("Title,PartNo|Unknown,|Title").values()));
	}

	@Test
	void mainPrintsTheAdultRulesInTheirSavedForm() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// main prints to System.out, so its output is captured and the stream is restored in
		// finally, even if main throws.
		System.setOut(new PrintStream(printed));
		try {
			ReNameTypeHelper.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals(9, ReNameTypeHelper.getRuleNameSet(printed.toString().trim()).size());
		assertEquals(ReNameTypeHelper.getAdultReNameType(), ReNameTypeHelper.getRuleNameSet(printed.toString().trim()));
	}

	@SuppressWarnings("deprecation")
	@Test
	void newNameByRuleKey() {
		// The deprecated overload takes the rule as a display-name string. For PartNo, a missing
		// maker gives THIN even though the part number is set.
		assertEquals("ABP-123", ReNameTypeHelper.getNewName(PartNo.getVariantDisplayName(), entity("ABP-123", "S1", ""), MediaType.Adult));
		assertEquals(THIN, ReNameTypeHelper.getNewName(PartNo.getVariantDisplayName(), entity("ABP-123", "", ""), MediaType.Adult));
	}
}
