/*
 * Stand-in for Nebula Opal's TitledSeparator, which no registry serves: a horizontal line with
 * its title at the start.
 */
package org.eclipse.nebula.widgets.opal.titledseparator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class TitledSeparator extends Canvas {

	private String text = "";

	public TitledSeparator(Composite parent, int style) {
		super(parent, style);
		addListener(SWT.Paint, event -> {
			Point size = getSize();
			// The title is always drawn at the left edge. Opal's TitledSeparator can also place it
			// centred or on the right through its alignment.
			int textWidth = text.isEmpty() ? 0 : event.gc.textExtent(text).x + 6;
			event.gc.drawText(text, 0, Math.max(0, (size.y - event.gc.getFontMetrics().getHeight()) / 2), true);
			event.gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
			event.gc.drawLine(textWidth, size.y / 2, size.x, size.y / 2);
		});
	}

	public void setText(String text) {
		this.text = text;
		redraw();
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		GC gc = new GC(this);
		Point extent = gc.textExtent(text);
		gc.dispose();
		return new Point(wHint == SWT.DEFAULT ? extent.x + 20 : wHint, hHint == SWT.DEFAULT ? extent.y : hHint);
	}
}
