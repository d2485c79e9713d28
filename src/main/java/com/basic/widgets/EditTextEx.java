/*
 * Edit text that hides the soft keyboard on Done or Search, drops focus on Done, and resets focus
 * when Back is released. It makes itself its own touch listener and forwards each touch to the
 * listener a caller sets, so the view stays the registered listener.
 */
package com.basic.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextEx extends AppCompatEditText implements View.OnTouchListener {
    /**
     * Kept so that onEditorAction can reach the input method service.
     */
    private Context context;

    public EditTextEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addTextChangedListener(new TextChangeWatcher());
        // Calls super directly to skip the override below, which would store this view as
        // touchListener and make onTouch call itself without end.
        super.setOnTouchListener(this);
    }

    public void setOnDrawableClickListener(OnDrawableClickListener l) {
    }

    public void setOnKeyboardStateChangeListener(OnKeyboardStateChangeListener l) {
    }

    public void setOnTextChangeListener(OnTextChangeListener l) {
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        // Done and Search both hide the keyboard; only Done also drops focus, so a search field
        // keeps its cursor after Search.
        if (actionCode == EditorInfo.IME_ACTION_DONE || actionCode == EditorInfo.IME_ACTION_SEARCH) {
            if (actionCode == EditorInfo.IME_ACTION_DONE) {
                clearFocus();
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding uses this view's window token, so it does nothing while the view is detached.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // Only the release of Back acts, so holding the key runs this once. Turning focusable off
        // clears focus and also clears focusable-in-touch-mode, which is why both are turned back
        // on. The event still goes to super so the keyboard can close.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            this.setFocusable(false);
            this.setFocusable(true);
            this.setFocusableInTouchMode(true);
        }

        return super.onKeyPreIme(keyCode, event);
    }

    public class TextChangeWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    public interface OnDrawableClickListener {
    }

    public interface OnTextChangeListener {
    }

    public interface OnKeyboardStateChangeListener {
    }

    private OnTouchListener touchListener;

    /**
     * The caller's listener is wrapped rather than installed: this view stays registered and
     * onTouch forwards to l. Passing null makes onTouch return false.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(this);
        touchListener = l;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (touchListener != null) {
            return touchListener.onTouch(view, event);
        }
        return false;
    }
}
