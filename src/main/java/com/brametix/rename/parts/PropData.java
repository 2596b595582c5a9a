/*
 * Defines the rename grid's twelve columns as parallel arrays indexed by column index: property
 * name, header label, width and alignment. PROP_MAP maps each property name to its header label
 * and is filled once when the class is initialised.
 */
package com.brametix.rename.parts;

import java.util.HashMap;

import org.eclipse.nebula.widgets.nattable.style.HorizontalAlignmentEnum;

public class PropData {
	public static class ReNameFile {

		/**
		 * The grid config and the label accumulator both index PROP_NAMES by column index, so
		 * reordering a column means reordering all four arrays together.
		 */
		public static final String[] PROP_NAMES = { "updatable", "folderName", "fileName", "newFileName", "partNo",
				"trackNo", "title", "entName", "releasedDate", "fileExt", "fileSizeStr", "fileDate" };
		public static final String[] PROP_LABELS = { "", "폴더명", "현재  파일명", "새로운 파일명", "Part No", "No", "Title",
				"배우/가수", "출시일", "확장자", "Size", "Date" };
		public static final int[] PROP_WIDTHS = { 30, 120, 220, 300, 100, 40, 200, 100, 65, 50, 60, 90 };
		public static final HorizontalAlignmentEnum[] ALIGNS = new HorizontalAlignmentEnum[] {
				HorizontalAlignmentEnum.CENTER, HorizontalAlignmentEnum.LEFT, HorizontalAlignmentEnum.LEFT,
				HorizontalAlignmentEnum.LEFT, HorizontalAlignmentEnum.LEFT, HorizontalAlignmentEnum.CENTER,
				HorizontalAlignmentEnum.LEFT, HorizontalAlignmentEnum.CENTER, HorizontalAlignmentEnum.CENTER,
				HorizontalAlignmentEnum.CENTER, HorizontalAlignmentEnum.RIGHT, HorizontalAlignmentEnum.CENTER };
		/**
		 * The static block loops over PROP_NAMES.length, so PROP_LABELS needs at least as many
		 * entries.
		 */
		public static HashMap<String, String> PROP_MAP = new HashMap<>();
		static {
			for (int i = 0; i < PROP_NAMES.length; i++) {
				PROP_MAP.put(PROP_NAMES[i], PROP_LABELS[i]);
			}
		}
	}
}
