/*
 * Stand-in for the e4 workbench's event broker, which needs OSGi's event admin: the public methods
 * of a subscribed object that take a @UIEventTopic parameter get the data of that topic; send
 * delivers at once, post later on the UI thread. OSGi event handlers are not served.
 */
package workbench;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.swt.widgets.Display;
import org.osgi.service.event.EventHandler;

public class EventBroker implements IEventBroker {

	private final Display display;
	private final Map<String, List<Consumer<Object>>> receivers = new HashMap<>();

	public EventBroker(Display display) {
		this.display = display;
	}

	public void subscribe(Object object) {
		for (Method method : object.getClass().getMethods()) {
			UIEventTopic topic = method.getParameterCount() == 1 ? method.getParameters()[0].getAnnotation(UIEventTopic.class) : null;
			if (topic != null) {
				receivers.computeIfAbsent(topic.value(), key -> new ArrayList<>()).add(data -> invoke(method, object, data));
			}
		}
	}

	private static void invoke(Method method, Object object, Object data) {
		try {
			method.invoke(object, data);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean send(String topic, Object data) {
		for (Consumer<Object> receiver : new ArrayList<>(receivers.getOrDefault(topic, List.of()))) {
			receiver.accept(data);
		}
		return true;
	}

	@Override
	public boolean post(String topic, Object data) {
		display.asyncExec(() -> send(topic, data));
		return true;
	}

	@Override
	public boolean subscribe(String topic, EventHandler eventHandler) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean subscribe(String topic, String filter, EventHandler eventHandler, boolean headless) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean unsubscribe(EventHandler eventHandler) {
		throw new UnsupportedOperationException();
	}
}
