package util;

/**
 * Told when an app-open ad is over (dismissed, failed to show, or none was ready), so the screen
 * that waited for it can go on.
 */
public interface AdCompletionListener {
    void onAdCompleted();
}
