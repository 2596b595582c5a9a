/*
 * Chooses config labels for each grid cell. The newFileName column gets a state label: the marker
 * text gives canNotReNameBold, an unchanged name gives canNotReName, and any other non-empty name
 * gives canReName. An empty new name and every other column get the column's property name, which
 * links them to the alignment styles in FileReNameGridConfig. Painting a marked row also clears
 * its updatable flag.
 */
package com.brametix.rename.parts;

import com.brametix.core.parts.MyBodyLayerStack;
import com.brametix.entity.MediaFileEntity;
import com.brametix.util.Utils;

import org.eclipse.nebula.widgets.nattable.data.ListDataProvider;
import org.eclipse.nebula.widgets.nattable.layer.LabelStack;
import org.eclipse.nebula.widgets.nattable.layer.cell.ColumnOverrideLabelAccumulator;

public class FileReNameLabelAccumulator extends ColumnOverrideLabelAccumulator {

	ListDataProvider<MediaFileEntity> dataProvider;
	MyBodyLayerStack<MediaFileEntity> bodyLayerStack;
	
	public FileReNameLabelAccumulator(MyBodyLayerStack<MediaFileEntity> bodyLayerStack) {
		super(bodyLayerStack);
		this.dataProvider = bodyLayerStack.getBodyDataProvider();
		this.bodyLayerStack = bodyLayerStack;
	}

	@Override
	public void accumulateConfigLabels(LabelStack configLabels, int columnPosition, int rowPosition) {
		// Positions are converted to indexes through the body layer, so the labels follow the
		// underlying column and row even when the display order differs.
		int colIndex = bodyLayerStack.getColumnIndexByPosition(columnPosition);
		int rowIndex = bodyLayerStack.getRowIndexByPosition(rowPosition);
		String colName = PropData.ReNameFile.PROP_NAMES[colIndex];
		MediaFileEntity entity = bodyLayerStack.getBodyDataProvider().getRowObject(rowIndex);

		if(colName.equals("newFileName")) {
			String newName = entity.getNewFileName();
			// The marker test runs before the equality test, so a marked name is shown red even if
			// it equals the current name. Clearing updatable here keeps the apply handler from
			// renaming that row.
			if(newName.indexOf("*정보") != -1) {
				configLabels.addLabel("canNotReNameBold");
				if(entity.getUpdatable())
					entity.setUpdatable(false);
			}
			else if(newName.equals(entity.getFileName())) {
				configLabels.addLabel("canNotReName");
			}
			else if(!Utils.isEmpty(newName)
					) {
				configLabels.addLabel("canReName");
			}
			else {
				configLabels.addLabel(colName);
			}
		}
		else {
			configLabels.addLabel(colName);
		}
	}
}
