/*
 * Implements IAMPartService on the injected e4 part service and event broker; it has to be created
 * through dependency injection, since only injection fills both fields.
 */
package com.brametix.core.service;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.EPartService.PartState;

public class AMPartService implements IAMPartService {

	@Inject
	EPartService partService;
	@Inject
	IEventBroker eventBroker;

	@Override
	public void showPart(String partId, boolean activate) {
		// true brings the part to the front and focuses it; false only makes it visible.
		partService.showPart(partId, activate ? PartState.ACTIVATE : PartState.VISIBLE);
	}

	/**
	 * Posts the entity in a one-item list on TOPIC_BRAMETIX/SELECTED_ENTITY.
	 */
	@Override
	public void selectedEntity(MPart part, Object entity, boolean flag) {
		List<Object> entityList = new ArrayList<>();
		entityList.add(entity);
		// post delivers asynchronously, so subscribers run after this method returns.
		eventBroker.post("TOPIC_BRAMETIX/SELECTED_ENTITY", entityList);
	}
}
