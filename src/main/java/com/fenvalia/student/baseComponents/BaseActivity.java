/*
 * Base for screens driven by a presenter. On creation it sets the subclass's layout, binds
 * annotated views, then hands itself to the injected presenter as its view. Errors reported
 * through the view interface appear as short toasts, and hideKeyboard closes the soft keyboard for
 * whichever view holds focus.
 */
package com.fenvalia.student.baseComponents;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import javax.inject.Inject;

public abstract class BaseActivity<P extends BasePresenter, V extends BaseView> extends AppCompatActivity implements BaseView {

    /**
     * Must be injected before onCreate runs, since onCreate calls attachView on it.
     */
    @Inject
    public P mPresenter;

    public abstract int getRootView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getRootView());
        // Binding must follow setContentView so that the views it looks up exist.
        ButterKnife.bind(this);

        mPresenter.attachView((V) this);
    }

    @Override
    public void handleError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    public void hideKeyboard() {

        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view == null) {
            return;
        }

        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) {
            return;
        }

        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
