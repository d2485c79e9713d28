/*
 * Key listener wrapper that gives EmojiCompat the first chance at key-down events and forwards
 * every other call unchanged to the wrapped listener. The handler is a separate class, so a
 * different one can be passed through the second constructor.
 */
package emoji.input;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

final class EmojiKeyListener implements KeyListener {

    private final KeyListener delegate;
    private final EmojiKeyHandler handler;

    EmojiKeyListener(KeyListener keyListener) {
        this(keyListener, new EmojiKeyHandler());
    }

    EmojiKeyListener(KeyListener keyListener, EmojiKeyHandler handler) {
        this.delegate = keyListener;
        this.handler = handler;
    }

    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
        delegate.clearMetaKeyState(view, content, states);
    }

    @Override
    public int getInputType() {
        return delegate.getInputType();
    }

    @Override
    public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        // Short-circuits: when EmojiCompat handles the key, for example by deleting a whole emoji,
        // the delegate never sees the event.
        return handler.handleKeyEvent(text, keyCode, event)
                || delegate.onKeyDown(view, text, keyCode, event);
    }

    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return delegate.onKeyOther(view, text, event);
    }

    @Override
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return delegate.onKeyUp(view, text, keyCode, event);
    }

    public static class EmojiKeyHandler {

        /**
         * Wraps the static EmojiCompat call in an instance method, so a subclass passed to the
         * constructor can change the behaviour.
         */
        public boolean handleKeyEvent(Editable text, int keyCode, KeyEvent event) {
            return EmojiCompat.handleOnKeyDown(text, keyCode,
                    event);
        }
    }
}
