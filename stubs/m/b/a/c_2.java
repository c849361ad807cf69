// Stand-in for EventBus under its minified name. There is one bus, the real EventBus.getDefault():
// posts go to it, and objects whose methods carry @m_2 (which the real bus does not see) are kept
// here and reached from the real bus through onEvent(Object).
package m.b.a;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c_2 {

    private static final c_2 DEFAULT = new c_2();

    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static c_2 c() {
        return DEFAULT;
    }

    public void l(Object event) {
        EventBus.getDefault().post(event);
    }

    public boolean j(Object subscriber) {
        return subscribers.contains(subscriber) || EventBus.getDefault().isRegistered(subscriber);
    }

    public void q(Object subscriber) {
        boolean own = false;
        boolean real = false;
        for (Method method : subscriber.getClass().getMethods()) {
            own |= method.isAnnotationPresent(m_2.class);
            real |= method.isAnnotationPresent(Subscribe.class);
        }
        if (own) {
            subscribers.add(subscriber);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        // The real bus takes the rest, and throws as it does for an object with no subscriber.
        if (real || !own) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void s(Object subscriber) {
        subscribers.remove(subscriber);
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** The real bus calls this for every event; it goes on to each @m_2 method that takes it. */
    @Subscribe
    public void onEvent(Object event) {
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                m_2 mark = method.getAnnotation(m_2.class);
                if (mark == null || method.getParameterTypes().length != 1
                        || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                boolean toMain = mark.threadMode() == ThreadMode.MAIN || mark.threadMode() == ThreadMode.MAIN_ORDERED;
                if (toMain && Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(() -> invoke(method, subscriber, event));
                } else {
                    invoke(method, subscriber, event);
                }
            }
        }
    }

    private void invoke(Method method, Object subscriber, Object event) {
        if (!subscribers.contains(subscriber)) {
            return;
        }
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
