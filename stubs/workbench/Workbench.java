/*
 * Stand-in for the e4 workbench that loads the plug-in, which cannot be had here (it needs an OSGi
 * runtime). A window with the toolbar items that the application model binds to the two handlers
 * and a tab for each part, over a real e4 DI context. The first tab plays the application's media
 * list: the database rows of the files named on the command line (a folder stands for its files).
 */
package workbench;

import com.brametix.core.parts.AMPart;
import com.brametix.core.service.AMPartService;
import com.brametix.core.service.IAMPartService;
import com.brametix.dbs.AMDB;
import com.brametix.entity.MediaFileEntity;
import com.brametix.model.preferences.AMPropService;
import com.brametix.model.sort.FileNameSorter;
import com.brametix.model.type.MediaType;
import com.brametix.nls.AMMessages;
import com.brametix.rename.handlers.FileReNameApplyHandler;
import com.brametix.rename.handlers.FileReNameHandler;
import com.brametix.rename.parts.FileReNamePart;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.MApplicationFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class Workbench {

	public static final String RENAME_PART_ID = "com.brametix.rename.partdescriptor.FileReNamePart";

	public final Display display = Display.getDefault();
	public final Shell shell = new Shell(display);
	public final IEclipseContext context = EclipseContextFactory.create("workbench");
	public final EventBroker eventBroker = new EventBroker(display);
	private final CTabFolder tabFolder;
	private CTabItem renameItem;

	public Workbench(String[] args) throws IOException {
		shell.setText("AM");
		shell.setLayout(new GridLayout());
		context.set(Shell.class, shell);
		context.set(MApplication.class, MApplicationFactory.INSTANCE.createApplication());
		context.set(IEventBroker.class, eventBroker);
		// This EPartService answers only showPart with a part id, plus the Object methods. Every
		// other call throws UnsupportedOperationException, while the e4 part service implements
		// them all.
		context.set(EPartService.class, (EPartService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { EPartService.class }, (proxy, method, methodArgs) -> {
			// The PartState argument is ignored: the rename tab is created if needed and always
			// selected, as for ACTIVATE, even when VISIBLE or CREATE is asked.
			if (method.getName().equals("showPart") && methodArgs[0] instanceof String) {
				return showPart((String) methodArgs[0]);
			}
			if (method.getDeclaringClass() == Object.class) {
				return method.invoke(this, methodArgs);
			}
			throw new UnsupportedOperationException(method.getName());
		}));
		context.set(IAMPartService.class, ContextInjectionFactory.make(AMPartService.class, context));

		ToolBar toolBar = new ToolBar(shell, SWT.FLAT);
		addToolItem(toolBar, "Rename", FileReNameHandler.class);
		addToolItem(toolBar, "Save", FileReNameApplyHandler.class);
		tabFolder = new CTabFolder(shell, SWT.BORDER);
		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		tabFolder.addListener(SWT.Selection, event -> context.set(IServiceConstants.ACTIVE_PART, event.item.getData()));
		createMediaList(args);
	}

	private void addToolItem(ToolBar toolBar, String text, Class<?> handlerClass) {
		ToolItem item = new ToolItem(toolBar, SWT.PUSH);
		item.setText(text);
		item.addListener(SWT.Selection, event -> execute(handlerClass));
	}

	public void execute(Class<?> handlerClass) {
		// Makes a new handler and calls its @Execute method directly. The e4 handler service would
		// first ask any @CanExecute method and not execute when it returns false.
		ContextInjectionFactory.invoke(ContextInjectionFactory.make(handlerClass, context), Execute.class, context);
	}

	private void createMediaList(String[] args) throws IOException {
		List<MediaFileEntity> mediaList = new ArrayList<>();
		for (String arg : args) {
			File file = new File(arg);
			File[] files = file.isDirectory() ? file.listFiles() : new File[] { file };
			FileNameSorter.sort(files);
			for (File each : files) {
				MediaFileEntity entity = AMDB.getMovieFileDB().getMovieFile(each.getCanonicalPath());
				if (entity != null) {
					mediaList.add(entity);
				}
			}
		}
		org.eclipse.swt.widgets.List view = new org.eclipse.swt.widgets.List(tabFolder, SWT.V_SCROLL);
		for (MediaFileEntity entity : mediaList) {
			view.add(entity.getFilePath());
		}
		MPart listPart = MBasicFactory.INSTANCE.createPart();
		listPart.setLabel("미디어 목록");
		listPart.setObject(new AMPart<MediaFileEntity>() {

			@Override
			public MediaType getMediaType() {
				return AMPropService.getInstance().getMediaType();
			}

			@Override
			public List<MediaFileEntity> getList() {
				return mediaList;
			}
		});
		select(addTab(listPart, view));
	}

	private CTabItem addTab(MPart part, Control control) {
		CTabItem item = new CTabItem(tabFolder, SWT.NONE);
		item.setText(part.getLabel());
		item.setControl(control);
		item.setData(part);
		((Notifier) part).eAdapters().add(new AdapterImpl() {

			@Override
			public void notifyChanged(Notification notification) {
				item.setText(part.getLabel());
			}
		});
		return item;
	}

	private void select(CTabItem item) {
		tabFolder.setSelection(item);
		context.set(IServiceConstants.ACTIVE_PART, item.getData());
	}

	/**
	 * EPartService.showPart for the rename part's descriptor: the part is made once through DI, in
	 * a child context that holds its Composite and its MPart.
	 */
	private MPart showPart(String partId) {
		if (!RENAME_PART_ID.equals(partId)) {
			throw new IllegalArgumentException("No part descriptor: " + partId);
		}
		if (renameItem == null) {
			MPart renamePart = MBasicFactory.INSTANCE.createPart();
			renamePart.setElementId(partId);
			renamePart.setLabel(AMMessages.Rename_part_label);
			Composite composite = new Composite(tabFolder, SWT.NONE);
			IEclipseContext partContext = context.createChild(partId);
			partContext.set(Composite.class, composite);
			partContext.set(MPart.class, renamePart);
			renamePart.setObject(ContextInjectionFactory.make(FileReNamePart.class, partContext));
			eventBroker.subscribe(renamePart.getObject());
			renameItem = addTab(renamePart, composite);
		}
		select(renameItem);
		return (MPart) renameItem.getData();
	}

	public static void main(String[] args) throws IOException {
		Workbench workbench = new Workbench(args);
		workbench.shell.setSize(1280, 800);
		workbench.shell.open();
		while (!workbench.shell.isDisposed()) {
			if (!workbench.display.readAndDispatch()) {
				workbench.display.sleep();
			}
		}
		workbench.display.dispose();
	}
}
