// Stand-in for AndroidEventBus's EventBus (org.simple.eventbus), not served by Maven Central.
// post(event, tag) calls, on the main thread, every registered object's @Subcriber methods (private
// ones and inherited ones too) whose tag equals the tag and whose one parameter accepts the event.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    private static final EventBus sDefault = new EventBus();

    private final List<Object> mSubscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return sDefault;
    }

    public void register(Object subscriber) {
        if (!mSubscribers.contains(subscriber)) {
            mSubscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    public void post(final Object event, final String tag) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event, tag);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event, tag);
                }
            });
        }
    }

    private void dispatch(Object event, String tag) {
        for (Object subscriber : mSubscribers) {
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Subcriber subcriber = method.getAnnotation(Subcriber.class);
                    Class<?>[] params = method.getParameterTypes();
                    if (subcriber != null && subcriber.tag().equals(tag) && params.length == 1
                            && params[0].isInstance(event)) {
                        method.setAccessible(true);
                        try {
                            method.invoke(subscriber, event);
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        } catch (InvocationTargetException e) {
                            throw new RuntimeException(e.getCause());
                        }
                    }
                }
            }
        }
    }
}
