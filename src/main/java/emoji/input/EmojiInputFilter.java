/*
 * Input filter that converts emoji in newly entered text with EmojiCompat once its data has
 * loaded. Until loading finishes, filter leaves text unchanged and registers a callback. When
 * loading completes, that callback reprocesses the view's whole text and restores the selection.
 * It does so only if the same filter is still attached and the view is in a window.
 */
package emoji.input;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class EmojiInputFilter implements InputFilter {

    private final TextView textView;
    private EmojiCompat.InitCallback callback;

    EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    /**
     * Created lazily and then reused, so every registration from this filter passes the same
     * callback object.
     */
    private EmojiCompat.InitCallback getCallback() {
        if (callback == null) {
            callback = new EmojiLoadCallback(textView, this);
        }
        return callback;
    }

    /**
     * Negative values mean no selection; when only one side is valid, the caret collapses to that
     * side.
     */
    static void restoreSelection(Spannable spannable, int selStart, int selEnd) {
        if (selStart >= 0 && selEnd >= 0) {
            Selection.setSelection(spannable, selStart, selEnd);
        } else if (selStart >= 0) {
            Selection.setSelection(spannable, selStart);
        } else if (selEnd >= 0) {
            Selection.setSelection(spannable, selEnd);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {
        // Layout previews get the text unchanged, without touching EmojiCompat.
        if (textView.isInEditMode()) {
            return source;
        }

        final int mode = EmojiCompat.get().getLoadState();

        switch (mode) {
            case EmojiCompat.LOAD_STATE_SUCCEEDED:
                // no processing when the view's own text is set into empty content
                final boolean contentSet = dend != 0 || dstart != 0 || dest.length() != 0
                        || source != textView.getText();
                // contentSet is false only when the view's own text object is being set into empty
                // content, with dest empty and dstart and dend zero. That case is returned
                // unprocessed.
                if (contentSet && source != null) {
                    // The filter's return value replaces source[start, end), so only that slice is
                    // processed when the range is partial.
                    if (start != 0 || end != source.length()) {
                        source = source.subSequence(start, end);
                    }
                    return EmojiCompat.get().process(source, 0, source.length());
                }
                return source;

            case EmojiCompat.LOAD_STATE_LOADING:
            case EmojiCompat.LOAD_STATE_DEFAULT:
                // Falls through to default, so source is returned unchanged now and the callback
                // processes the text later. Any other state, such as a failed load, also returns
                // source unchanged.
                EmojiCompat.get().registerInitCallback(getCallback());
            default:
                return source;
        }
    }

    private static class EmojiLoadCallback extends EmojiCompat.InitCallback {

        /**
         * Weak references, so a pending callback keeps neither the view nor the filter alive.
         */
        private final Reference<TextView> viewRef;
        private final Reference<EmojiInputFilter> filterRef;

        EmojiLoadCallback(TextView textView, EmojiInputFilter filter) {
            viewRef = new WeakReference<>(textView);
            filterRef = new WeakReference<>(filter);
        }

        private boolean isFilterAttached(TextView textView, InputFilter filter) {
            if (filter == null || textView == null) {
                return false;
            }

            final InputFilter[] filters = textView.getFilters();
            if (filters == null) {
                return false;
            }

            for (int i = 0; i < filters.length; i++) {
                // Identity comparison, so a different filter instance never counts as attached.
                if (filters[i] == filter) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public void onInitialized() {
            super.onInitialized();

            final TextView textView = viewRef.get();
            final EmojiInputFilter filter = filterRef.get();

            if (isFilterAttached(textView, filter)) {
                if (!textView.isAttachedToWindow()) {
                    return;
                }
                final CharSequence text = textView.getText();
                CharSequence processed = EmojiCompat.get().process(text);
                // process returns the same instance when nothing changed, so setText and the
                // selection handling are skipped.
                if (processed == text) {
                    return;
                }
                // The selection is read before setText, which would otherwise discard it, and
                // reapplied afterwards.
                final int selStart = Selection.getSelectionStart(processed);
                final int selEnd = Selection.getSelectionEnd(processed);
                textView.setText(processed);
                if (processed instanceof Spannable) {
                    restoreSelection((Spannable) processed, selStart, selEnd);
                }
            }
        }
    }
}
