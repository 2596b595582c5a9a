/*
 * Stand-in for Nebula's PGroup, which no registry serves: a composite under a title bar that shows
 * its text. Collapsed, it is only as high as the title bar, so its children are cut off; clicking
 * the title toggles it.
 */
package org.eclipse.nebula.widgets.pgroup;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

public class PGroup extends Composite {

	private static final int TITLE_HEIGHT = 22;

	private String text = "";
	private boolean expanded = true;

	public PGroup(Composite parent, int style) {
		super(parent, style);
		addListener(SWT.Paint, event -> {
			event.gc.drawText((expanded ? "\u25BE " : "\u25B8 ") + text, 4, 3, true);
			event.gc.drawLine(0, TITLE_HEIGHT - 1, getSize().x, TITLE_HEIGHT - 1);
		});
		addListener(SWT.MouseUp, event -> {
			if (event.y < TITLE_HEIGHT) {
				setExpanded(!expanded);
			}
		});
	}

	public void setText(String text) {
		this.text = text;
		redraw();
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		requestLayout();
		redraw();
	}

	@Override
	public Rectangle getClientArea() {
		Rectangle area = super.getClientArea();
		return new Rectangle(area.x, area.y + TITLE_HEIGHT, area.width, Math.max(0, area.height - TITLE_HEIGHT));
	}

	@Override
	public Rectangle computeTrim(int x, int y, int width, int height) {
		Rectangle trim = super.computeTrim(x, y, width, height);
		return new Rectangle(trim.x, trim.y - TITLE_HEIGHT, trim.width, trim.height + TITLE_HEIGHT);
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		Point size = super.computeSize(wHint, hHint, changed);
		return expanded ? size : new Point(size.x, TITLE_HEIGHT);
	}
}
