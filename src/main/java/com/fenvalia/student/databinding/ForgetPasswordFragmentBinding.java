/*
 * Gives typed access to the views of the forget_password_fragment layout and holds the
 * ForgetPasswordViewModel that the layout binds to. Instances come only from the static inflate
 * and bind methods. The overloads without a component fill in DataBindingUtil's default component
 * and delegate to the deprecated overloads, which pass R.layout.forget_password_fragment to
 * ViewDataBinding and cast the result to this type. The view fields are fixed at construction; the
 * view model is supplied later through setViewModel and read back with getViewModel.
 */
package com.fenvalia.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.me.baseAndroid.view.RegularInputText;
import com.me.baseAndroid.view.ToolbarView;
import com.fenvalia.student.R;
import com.fenvalia.student.tcf.auth.forgetpassword.ForgetPasswordViewModel;

public abstract class ForgetPasswordFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView description;

    @NonNull
    public final RegularInputText email;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final Button send;

    @NonNull
    public final ToolbarView toolbar;

    @NonNull
    public final TextView tvResetPassword;

    @Bindable
    protected ForgetPasswordViewModel mViewModel;

    /**
     * Takes views the subclass has already found in the inflated tree and stores each once in a
     * final field, so every field refers to this one layout instance.
     */
    protected ForgetPasswordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout container, TextView description, RegularInputText email, ProgressBar loading,
        Button send, ToolbarView toolbar, TextView tvResetPassword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.description = description;
        this.email = email;
        this.loading = loading;
        this.send = send;
        this.toolbar = toolbar;
        this.tvResetPassword = tvResetPassword;
    }

    public abstract void setViewModel(@Nullable ForgetPasswordViewModel viewModel);

    @Nullable
    public ForgetPasswordViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ForgetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // As with LayoutInflater, attachToRoot true adds the inflated layout to root, while false
        // uses root only for the root view's layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ForgetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ForgetPasswordFragmentBinding>inflateInternal(inflater, R.layout.forget_password_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static ForgetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ForgetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself.
        return ViewDataBinding.<ForgetPasswordFragmentBinding>inflateInternal(inflater, R.layout.forget_password_fragment, null, false, component);
    }

    @NonNull
    public static ForgetPasswordFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ForgetPasswordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view tree that is already inflated; the cast only holds if that tree came from
        // forget_password_fragment.
        return (ForgetPasswordFragmentBinding)bind(component, view, R.layout.forget_password_fragment);
    }
}
