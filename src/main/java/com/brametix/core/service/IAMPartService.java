/*
 * Part-level actions the UI calls: showing a part by id and announcing a selected entity.
 */
package com.brametix.core.service;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;

public interface IAMPartService {

	void showPart(String partId, boolean activate);

	/**
	 * Tells the other parts that the entity was selected in the given part.
	 */
	void selectedEntity(MPart part, Object entity, boolean flag);
}
