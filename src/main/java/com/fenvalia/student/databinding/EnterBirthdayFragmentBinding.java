/*
 * Declares typed references to the enter_birthday_fragment layout's views and the
 * AuthenticationViewModel slot, plus static helpers that create or attach a binding. The inflate
 * and bind overloads without a component fill in DataBindingUtil's default component. They then
 * delegate to the deprecated overloads, which hand the layout id to ViewDataBinding to build the
 * concrete binding. A subclass supplies setViewModel, and getViewModel returns the field that
 * subclass writes.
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

public abstract class EnterBirthdayFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCreateAccount;
    @NonNull
    public final RegularInputText etBirthday;
    @NonNull
    public final ProgressBar pbProfileCompletion;
    @NonNull
    public final ToolbarView toolbar;
    @NonNull
    public final TextView tvBirthdayQuestion;
    @NonNull
    public final TextView tvNeedApproval;
    @NonNull
    public final TextView tvTermsAndPrivacyPolicy;
    @NonNull
    public final TextView tvValidBirthdayNote;
    @Bindable
    protected com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel mViewModel;
    /**
     * Receives views already resolved by the subclass, in this fixed parameter order.
     * _localFieldCount is the number of observable slots the subclass registers;
     * EnterBirthdayFragmentBindingImpl passes 1, for the birthday error LiveData.
     */
    protected EnterBirthdayFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnCreateAccount
        , RegularInputText etBirthday
        , ProgressBar pbProfileCompletion
        , ToolbarView toolbar
        , TextView tvBirthdayQuestion
        , TextView tvNeedApproval
        , TextView tvTermsAndPrivacyPolicy
        , TextView tvValidBirthdayNote
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCreateAccount = btnCreateAccount;
        this.etBirthday = etBirthday;
        this.pbProfileCompletion = pbProfileCompletion;
        this.toolbar = toolbar;
        this.tvBirthdayQuestion = tvBirthdayQuestion;
        this.tvNeedApproval = tvNeedApproval;
        this.tvTermsAndPrivacyPolicy = tvTermsAndPrivacyPolicy;
        this.tvValidBirthdayNote = tvValidBirthdayNote;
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
    public static EnterBirthdayFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EnterBirthdayFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<EnterBirthdayFragmentBinding>inflateInternal(inflater, R.layout.enter_birthday_fragment, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the view is not attached anywhere.
     */
    @NonNull
    public static EnterBirthdayFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EnterBirthdayFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<EnterBirthdayFragmentBinding>inflateInternal(inflater, R.layout.enter_birthday_fragment, null, false, component);
    }
    /**
     * Wraps an already inflated view of this layout instead of inflating a new one.
     */
    public static EnterBirthdayFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EnterBirthdayFragmentBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (EnterBirthdayFragmentBinding)bind(component, view, R.layout.enter_birthday_fragment);
    }
}
