/*
 * Base type for the suggest-schools screen binding, holding its four views and the bound
 * SuggestSchoolsViewModel. Static factories inflate the suggest_schools_fragment layout or bind an
 * existing view. The subclass supplies setViewModel and the rebinding logic.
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
import androidx.recyclerview.widget.RecyclerView;

import com.fenvalia.student.R;
import com.fenvalia.student.tcf.discovery.schools.SuggestSchoolsViewModel;

public abstract class SuggestSchoolsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final View layoutNoSearchResults;
    @NonNull
    public final View layoutSearchSchoolsEditText;
    @NonNull
    public final LinearLayout llParent;
    @NonNull
    public final RecyclerView rvSuggest;
    @Bindable
    protected SuggestSchoolsViewModel mViewModel;
    protected SuggestSchoolsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, View layoutNoSearchResults, View layoutSearchSchoolsEditText, LinearLayout llParent, RecyclerView rvSuggest) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutNoSearchResults = layoutNoSearchResults;
        this.layoutSearchSchoolsEditText = layoutSearchSchoolsEditText;
        this.llParent = llParent;
        this.rvSuggest = rvSuggest;
    }
    /**
     * Implemented by the subclass, which must also mark the view model dirty and schedule a
     * rebind.
     */
    public abstract void setViewModel(@Nullable SuggestSchoolsViewModel viewModel);
    @Nullable
    public SuggestSchoolsViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static SuggestSchoolsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component from DataBindingUtil when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    @SuppressWarnings("unchecked")
    public static SuggestSchoolsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns the matching binding.
        return ViewDataBinding.<SuggestSchoolsFragmentBinding>inflateInternal(inflater, R.layout.suggest_schools_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static SuggestSchoolsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    @SuppressWarnings("unchecked")
    public static SuggestSchoolsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller is responsible for adding
        // the root view.
        return ViewDataBinding.<SuggestSchoolsFragmentBinding>inflateInternal(inflater, R.layout.suggest_schools_fragment, null, false, component);
    }
    public static SuggestSchoolsFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @SuppressWarnings("unchecked")
    public static SuggestSchoolsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of a suggest_schools_fragment layout.
        return (SuggestSchoolsFragmentBinding)bind(component, view, R.layout.suggest_schools_fragment);
    }
}
