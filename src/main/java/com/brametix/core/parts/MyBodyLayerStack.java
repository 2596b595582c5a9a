/*
 * Stacks the body layers of a table over a bean list, bottom-up, so each transform works on the
 * one below it. AbstractTablePart builds one per table and reads its data provider and selection
 * layer to attach the row and column headers.
 */
package com.brametix.core.parts;

import java.util.List;

import org.eclipse.nebula.widgets.nattable.data.ListDataProvider;
import org.eclipse.nebula.widgets.nattable.data.ReflectiveColumnPropertyAccessor;
import org.eclipse.nebula.widgets.nattable.hideshow.ColumnHideShowLayer;
import org.eclipse.nebula.widgets.nattable.layer.AbstractLayerTransform;
import org.eclipse.nebula.widgets.nattable.layer.DataLayer;
import org.eclipse.nebula.widgets.nattable.reorder.ColumnReorderLayer;
import org.eclipse.nebula.widgets.nattable.selection.SelectionLayer;
import org.eclipse.nebula.widgets.nattable.viewport.ViewportLayer;

/**
 * The body of a table over a list of beans, one column per property name: data, column reorder,
 * column hide/show, selection and viewport.
 */
public class MyBodyLayerStack<T> extends AbstractLayerTransform {

	private final ListDataProvider<T> bodyDataProvider;
	private final SelectionLayer selectionLayer;

	public MyBodyLayerStack(List<T> list, String[] propNames, int[] widths) {
		// Column i reads the bean property named propNames[i] by reflection, so "title" calls
		// getTitle() on each row.
		bodyDataProvider = new ListDataProvider<>(list, new ReflectiveColumnPropertyAccessor<>(propNames));
		DataLayer bodyDataLayer = new DataLayer(bodyDataProvider);
		// Widths apply by position before any reordering; columns beyond widths.length keep the
		// default width.
		for (int i = 0; i < widths.length; i++) {
			bodyDataLayer.setColumnWidthByPosition(i, widths[i]);
		}
		// Selection sits above hide/show and reorder, so selected positions are the ones the user
		// sees after moving or hiding columns.
		selectionLayer = new SelectionLayer(new ColumnHideShowLayer(new ColumnReorderLayer(bodyDataLayer)));
		setUnderlyingLayer(new ViewportLayer(selectionLayer));
	}

	public ListDataProvider<T> getBodyDataProvider() {
		return bodyDataProvider;
	}

	public SelectionLayer getSelectionLayer() {
		return selectionLayer;
	}
}
