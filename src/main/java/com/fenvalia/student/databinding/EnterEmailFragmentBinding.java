/*
 * Holds typed references to the enter_email_fragment layout's button, email input, progress bar,
 * toolbar and two text views. It also holds the AuthenticationViewModel slot that a subclass's
 * setViewModel fills. The inflate and bind overloads without a component pass DataBindingUtil's
 * default component to the deprecated overloads. Those hand the layout id to ViewDataBinding,
 * which creates or attaches the concrete binding.
 */
package com.fenvalia.student.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.me.baseAndroid.view.RegularInputText;
import com.me.baseAndroid.view.ToolbarView;
import com.fenvalia.student.R;

public abstract class EnterEmailFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button btnNext;
    @NonNull
    public final RegularInputText etEmail;
    @NonNull
    public final ProgressBar pbProfileCompletion;
    @NonNull
    public final ToolbarView toolbar;
    @NonNull
    public final TextView tvGreeting;
    @NonNull
    public final TextView tvWhatsYourEmail;
    @Bindable
    protected com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel mViewModel;
    /**
     * Stores views the subclass resolved, in this parameter order. _localFieldCount goes to
     * ViewDataBinding as the number of observable slots the subclass may register.
     */
    protected EnterEmailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnNext
        , RegularInputText etEmail
        , ProgressBar pbProfileCompletion
        , ToolbarView toolbar
        , TextView tvGreeting
        , TextView tvWhatsYourEmail
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.etEmail = etEmail;
        this.pbProfileCompletion = pbProfileCompletion;
        this.toolbar = toolbar;
        this.tvGreeting = tvGreeting;
        this.tvWhatsYourEmail = tvWhatsYourEmail;
    }
    public abstract void setViewModel(@Nullable com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel ViewModel);

    @Nullable
    public com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates the layout with root as parent, adding it to root only when attachToRoot is true.
     */
    @NonNull
    public static EnterEmailFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EnterEmailFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<EnterEmailFragmentBinding>inflateInternal(inflater, R.layout.enter_email_fragment, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the view is not attached anywhere.
     */
    @NonNull
    public static EnterEmailFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EnterEmailFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<EnterEmailFragmentBinding>inflateInternal(inflater, R.layout.enter_email_fragment, null, false, component);
    }
    /**
     * Wraps an already inflated view of this layout instead of inflating a new one.
     */
    public static EnterEmailFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EnterEmailFragmentBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (EnterEmailFragmentBinding)bind(component, view, R.layout.enter_email_fragment);
    }
}
