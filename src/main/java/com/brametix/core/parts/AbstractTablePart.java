/*
 * Builds a NatTable grid over a list owned by the part and lets subclasses supply labels, styles,
 * column groups and bindings through abstract hooks. A subclass calls createNatTable during its UI
 * setup; that method wires body, headers and corner into a GridLayer, runs configLabelAccumulator,
 * registers the configurations and calls configure once. Entities posted by AMPartService on the
 * shared topic arrive through receiveSelectedEntityEvent and are handed to the subclass.
 */
package com.brametix.core.parts;

import com.brametix.model.preferences.AMPropService;
import com.brametix.model.type.MediaType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.config.AbstractRegistryConfiguration;
import org.eclipse.nebula.widgets.nattable.config.AbstractUiBindingConfiguration;
import org.eclipse.nebula.widgets.nattable.config.DefaultNatTableStyleConfiguration;
import org.eclipse.nebula.widgets.nattable.data.IDataProvider;
import org.eclipse.nebula.widgets.nattable.grid.data.DefaultColumnHeaderDataProvider;
import org.eclipse.nebula.widgets.nattable.grid.data.DefaultCornerDataProvider;
import org.eclipse.nebula.widgets.nattable.grid.data.DefaultRowHeaderDataProvider;
import org.eclipse.nebula.widgets.nattable.grid.layer.ColumnHeaderLayer;
import org.eclipse.nebula.widgets.nattable.grid.layer.CornerLayer;
import org.eclipse.nebula.widgets.nattable.grid.layer.DefaultColumnHeaderDataLayer;
import org.eclipse.nebula.widgets.nattable.grid.layer.DefaultRowHeaderDataLayer;
import org.eclipse.nebula.widgets.nattable.grid.layer.GridLayer;
import org.eclipse.nebula.widgets.nattable.grid.layer.RowHeaderLayer;
import org.eclipse.nebula.widgets.nattable.group.ColumnGroupHeaderLayer;
import org.eclipse.nebula.widgets.nattable.group.ColumnGroupModel;
import org.eclipse.nebula.widgets.nattable.layer.CompositeLayer;
import org.eclipse.nebula.widgets.nattable.layer.DataLayer;
import org.eclipse.nebula.widgets.nattable.ui.binding.UiBindingRegistry;
import org.eclipse.swt.widgets.Composite;

/**
 * A part that shows its list in a NatTable grid: column header with groups, row header and corner
 * around a MyBodyLayerStack. Subclasses give the labels, the styles, the groups and the bindings.
 */
public abstract class AbstractTablePart<T> implements AMPart<T> {

	@Inject
	protected MPart mPart;

	protected NatTable natTable;
	protected MyBodyLayerStack<T> bodyLayerStack;
	protected ColumnHeaderLayer columnHeaderLayer;

	/**
	 * MyBodyLayerStack's data provider reads rows from this same final list, so rows change by
	 * editing it, never by replacing it.
	 */
	private final List<T> list = new ArrayList<>();

	@Override
	public List<T> getList() {
		return list;
	}

	public NatTable getNatTable() {
		return natTable;
	}

	@Override
	public MediaType getMediaType() {
		// Read from the settings on every call, so all parts follow one shared MediaType value.
		return AMPropService.getInstance().getMediaType();
	}

	/**
	 * The arrays are index-aligned: column i reads bean property propNames[i], is headed by that
	 * property's label in propLabels and, where widths has an entry i, gets widths[i] pixels; for
	 * example {"title","maker"} makes column 0 call getTitle() on each row.
	 */
	protected void createNatTable(Composite parent, String[] propNames, Map<String, String> propLabels, int[] widths) {
		bodyLayerStack = new MyBodyLayerStack<>(list, propNames, widths);
		IDataProvider columnHeaderDataProvider = new DefaultColumnHeaderDataProvider(propNames, propLabels);
		// Shares the body's selection layer so header clicks select columns; this field is set
		// before columnGrouping runs so the subclass hook can build on it.
		columnHeaderLayer = new ColumnHeaderLayer(new DefaultColumnHeaderDataLayer(columnHeaderDataProvider), bodyLayerStack, bodyLayerStack.getSelectionLayer());
		ColumnGroupHeaderLayer columnGroupHeaderLayer = columnGrouping(new ColumnGroupModel());

		IDataProvider rowHeaderDataProvider = new DefaultRowHeaderDataProvider(bodyLayerStack.getBodyDataProvider());
		RowHeaderLayer rowHeaderLayer = new RowHeaderLayer(new DefaultRowHeaderDataLayer(rowHeaderDataProvider), bodyLayerStack, bodyLayerStack.getSelectionLayer());
		DataLayer cornerDataLayer = new DataLayer(new DefaultCornerDataProvider(columnHeaderDataProvider, rowHeaderDataProvider));
		// Its width follows the row header and its height the group header, so the corner fills
		// the top-left cell however tall the header rows are.
		CornerLayer cornerLayer = new CornerLayer(cornerDataLayer, rowHeaderLayer, columnGroupHeaderLayer);

		GridLayer gridLayer = new GridLayer(bodyLayerStack, columnGroupHeaderLayer, rowHeaderLayer, cornerLayer);
		configLabelAccumulator(gridLayer);

		// Passing false turns off the default configuration, which is why the configurations below
		// are added by hand and configure is called.
		natTable = new NatTable(parent, gridLayer, false);
		natTable.addConfiguration(new DefaultNatTableStyleConfiguration());
		// Added after the default style so attributes the subclass registers for the same keys
		// override the defaults.
		natTable.addConfiguration(getRegistryConfiguration());
		natTable.addConfiguration(new AbstractUiBindingConfiguration() {

			@Override
			public void configureUiBindings(UiBindingRegistry uiBindingRegistry) {
				AbstractTablePart.this.configureUiBindings(uiBindingRegistry);
			}
		});
		// Must run after every addConfiguration above for those configurations to take effect.
		natTable.configure();
	}

	@Inject
	@Optional
	public void receiveSelectedEntityEvent(@UIEventTopic("TOPIC_BRAMETIX/SELECTED_ENTITY") List<Object> entityList) {
		receiveSelectedEntity(entityList);
	}

	protected abstract void receiveSelectedEntity(List<Object> entityList);

	public abstract void refresh();

	protected abstract void configLabelAccumulator(CompositeLayer layer);

	protected abstract AbstractRegistryConfiguration getRegistryConfiguration();

	protected abstract ColumnGroupHeaderLayer columnGrouping(ColumnGroupModel columnGroupModel);

	protected abstract void configureUiBindings(UiBindingRegistry uiBindingRegistry);
}
