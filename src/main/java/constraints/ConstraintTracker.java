/*
 * Keeps one shared value of type T and passes its changes to registered listeners, starting
 * tracking when the first listener joins and stopping it when the last one leaves. Subclasses
 * supply the starting value and the start and stop hooks, and report new values through setState.
 * The listener set and the value are guarded by one lock. Change callbacks run on the task
 * executor's main-thread executor, while the callback for a newly added listener runs on the
 * thread that added it.
 */
package constraints;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class ConstraintTracker<T> {
    private static final String TAG = Logger.tagWithPrefix("ConstraintTracker");

    protected final Context appContext;

    protected final TaskExecutor taskExecutor;

    private final Object lock = new Object();
    /**
     * LinkedHashSet keeps callbacks in registration order and ignores a listener added a second
     * time.
     */
    private final Set<ConstraintListener<T>> listeners = new LinkedHashSet<ConstraintListener<T>>();
    /**
     * Has meaning only while at least one listener is registered; each time the set goes from
     * empty to one listener it is reloaded from getInitialState.
     */
    T state;

    ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract T getInitialState();

    public abstract void startTracking();

    public abstract void stopTracking();

    public void addListener(ConstraintListener<T> listener) {
        synchronized (lock) {
            // add returns false for a listener already present, so a duplicate neither restarts
            // tracking nor gets a second initial callback.
            if (listeners.add(listener)) {
                if (listeners.size() == 1) {
                    state = getInitialState();
                    Logger.get().debug(TAG, String.format("%s: initial state = %s", getClass().getSimpleName(), state));
                    startTracking();
                }
                listener.onConstraintChanged(state);
            }
        }
    }

    public void removeListener(ConstraintListener<T> listener) {
        synchronized (lock) {
            if (listeners.remove(listener)) {
                if (listeners.isEmpty()) {
                    stopTracking();
                }
            }
        }
    }

    public void setState(final T newState) {
        synchronized (lock) {
            if (state == newState || (state != null && state.equals(newState))) {
                return;
            }
            state = newState;

            // The copy is taken under the lock so the posted task walks a fixed list even if
            // listeners are added or removed before it runs.
            final List<ConstraintListener<T>> listenersList = new ArrayList<ConstraintListener<T>>(listeners);
            taskExecutor.getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    for (ConstraintListener<T> listener : listenersList) {
                        listener.onConstraintChanged(state);
                    }
                }
            });
        }
    }
}
