/*
 * Edit text that runs optional callbacks when the keyboard's done action fires or when the back
 * key is released while the input method is showing, without changing the default handling of
 * either.
 */
package com.velsazo.mijnstucommapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class EditTextBackEvent extends AppCompatEditText {

    private Runnable backEventRunnable;
    private Runnable doneEventRunnable;

    public EditTextBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setOnBackEventRunnable2(EditTextBackEvent view, Runnable runnable) {
        view.setOnBackEventRunnable(runnable);
    }

    public static void setOnDoneEventRunnable2(EditTextBackEvent view, Runnable runnable) {
        view.setOnDoneEventRunnable(runnable);
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);

        // Runs after the default editor action handling, and only for IME_ACTION_DONE.
        if (actionCode == EditorInfo.IME_ACTION_DONE && doneEventRunnable != null) {
            doneEventRunnable.run();
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees the back key before the input method handles it; the callback fires on
        // key up only, once per press, and the event still goes on to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && backEventRunnable != null) {
                backEventRunnable.run();
            }
        }

        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnBackEventRunnable(@Nullable Runnable backEventRunnable) {
        this.backEventRunnable = backEventRunnable;
    }

    public void setOnDoneEventRunnable(@Nullable Runnable doneEventRunnable) {
        this.doneEventRunnable = doneEventRunnable;
    }
}
