package com.fenvalia.student.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

public class NoSuggestionsWebView extends WebView {
    private OnKeyboardSearchClickListener mListener;

    public NoSuggestionsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardSearchClickListener(OnKeyboardSearchClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Overrides the onCreateInputConnection of the currently used WebView,
     * changing the imeOptions to IME_ACTION_SEARCH and using the visible
     * password input type so the keyboard shows no suggestions.
     *
     * @param outAttrs the current outAttrs
     * @return a plain input connection for this view
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // With fullEditor false, committed text reaches the view as key events instead of being
        // edited in place.
        BaseInputConnection connection = new BaseInputConnection(this, false);
        // Makes the keyboard's action key a search key. Pressing it arrives here as an Enter key
        // event.
        outAttrs.imeOptions = EditorInfo.IME_ACTION_SEARCH;
        // Keyboards show no suggestion strip for the visible-password variation, so it is used
        // instead of plain text.
        outAttrs.inputType = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        return connection;
    }

    /**
     * Interface to trigger a callback for clicks on the virtual keyboard's
     * search button.
     */
    public interface OnKeyboardSearchClickListener {
        void onSearchClicked();
    }

    /**
     * This method uses the interface we defined before, and calls its
     * onSearchClicked method when an enter key event is dispatched.
     *
     * @param event current KeyEvent
     * @return super's dispatchKeyEvent(event));
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The listener runs before the WebView sees the event, and the event is still passed on,
        // not consumed.
        int action = event.getKeyCode();
        if (action == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            mListener.onSearchClicked();
        }
        return super.dispatchKeyEvent(event);
    }
}
