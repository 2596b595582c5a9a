/*
 * Registers the NatTable styles, painters, editor and validator for the rename grid. Each is keyed
 * by config labels that FileReNameLabelAccumulator attaches: column property names from PropData,
 * plus canReName, canNotReName and canNotReNameBold. Only the "updatable" checkbox column is made
 * editable. Its validator refuses the edit for a row whose new name is empty.
 */
package com.brametix.rename.parts;

import com.brametix.entity.MediaFileEntity;
import com.brametix.util.Utils;

import org.eclipse.nebula.widgets.nattable.config.AbstractRegistryConfiguration;
import org.eclipse.nebula.widgets.nattable.config.CellConfigAttributes;
import org.eclipse.nebula.widgets.nattable.config.IConfigRegistry;
import org.eclipse.nebula.widgets.nattable.config.IEditableRule;
import org.eclipse.nebula.widgets.nattable.data.IRowDataProvider;
import org.eclipse.nebula.widgets.nattable.data.convert.DefaultBooleanDisplayConverter;
import org.eclipse.nebula.widgets.nattable.data.validate.DataValidator;
import org.eclipse.nebula.widgets.nattable.data.validate.IDataValidator;
import org.eclipse.nebula.widgets.nattable.data.validate.ValidationFailedException;
import org.eclipse.nebula.widgets.nattable.edit.EditConfigAttributes;
import org.eclipse.nebula.widgets.nattable.edit.editor.CheckBoxCellEditor;
import org.eclipse.nebula.widgets.nattable.painter.cell.CheckBoxPainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.GradientBackgroundPainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.TextPainter;
import org.eclipse.nebula.widgets.nattable.style.CellStyleAttributes;
import org.eclipse.nebula.widgets.nattable.style.DisplayMode;
import org.eclipse.nebula.widgets.nattable.style.HorizontalAlignmentEnum;
import org.eclipse.nebula.widgets.nattable.style.Style;
import org.eclipse.nebula.widgets.nattable.util.GUIHelper;

public class FileReNameGridConfig extends AbstractRegistryConfiguration {

	/**
	 * Used only by the validator, to look up the entity behind an edited row index.
	 */
	IRowDataProvider<MediaFileEntity> dataProvider;

	public FileReNameGridConfig(IRowDataProvider<MediaFileEntity> dataProvider) {
		this.dataProvider = dataProvider;
	}

	@Override
	public void configureRegistry(IConfigRegistry configRegistry) {
		// Align Config
		for (int i = 0; i < PropData.ReNameFile.ALIGNS.length; i++) {
			HorizontalAlignmentEnum align = PropData.ReNameFile.ALIGNS[i];
			String propName = PropData.ReNameFile.PROP_NAMES[i];
			Style style = new Style();
			style.setAttributeValue(CellStyleAttributes.HORIZONTAL_ALIGNMENT, align);
			configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_STYLE, style, DisplayMode.NORMAL,
					propName);
		}

		// Red text for new names that contain the marker the accumulator looks for. Those rows are
		// also unchecked by the accumulator.
		Style boldStyle = new Style();
		boldStyle.setAttributeValue(CellStyleAttributes.HORIZONTAL_ALIGNMENT, HorizontalAlignmentEnum.LEFT);
		boldStyle.setAttributeValue(CellStyleAttributes.FOREGROUND_COLOR, GUIHelper.getColor(255, 0, 0));
		configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_STYLE, boldStyle, DisplayMode.NORMAL,
				"canNotReNameBold");

		// Grey text for rows whose new name equals the current name, meaning nothing would change.
		Style cellStyle = new Style();
		cellStyle.setAttributeValue(CellStyleAttributes.HORIZONTAL_ALIGNMENT, HorizontalAlignmentEnum.LEFT);
		cellStyle.setAttributeValue(CellStyleAttributes.FOREGROUND_COLOR, GUIHelper.getColor(140, 140, 140));
		configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_STYLE, cellStyle, DisplayMode.NORMAL,
				"canNotReName");

		// Renamable new names get a white-to-purple gradient. The text painter is wrapped by
		// GradientBackgroundPainter so the gradient is drawn behind the text.
		Style style = new Style();
		style.setAttributeValue(CellStyleAttributes.HORIZONTAL_ALIGNMENT, HorizontalAlignmentEnum.LEFT);
		style.setAttributeValue(CellStyleAttributes.GRADIENT_BACKGROUND_COLOR, GUIHelper.COLOR_WHITE);
		style.setAttributeValue(CellStyleAttributes.GRADIENT_FOREGROUND_COLOR, GUIHelper.getColor(193, 181, 235));
		configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_STYLE, style, DisplayMode.NORMAL, "canReName");
		configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER,
				new GradientBackgroundPainter(new TextPainter(false, false, false, true), true), DisplayMode.NORMAL,
				"canReName");
		CheckBoxCellEditor checkBoxCellEditor = new CheckBoxCellEditor();

		// CheckBoxEditor
		configRegistry.registerConfigAttribute(EditConfigAttributes.CELL_EDITOR, checkBoxCellEditor, DisplayMode.EDIT,
				"updatable");
		configRegistry.registerConfigAttribute(EditConfigAttributes.CELL_EDITABLE_RULE, IEditableRule.ALWAYS_EDITABLE,
				DisplayMode.EDIT, "updatable");
		configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, new CheckBoxPainter(),
				DisplayMode.NORMAL, "updatable");

		configRegistry.registerConfigAttribute(CellConfigAttributes.DISPLAY_CONVERTER,
				new DefaultBooleanDisplayConverter(), DisplayMode.NORMAL, "updatable");

		// Valid Editable
		configRegistry.registerConfigAttribute(EditConfigAttributes.DATA_VALIDATOR, getValidator(dataProvider),
				DisplayMode.EDIT, "updatable");

	}

	/**
	 * validate maps the column index to a property name through PROP_NAMES, so the index must be
	 * in 0..11. For "updatable" it returns false when the row's new name is empty, and NatTable
	 * then rejects the edit. The check ignores newValue, so it applies equally to checking and
	 * unchecking.
	 */
	private static IDataValidator getValidator(final IRowDataProvider<MediaFileEntity> dataProvider) {
		return new DataValidator() {
			@Override
			public boolean validate(int columnIndex, int rowIndex, Object newValue) {
				boolean valid = true;
				String propName = PropData.ReNameFile.PROP_NAMES[columnIndex];
				if ("updatable".equals(propName)) {
					MediaFileEntity file = dataProvider.getRowObject(rowIndex);
					if (Utils.isEmpty(file.getNewFileName()))
						return false;
				} else if ("newFileName".equals(propName)) {
				}
				
				if (!valid)
					throw new ValidationFailedException("Valid Error:" + propName);
				return valid;
			}
		};
	}
}
