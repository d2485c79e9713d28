package events;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process bus for push messages. post may be called from any thread; each subscriber gets the
 * event on the main thread. Nothing in the app subscribes yet, so a post reaches no one.
 */
public class MessageBus {
    public interface Subscriber {
        void onMessageEvent(MessageEvent event);
    }

    private static MessageBus instance;
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized MessageBus getInstance() {
        if (instance == null) {
            instance = new MessageBus();
        }
        return instance;
    }

    public void post(final MessageEvent event) {
        for (final Subscriber subscriber : subscribers) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    subscriber.onMessageEvent(event);
                }
            });
        }
    }
}
