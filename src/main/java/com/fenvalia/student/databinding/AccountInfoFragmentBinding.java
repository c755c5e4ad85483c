/*
 * Abstract data binding for the account info screen. It holds the swipe-refresh root, the form
 * container, three form entry views and the change-password item as final fields, keeps the bound
 * view model, and offers static factories. The short inflate and bind overloads pass the default
 * binding component to the deprecated overloads, which inflate or bind the account_info_fragment
 * layout through the base class. AccountInfoFragmentBindingImpl fills the fields and implements
 * setViewModel.
 */
package com.fenvalia.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvalia.student.R;
import com.fenvalia.student.tcf.common.ui.ProfileItemView;
import com.fenvalia.student.tcf.profile.FormEntryView;
import com.fenvalia.student.tcf.profile.accountInformation.AccountInfoViewModel;

public abstract class AccountInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llFormParent;

  @NonNull
  public final FormEntryView pedBestDescribe;

  @NonNull
  public final FormEntryView pedEmail;

  @NonNull
  public final FormEntryView pedUserName;

  @NonNull
  public final ProfileItemView pivChangePassword;

  @NonNull
  public final SwipeRefreshLayout srl;

  /**
   * Bindable, so setViewModel can announce a change by property id. The subclass writes it and
   * getViewModel reads it back; it stays null until a view model is set.
   */
  @Bindable
  protected AccountInfoViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The Impl passes 2: one
   * for the loading LiveData and one for the user LiveData.
   */
  protected AccountInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llFormParent, FormEntryView pedBestDescribe, FormEntryView pedEmail,
      FormEntryView pedUserName, ProfileItemView pivChangePassword, SwipeRefreshLayout srl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llFormParent = llFormParent;
    this.pedBestDescribe = pedBestDescribe;
    this.pedEmail = pedEmail;
    this.pedUserName = pedUserName;
    this.pivChangePassword = pivChangePassword;
    this.srl = srl;
  }

  public abstract void setViewModel(@Nullable AccountInfoViewModel viewModel);

  @Nullable
  public AccountInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AccountInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated hierarchy is added to root; with false, root only
    // supplies layout parameters.
    return (AccountInfoFragmentBinding)ViewDataBinding.<AccountInfoFragmentBinding>inflateInternal(inflater, R.layout.account_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AccountInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a container and is not
    // attached.
    return (AccountInfoFragmentBinding)ViewDataBinding.<AccountInfoFragmentBinding>inflateInternal(inflater, R.layout.account_info_fragment, null, false, component);
  }

  public static AccountInfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an account_info_fragment layout; the result is cast to this
    // type.
    return (AccountInfoFragmentBinding)bind(component, view, R.layout.account_info_fragment);
  }
}
