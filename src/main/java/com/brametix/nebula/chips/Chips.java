/*
 * Custom-drawn SWT canvas whose size, painting and click handling all use the same MARGIN and
 * CLOSE_SIZE geometry, so changing one constant moves the text, the mark and its hit zone
 * together. Paint and mouse-up listeners are attached in the constructor, where the close flag is
 * fixed from the style bits.
 */
package com.brametix.nebula.chips;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * A small rounded label in its background colour. A SWT.PUSH chip fires SWT.Selection when it is
 * clicked; a SWT.CLOSE chip shows a close mark at its end, whose click calls the close listeners.
 */
public class Chips extends Canvas {

	private static final int MARGIN = 5;
	private static final int CLOSE_SIZE = 7;

	private final boolean closable;
	private final List<CloseListener> closeListeners = new ArrayList<>();
	private String text = "";

	public Chips(Composite parent, int style) {
		// Only the SWT.CLOSE bit is read from style; the canvas itself is always double-buffered.
		super(parent, SWT.DOUBLE_BUFFERED);
		closable = (style & SWT.CLOSE) != 0;
		addListener(SWT.Paint, this::paint);
		addListener(SWT.MouseUp, this::click);
	}

	public void setText(String text) {
		this.text = text;
		redraw();
	}

	public void addSelectionListener(SelectionListener listener) {
		addListener(SWT.Selection, event -> listener.widgetSelected(new SelectionEvent(event)));
	}

	public void addCloseListener(CloseListener listener) {
		closeListeners.add(listener);
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		GC gc = new GC(this);
		Point extent = gc.textExtent(text);
		gc.dispose();
		// Ignores the hints: text 40 by 15 pixels gives 40 + 20 + 12 = 72 by 25 for a closable
		// chip.
		int width = extent.x + 4 * MARGIN + (closable ? CLOSE_SIZE + MARGIN : 0);
		return new Point(width, extent.y + 2 * MARGIN);
	}

	private void paint(Event event) {
		Point size = getSize();
		GC gc = event.gc;
		gc.setAntialias(SWT.ON);
		gc.setBackground(getParent().getBackground());
		// Filling with the parent colour first hides the corners outside the rounded shape; arcs
		// as tall as the chip make both ends round.
		gc.fillRectangle(0, 0, size.x, size.y);
		gc.setBackground(getBackground());
		gc.fillRoundRectangle(0, 0, size.x - 1, size.y - 1, size.y, size.y);
		gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
		gc.drawText(text, 2 * MARGIN, MARGIN, true);
		if (closable) {
			// For the 72 by 25 chip the cross spans x 55 to 62 and y 9 to 16.
			int x = size.x - 2 * MARGIN - CLOSE_SIZE;
			int y = (size.y - CLOSE_SIZE) / 2;
			gc.setLineWidth(2);
			gc.drawLine(x, y, x + CLOSE_SIZE, y + CLOSE_SIZE);
			gc.drawLine(x, y + CLOSE_SIZE, x + CLOSE_SIZE, y);
		}
	}

	private void click(Event event) {
		if (event.button != 1) {
			return;
		}
		if (!closable) {
			notifyListeners(SWT.Selection, new Event());
		} else if (event.x >= getSize().x - 3 * MARGIN - CLOSE_SIZE) {
			Event closeEvent = new Event();
			closeEvent.widget = this;
			// Iterates over a copy so a listener can add another without breaking the loop.
			for (CloseListener listener : new ArrayList<>(closeListeners)) {
				listener.onClose(closeEvent);
			}
		}
	}
}
