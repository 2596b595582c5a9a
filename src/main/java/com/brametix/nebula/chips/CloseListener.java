/*
 * Callback type for Chips close clicks, usable as a lambda.
 */
package com.brametix.nebula.chips;

import org.eclipse.swt.widgets.Event;

/**
 * Called when the close mark of a chip is clicked; the event's widget is the chip.
 */
@FunctionalInterface
public interface CloseListener {

	void onClose(Event event);
}
