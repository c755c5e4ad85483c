/*
 * Gives typed access to the views of the help_fragment form (name, email and message inputs, a
 * submit button, a progress bar, a scroll view and a toolbar) and holds the HelpViewModel the
 * layout binds to. Instances come only from the static inflate and bind methods. Each overload
 * without a component uses DataBindingUtil's default component and delegates to a deprecated
 * overload, which passes R.layout.help_fragment to ViewDataBinding. The view model is set later
 * through the abstract setViewModel and read back with getViewModel.
 */
package com.fenvalia.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.me.baseAndroid.view.RegularInputText;
import com.me.baseAndroid.view.ToolbarView;
import com.fenvalia.student.R;
import com.fenvalia.student.tcf.help.HelpViewModel;
import com.fenvalia.student.tcf.help.TextCounterInputLayout;

public abstract class HelpFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final RegularInputText email;

    /**
     * The message input sits inside this layout, so the message field and this field are separate
     * views: the error state is applied to this one.
     */
    @NonNull
    public final TextCounterInputLayout inputLayoutMessage;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final RegularInputText message;

    @NonNull
    public final RegularInputText name;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ToolbarView toolbar;

    /**
     * Stays null until setViewModel is called; the subclass reads it whenever it evaluates the
     * layout's expressions.
     */
    @Bindable
    protected HelpViewModel mViewModel;

    /**
     * Views arrive in a fixed order from the subclass, and each is stored in a final field for the
     * life of the binding.
     */
    protected HelpFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnSubmit, RegularInputText email, TextCounterInputLayout inputLayoutMessage,
        ProgressBar loading, RegularInputText message, RegularInputText name, ScrollView scrollView,
        ToolbarView toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.email = email;
        this.inputLayoutMessage = inputLayoutMessage;
        this.loading = loading;
        this.message = message;
        this.name = name;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    /**
     * The subclass implements this; null is accepted and leaves the form without a view model.
     */
    public abstract void setViewModel(@Nullable HelpViewModel viewModel);

    @Nullable
    public HelpViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static HelpFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the layout to root; false only borrows root's layout parameters,
        // as LayoutInflater does.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HelpFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HelpFragmentBinding>inflateInternal(inflater, R.layout.help_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static HelpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HelpFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Uses a null parent and no attachment, so the caller places the returned root view.
        return ViewDataBinding.<HelpFragmentBinding>inflateInternal(inflater, R.layout.help_fragment, null, false, component);
    }

    @NonNull
    public static HelpFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HelpFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from help_fragment.
        return (HelpFragmentBinding)bind(component, view, R.layout.help_fragment);
    }
}
