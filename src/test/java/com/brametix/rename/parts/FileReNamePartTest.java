package com.brametix.rename.parts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brametix.entity.MediaFileEntity;
import com.brametix.model.preferences.AMPropService;
import com.brametix.model.type.MediaType;
import com.brametix.nebula.chips.Chips;
import com.brametix.nls.AMMessages;
import com.brametix.rename.RenameFixture;
import com.brametix.rename.handlers.FileReNameHandler;

import java.io.Reader;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.edit.command.EditCellCommand;
import org.eclipse.nebula.widgets.nattable.reorder.command.ColumnReorderCommand;
import org.eclipse.nebula.widgets.nattable.selection.command.SelectCellCommand;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Widget;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FileReNamePartTest extends RenameFixture {

	FileReNamePart part;

	@BeforeAll
	static void app() throws Exception {
		startApp("Movie", "");
	}

	public static class Receiver {
		public List<Object> received;

		public void receive(@UIEventTopic("TOPIC_BRAMETIX/SELECTED_ENTITY") List<Object> entityList) {
			received = entityList;
		}
	}

	/**
	 * Opens the rename part with the first rule chosen, whatever an earlier test saved.
	 */
	private List<MediaFileEntity> rename() throws Exception {
		open().execute(FileReNameHandler.class);
		pump();
		part = (FileReNamePart) activePart();
		// Combo.select raises no Selection event in SWT, so the event is sent by hand to apply the
		// rule.
		part.renameCmb.select(0);
		press(part.renameCmb);
		return part.getList();
	}

	private void press(Widget widget) {
		widget.notifyListeners(SWT.Selection, new Event());
		pump();
	}

	private void pressButton(String text) {
		// Searches the whole shell, not only applyedComp, and takes the first button whose text
		// equals the given message; get throws if none matches.
		press(find(part.applyedComp.getShell(), Button.class).stream().filter(button -> text.equals(button.getText())).findFirst().get());
	}

	/**
	 * A click near the end of a chip, where a closable chip has its close mark.
	 */
	private void click(Chips chip) {
		Event event = new Event();
		event.button = 1;
		// The x coordinate is relative to the chip, 8 pixels in from its right edge; button 1 is
		// the left button. On a palette chip the same click adds its variant to the rule.
		event.x = chip.getSize().x - 8;
		chip.notifyListeners(SWT.MouseUp, event);
		pump();
	}

	private Chips variantChip(ReNameVariantType type) {
		// Palette chips are those outside applyedComp, matched by identity on their variant data.
		return find(part.applyedComp.getShell(), Chips.class).stream()
				.filter(chip -> chip.getParent() != part.applyedComp && chip.getData() == type).findFirst().get();
	}

	private static String saved(String key) throws Exception {
		Properties properties = new Properties();
		// Reads the file afresh each time, so the value is what the part wrote to disk.
		try (Reader reader = Files.newBufferedReader(home.resolve("am.properties"))) {
			properties.load(reader);
		}
		return properties.getProperty(key);
	}

	private void editCheckBox(int row) {
		NatTable natTable = part.getNatTable();
		// Column position 1 holds the checkbox, and data row 0 sits at row position 2. Each edit
		// toggles the check, as the tests show.
		natTable.doCommand(new EditCellCommand(natTable, natTable.getConfigRegistry(), natTable.getCellByPosition(1, row + 2)));
		pump();
	}

	private void selectCell(int column) {
		NatTable natTable = part.getNatTable();
		// Row position 2 is the first data row; the two false flags make a plain selection,
		// without shift or control.
		natTable.doCommand(new SelectCellCommand(natTable, column, 2, false, false));
		pump();
	}

	@Test
	void proposesNamesWithCdPartsAndLeavesThinRowsUnchecked() throws Exception {
		// Two rows with the same part number get CD1 and CD2 appended in list order, and the colon
		// and question mark are dropped from the title.
		row("g1.mkv", "tt7", "The Godfather: Part?", "Brando");
		row("g2.mkv", "tt7", "The Godfather: Part?", "Brando");
		// A row with no part number, title or names gets a placeholder instead of a name and
		// starts unchecked.
		row("thin.mp4", "", "", "");
		Files.writeString(media.resolve("g1.srt"), "");
		List<MediaFileEntity> list = rename();
		assertEquals("The Godfather Part (Brando) [tt7] CD1", list.get(0).getNewFileName());
		assertEquals("The Godfather Part (Brando) [tt7] CD2", list.get(1).getNewFileName());
		assertEquals("*정보가 채워져 있지 않아 자동변경 불가*", list.get(2).getNewFileName());
		assertEquals(List.of(true, true, false), list.stream().map(MediaFileEntity::getUpdatable).toList());
	}

	@Test
	void comboChoiceRebuildsTheChipsAndSavesTheRule() throws Exception {
		row("a.avi", "tt1", "Alpha", "Kim");
		// Sets released_date on every row, which here is only a.avi; the rule at index 2 uses it.
		sql("UPDATE media_file SET released_date = '1994'");
		List<MediaFileEntity> list = rename();
		// Rule 2 puts the release date in parentheses after the title. Its saved form has 13
		// variants, and each gets one applied chip.
		part.renameCmb.select(2);
		press(part.renameCmb);
		assertEquals("Alpha (1994) (Kim) [tt1]", list.get(0).getNewFileName());
		assertEquals(13, find(part.applyedComp, Chips.class).size());
		assertEquals("|Title|Space|ParenthesisLeft|ReleastedDate|ParenthesisRight|Space|ParenthesisLeft|Actor|ParenthesisRight|Space|BracketLeft|PartNo|BracketRight",
				saved("RenameRule_Movie"));
		// Running the command again on the open part keeps the chosen rule: the combo still shows
		// item 2 and the name is unchanged.
		workbench.execute(FileReNameHandler.class);
		pump();
		assertEquals(part.renameCmb.getItem(2), part.renameCmb.getText());
		assertEquals("Alpha (1994) (Kim) [tt1]", list.get(0).getNewFileName());

		// A saved rule of two Codec variants: on reopening no chip is applied, and the saved value
		// stays as written.
		AMPropService.getInstance().setRenameRuleAndSave(MediaType.Movie, "|Codec|Codec");
		workbench.execute(FileReNameHandler.class);
		pump();
		assertEquals(0, find(part.applyedComp, Chips.class).size());
		assertEquals("|Codec|Codec", saved("RenameRule_Movie"));
	}

	@Test
	void chipAddedThenClosedRecomputesTheNames() throws Exception {
		row("a.avi", "tt1", "Alpha", "Kim");
		List<MediaFileEntity> list = rename();
		// Each palette click appends a variant. Codec adds nothing here because the row was
		// inserted with no codec data, so only the second Alpha from Title shows.
		click(variantChip(ReNameVariantType.Codec));
		click(variantChip(ReNameVariantType.Title));
		assertEquals("Alpha (Kim) [tt1]Alpha", list.get(0).getNewFileName());
		List<Chips> applied = find(part.applyedComp, Chips.class);
		// The first applied chip is Title. Closing it drops Alpha, and the name then starts at the
		// parenthesis, without the space that followed Title.
		click(applied.get(0));
		assertEquals("(Kim) [tt1]Alpha", list.get(0).getNewFileName());
		assertEquals(applied.size() - 1, find(part.applyedComp, Chips.class).size());
		// No chip anywhere in the window offers Category for a movie list.
		assertFalse(find(part.applyedComp.getShell(), Chips.class).stream().anyMatch(chip -> chip.getData() == ReNameVariantType.Category));
	}

	@Test
	void savedRuleJoinsTheRuleSetOfTheMediaType() throws Exception {
		row("a.avi", "tt1", "Alpha", "Kim");
		rename();
		click(variantChip(ReNameVariantType.Title));
		// Saving raises two dialogs, which the fixture answers with their default buttons. The
		// rule is then both the current rule and one of the comma-separated rules of the set.
		pressButton(AMMessages.Save_rule);
		assertEquals(2, dialogs.size());
		String rule = "Title|Space|ParenthesisLeft|Actor|ParenthesisRight|Space|BracketLeft|PartNo|BracketRight|Title";
		assertEquals("|" + rule, saved("RenameRule_Movie"));
		assertTrue(saved("RenameRuleSet_Movie").contains(rule + ","), saved("RenameRuleSet_Movie"));
	}

	@Test
	void selectAllAndDeselectAll() throws Exception {
		row("a.avi", "tt1", "Alpha", "Kim");
		row("b.avi", "tt2", "Beta", "Lee");
		List<MediaFileEntity> list = rename();
		// The buttons are found by their message text, so these labels must match what the part
		// shows.
		pressButton(AMMessages.All_deselect);
		assertEquals(List.of(false, false), list.stream().map(MediaFileEntity::getUpdatable).toList());
		pressButton(AMMessages.All_select);
		assertEquals(List.of(true, true), list.stream().map(MediaFileEntity::getUpdatable).toList());
	}

	@Test
	void checkBoxIsRefusedForRowWithoutNewName() throws Exception {
		row("a.avi", "tt1", "Alpha", "Kim");
		List<MediaFileEntity> list = rename();
		// The first edit unchecks the row and the second checks it again. Once every applied chip
		// is closed, the new name is empty, and checking the row is refused.
		editCheckBox(0);
		assertFalse(list.get(0).getUpdatable());
		editCheckBox(0);
		assertTrue(list.get(0).getUpdatable());
		for (Chips chip : find(part.applyedComp, Chips.class)) {
			click(chip);
		}
		assertEquals("", list.get(0).getNewFileName());
		editCheckBox(0);
		assertFalse(list.get(0).getUpdatable());
	}

	@Test
	void newNameCellClickPostsTheDatabaseCopy() throws Exception {
		row("a.avi", "tt1", "Alpha", "Kim");
		List<MediaFileEntity> list = rename();
		Receiver receiver = new Receiver();
		workbench.eventBroker.subscribe(receiver);
		// Column position 4 is the new-name column. Selecting its cell posts an object other than
		// the list's entity, with the same path and the new name.
		selectCell(4);
		MediaFileEntity posted = (MediaFileEntity) receiver.received.get(0);
		assertNotSame(list.get(0), posted);
		assertEquals(list.get(0).getFilePath(), posted.getFilePath());
		assertEquals("Alpha (Kim) [tt1]", posted.getNewFileName());

		// Moving column 4 to position 3 shows that the post follows the column, not the position:
		// selecting position 4 then posts nothing.
		part.getNatTable().doCommand(new ColumnReorderCommand(part.getNatTable(), 4, 3));
		// Cleared so that an earlier value cannot pass the null check below.
		receiver.received = null;
		selectCell(4);
		assertNull(receiver.received);
		selectCell(3);
		assertEquals("Alpha (Kim) [tt1]", ((MediaFileEntity) receiver.received.get(0)).getNewFileName());
	}
}
