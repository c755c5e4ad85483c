/*
 * Abstract binding for the test scores layout. It holds a final reference to each view the binding
 * touches: a SwipeRefreshLayout, a LinearLayout form container, three TextView headings and a set
 * of FormEntryView fields. It also holds the @Bindable view model slot. Every static inflate and
 * bind factory resolves to R.layout.test_scores_fragment through the ViewDataBinding base and
 * casts the result to this type. Callers get an instance from a factory, then hand it a view model
 * through setViewModel. A concrete subclass such as TestScoresFragmentBindingImpl supplies
 * setViewModel and the code that pushes data into the views.
 */
package com.fenvalia.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvalia.student.R;
import com.fenvalia.student.tcf.profile.FormEntryView;
import com.fenvalia.student.tcf.profile.testScores.TestScoresViewModel;

/**
 * Each view field is public, final and set once in the constructor, so a binding's view references
 * never change; only mViewModel is replaced after construction.
 */
@SuppressWarnings("unchecked")
public abstract class TestScoresFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llFormParent;
    @NonNull
    public final FormEntryView pedCombinedWritingAct;
    @NonNull
    public final FormEntryView pedEnglishAct;
    @NonNull
    public final FormEntryView pedEvidenceReadingWritingScore;
    @NonNull
    public final FormEntryView pedGpa;
    @NonNull
    public final FormEntryView pedGpaWeighting;
    @NonNull
    public final FormEntryView pedMathAct;
    @NonNull
    public final FormEntryView pedMathScoreNew;
    @NonNull
    public final FormEntryView pedReadingAct;
    @NonNull
    public final FormEntryView pedSatMathScoreOld;
    @NonNull
    public final FormEntryView pedSatReadingScoreOld;
    @NonNull
    public final FormEntryView pedSatScoreNew;
    @NonNull
    public final FormEntryView pedSatScoreOld;
    @NonNull
    public final FormEntryView pedSatType;
    @NonNull
    public final FormEntryView pedScienceAct;
    @NonNull
    public final FormEntryView pedTcfActScore;
    @NonNull
    public final FormEntryView pedWritingScoreNew;
    @NonNull
    public final FormEntryView pedWritingScoreOld;
    @NonNull
    public final SwipeRefreshLayout srl;
    @NonNull
    public final TextView tvAct;
    @NonNull
    public final TextView tvGpa;
    @NonNull
    public final TextView tvSat;
    @Bindable
    protected TestScoresViewModel mViewModel;

    /**
     * Takes the views the subclass has already located and copies each into its field.
     * _localFieldCount tells the base class how many observed values the subclass will track;
     * TestScoresFragmentBindingImpl passes 2, one for user and one for loading.
     */
    protected TestScoresFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        LinearLayout llFormParent, FormEntryView pedCombinedWritingAct, FormEntryView pedEnglishAct,
                                        FormEntryView pedEvidenceReadingWritingScore, FormEntryView pedGpa,
                                        FormEntryView pedGpaWeighting, FormEntryView pedMathAct,
                                        FormEntryView pedMathScoreNew, FormEntryView pedReadingAct,
                                        FormEntryView pedSatMathScoreOld, FormEntryView pedSatReadingScoreOld,
                                        FormEntryView pedSatScoreNew, FormEntryView pedSatScoreOld,
                                        FormEntryView pedSatType, FormEntryView pedScienceAct,
                                        FormEntryView pedTcfActScore, FormEntryView pedWritingScoreNew,
                                        FormEntryView pedWritingScoreOld, SwipeRefreshLayout srl, TextView tvAct,
                                        TextView tvGpa, TextView tvSat) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llFormParent = llFormParent;
        this.pedCombinedWritingAct = pedCombinedWritingAct;
        this.pedEnglishAct = pedEnglishAct;
        this.pedEvidenceReadingWritingScore = pedEvidenceReadingWritingScore;
        this.pedGpa = pedGpa;
        this.pedGpaWeighting = pedGpaWeighting;
        this.pedMathAct = pedMathAct;
        this.pedMathScoreNew = pedMathScoreNew;
        this.pedReadingAct = pedReadingAct;
        this.pedSatMathScoreOld = pedSatMathScoreOld;
        this.pedSatReadingScoreOld = pedSatReadingScoreOld;
        this.pedSatScoreNew = pedSatScoreNew;
        this.pedSatScoreOld = pedSatScoreOld;
        this.pedSatType = pedSatType;
        this.pedScienceAct = pedScienceAct;
        this.pedTcfActScore = pedTcfActScore;
        this.pedWritingScoreNew = pedWritingScoreNew;
        this.pedWritingScoreOld = pedWritingScoreOld;
        this.srl = srl;
        this.tvAct = tvAct;
        this.tvGpa = tvGpa;
        this.tvSat = tvSat;
    }

    /**
     * Implementations store the model in mViewModel, mark the bindings dirty and schedule a
     * rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable TestScoresViewModel viewModel);

    /**
     * Returns the last value passed to setViewModel, or null if none has been set yet.
     */
    @Nullable
    public TestScoresViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default DataBindingComponent and delegates to the four-argument form; with
     * attachToRoot true the inflated layout is also added to root.
     */
    @NonNull
    public static TestScoresFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TestScoresFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id given here and returns its binding; the type
        // argument makes the result this abstract type.
        return ViewDataBinding.<TestScoresFragmentBinding>inflateInternal(inflater, R.layout.test_scores_fragment, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the caller must add the returned root view to a container
     * itself.
     */
    @NonNull
    public static TestScoresFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TestScoresFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object component) {
        // A null parent with attachToRoot false returns the layout's root detached from any view
        // group.
        return ViewDataBinding.<TestScoresFragmentBinding>inflateInternal(inflater, R.layout.test_scores_fragment, null, false, component);
    }

    /**
     * Wraps a view that already holds this layout instead of inflating a new one, using the
     * default component.
     */
    @NonNull
    public static TestScoresFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TestScoresFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from test_scores_fragment; any other layout
        // yields a different binding type here.
        return (TestScoresFragmentBinding)bind(component, view, R.layout.test_scores_fragment);
    }
}
