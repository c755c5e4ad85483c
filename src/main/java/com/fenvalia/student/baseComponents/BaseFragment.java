/*
 * Base for fragments driven by a presenter. onCreate hands the fragment to the injected presenter
 * as its view, and onCreateView inflates the subclass's layout, keeps it in mLayoutView and binds
 * annotated views into it. Since onCreate runs before onCreateView, the presenter is attached
 * before any views are bound. Errors become toasts and hideKeyboard closes the keyboard, and both
 * return quietly while the fragment has no activity.
 */
package com.fenvalia.student.baseComponents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import javax.inject.Inject;

public abstract class BaseFragment<P extends BasePresenter, V extends BaseView> extends Fragment implements BaseView {

    @Inject
    public P mPresenter;

    protected View mLayoutView;

    public abstract int getRootView();

    /**
     * Empty hook for subclasses to override.
     */
    public void onVisible(){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mLayoutView = inflater.inflate(getRootView(), container, false);

        // Clickable so touches don't pass through the fragment to the views underneath.
        mLayoutView.setClickable(true);

        ButterKnife.bind(this, mLayoutView);

        return mLayoutView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter.attachView((V) this);
    }

    @Override
    public void handleError(String errorMessage) {

        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Null or empty messages show no toast.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public void hideKeyboard() {
        final FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }

        // Check if no view has focus:
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }

        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) {
            return;
        }

        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
