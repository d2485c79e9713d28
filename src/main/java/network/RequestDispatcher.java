/*
 * Drains three priority queues of requests on one background worker thread, and launches requests
 * only while connectivity is reported as up. Each launched request gets this dispatcher as its
 * NetworkListener. onFinish lowers the active count, and every callback is reposted to the main
 * thread for the request's RequestListener. start must run first to read connectivity and spawn
 * the worker. setConnected, stop and changes to the count wake the worker through the shared lock
 * and the sleeping flag.
 */
package network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.AppUtils;
import app.util.DebugLog;

import java.util.ArrayDeque;
import java.util.Queue;

public class RequestDispatcher implements NetworkListener {

    private static final String TAG = "RequestDispatcher";

    private static RequestDispatcher instance = new RequestDispatcher();

    private Queue<NetworkRequest> highQueue;
    private Queue<NetworkRequest> normalQueue;
    private Queue<NetworkRequest> lowQueue;

    private final Object lock = new Object();

    private Thread worker = null;
    private volatile boolean running = false;
    private volatile boolean sleeping = false;

    private volatile boolean connected = false;

    private volatile int activeCount = 0;

    /**
     * With N processors the cap is 2N+1; for example, 4 cores gives 9. The normal and low queues
     * stop one and two slots earlier, at 8 and 7, which keeps slots free for high-priority
     * requests.
     */
    public static int maxThreads = Runtime.getRuntime().availableProcessors() * 2 + 1;

    /**
     * Milliseconds: an online pass waits up to 60000 after launching, and an offline pass waits
     * half of that, 30000, before checking again.
     */
    public static int keepAliveTime = 60 * 1000;

    private RequestDispatcher() {
        if (highQueue == null) {
            highQueue = new ArrayDeque<>();
        }

        if (normalQueue == null) {
            normalQueue = new ArrayDeque<>();
        }

        if (lowQueue == null) {
            lowQueue = new ArrayDeque<>();
        }
    }

    public static RequestDispatcher getInstance() {
        return instance;
    }

    /**
     * Runs on the worker until stop clears running. Each pass launches requests from the high
     * queue, then the normal queue, then the low queue, each up to its own cap, and then waits for
     * a wake or the timeout. Any exception is logged and the loop goes on.
     */
    private void processQueue() {

        while (running) {
            try {
                System.gc();

                if (!connected) {
                    waitForWork(keepAliveTime / 2);
                    continue;
                }

                // Each launch counts toward activeCount at once, and the request's onFinish lowers
                // it again. While high-priority requests stay queued, lower queues get no slots in
                // that pass.
                while (activeCount < (maxThreads) && !highQueue.isEmpty()) {
                    NetworkRequest request = highQueue.remove();
                    request.setNetworkListener(this);
                    request.execute();
                    updateActiveCount(false, true);
                }

                while (activeCount < (maxThreads - 1) && !normalQueue.isEmpty()) {
                    NetworkRequest request = normalQueue.remove();
                    request.setNetworkListener(this);
                    request.execute();
                    updateActiveCount(false, true);
                }

                while (activeCount < (maxThreads - 2) && !lowQueue.isEmpty()) {
                    NetworkRequest request = lowQueue.remove();
                    request.setNetworkListener(this);
                    request.execute();
                    updateActiveCount(false, true);
                }

                waitForWork(keepAliveTime);
            } catch (Exception e) {
                DebugLog.logException(TAG, e);
            }
        }
    }

    /**
     * Skips the wait when a wake came since the last one (sleeping cleared), then sets sleeping so
     * updateActiveCount, setConnected and stop know to notify. Only wakeWorker clears it, so it
     * stays true after a timeout.
     */
    private void waitForWork(long keepAliveTime) {

        synchronized (lock) {
            try {
                if (sleeping)
                    lock.wait(keepAliveTime);
                sleeping = true;
            } catch (InterruptedException ie) {
                DebugLog.logException(TAG, ie);
            }
        }
    }

    /**
     * running is set before the thread starts so that processQueue does not exit on its first
     * check.
     */
    private void startWorker() {
        try {
            running = true;

            // At most one worker thread runs per instance; a new one replaces one that has exited.
            if (worker == null || !worker.isAlive()) {
                worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        processQueue();
                    }
                });

                worker.start();
            }
        } catch (OutOfMemoryError e) {
            DebugLog.logException(TAG, e);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logException(TAG, e);
        }
    }

    private void wakeWorker() {
        synchronized (lock) {
            sleeping = false;
            lock.notify();
        }
    }

    /**
     * Synchronized on this instance, which is a different monitor from lock. reset zeroes the
     * count and returns without waking the worker. Otherwise the count goes up or down by one,
     * never below zero, and a sleeping worker is woken to recheck the queues.
     */
    private synchronized void updateActiveCount(boolean reset, boolean increment) {

        if (reset) {
            activeCount = 0;
            return;
        } else if (increment) {
            activeCount = activeCount + 1;
        } else {
            activeCount = (activeCount > 0) ? activeCount - 1 : 0;
        }

        if (sleeping) {
            wakeWorker();
        }
    }

    /**
     * The listener is looked up on the main thread when the posted task runs, not when it is
     * posted, so a listener released or inactive by then gets nothing; the other callbacks behave
     * the same way.
     */
    @Override
    public void onError(final NetworkRequest request, final int responseCode, final String message) {

        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                RequestListener requestListener = request.getRequestListener();

                if (requestListener != null) {
                    requestListener.onError(request, responseCode, message);
                }
            }
        };

        mainHandler.post(myRunnable);
    }

    @Override
    public void onStart(final NetworkRequest request) {

        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                RequestListener requestListener = request.getRequestListener();

                if (requestListener != null) {
                    requestListener.onStart(request);
                }
            }
        };

        mainHandler.post(myRunnable);
    }

    @Override
    public void onProgress(final NetworkRequest request, final int percentage) {

        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                RequestListener requestListener = request.getRequestListener();

                if (requestListener != null) {
                    requestListener.onProgress(request, percentage);
                }
            }
        };

        mainHandler.post(myRunnable);
    }

    @Override
    public void onSuccess(final NetworkRequest request) {

        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                RequestListener requestListener = request.getRequestListener();

                if (requestListener != null) {
                    requestListener.onSuccess(request);
                }
            }
        };

        mainHandler.post(myRunnable);
    }

    @Override
    public void onFinish(final NetworkRequest request) {
        // The count drops on the calling thread before posting, so the slot is freed for the
        // worker even when no RequestListener remains.
        updateActiveCount(false, false);

        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                RequestListener requestListener = request.getRequestListener();

                if (requestListener != null) {
                    requestListener.onFinish(request);
                }

            }
        };

        mainHandler.post(myRunnable);
    }

    /**
     * Connectivity is refreshed on every call, but a call made while running returns before a
     * second worker can be created.
     */
    public synchronized void start(Context context) {

        connected = AppUtils.isNetworkConnected(context);

        if (running)
            return;

        running = true;
        startWorker();
    }

    /**
     * Only a change from offline to online wakes the worker; going offline just stores the flag,
     * and the worker sees it on its next pass.
     */
    public synchronized void setConnected(boolean connected) {
        try {
            if (!this.connected && connected) {
                this.connected = connected;
                if (sleeping)
                    wakeWorker();
            } else {
                this.connected = connected;
            }
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
    }

    /**
     * Clearing running ends processQueue after its current pass, and the wake cuts short any wait
     * that is under way.
     */
    public synchronized void stop() {
        running = false;

        if (sleeping)
            wakeWorker();
    }
}
