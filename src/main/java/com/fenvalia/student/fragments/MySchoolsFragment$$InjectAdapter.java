/*
 * Dagger binding that creates MySchoolsFragment instances and fills their injected fields. attach
 * looks up one binding per dependency by its string key through the Linker and keeps them in
 * fields. get builds a fragment with the no-argument constructor and passes it to injectMembers,
 * which copies a value from each binding into the fragment's package-visible fields and then lets
 * the CardListFragment members binding fill the inherited fields. attach has to run before get or
 * injectMembers, because every binding field stays null until then.
 */
package com.fenvalia.student.fragments;

import com.fenvalia.student.helpers.DeepLinkHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class MySchoolsFragment$$InjectAdapter extends Binding<MySchoolsFragment> implements MembersInjector<MySchoolsFragment>, Provider<MySchoolsFragment> {
    private Binding<EventBus> busBinding;
    private Binding<ScreenManager> screenManagerBinding;
    private Binding<UserHelper> userHelperBinding;
    private Binding<DeepLinkHelper> deepLinkHelperBinding;
    private Binding<SchooldApiHelper> apiHelperBinding;
    private Binding<PopupWidgetUtils> popupsBinding;
    private Binding<CardListFragment> parentBinding;

    public MySchoolsFragment$$InjectAdapter() {
        // The first key serves requests for the fragment itself and the "members/" key serves
        // requests for field injection only; false marks the binding as not a singleton, so each
        // get call returns a new fragment.
        super("com.fenvalia.student.fragments.MySchoolsFragment", "members/com.fenvalia.student.fragments.MySchoolsFragment", false, MySchoolsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        this.busBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", MySchoolsFragment.class, this.getClass().getClassLoader());
        this.screenManagerBinding = (Binding<ScreenManager>) linker.requestBinding("com.fenvalia.student.utils.ScreenManager", MySchoolsFragment.class, this.getClass().getClassLoader());
        this.userHelperBinding = (Binding<UserHelper>) linker.requestBinding("com.fenvalia.student.helpers.UserHelper", MySchoolsFragment.class, this.getClass().getClassLoader());
        this.deepLinkHelperBinding = (Binding<DeepLinkHelper>) linker.requestBinding("com.fenvalia.student.helpers.DeepLinkHelper", MySchoolsFragment.class, this.getClass().getClassLoader());
        this.apiHelperBinding = (Binding<SchooldApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper", MySchoolsFragment.class, this.getClass().getClassLoader());
        this.popupsBinding = (Binding<PopupWidgetUtils>) linker.requestBinding("com.fenvalia.student.widgets.PopupWidgetUtils", MySchoolsFragment.class, this.getClass().getClassLoader());
        // The "members/" key asks for field injection of the superclass only, so
        // CardListFragment's fields are filled on this same instance without constructing a second
        // object.
        this.parentBinding = (Binding<CardListFragment>) linker.requestBinding("members/com.fenvalia.student.fragments.CardListFragment", MySchoolsFragment.class, this.getClass().getClassLoader(), false, true);
    }

    @Override
    public MySchoolsFragment get() {
        MySchoolsFragment mySchoolsFragment = new MySchoolsFragment();
        this.injectMembers(mySchoolsFragment);
        return mySchoolsFragment;
    }

    @Override
    public void injectMembers(MySchoolsFragment mySchoolsFragment) {
        mySchoolsFragment.bus = this.busBinding.get();
        mySchoolsFragment.screenManager = this.screenManagerBinding.get();
        mySchoolsFragment.userHelper = this.userHelperBinding.get();
        mySchoolsFragment.deepLinkHelper = this.deepLinkHelperBinding.get();
        mySchoolsFragment.apiHelper = this.apiHelperBinding.get();
        mySchoolsFragment.popups = this.popupsBinding.get();
        // Superclass fields are injected after this class's own six fields.
        this.parentBinding.injectMembers(mySchoolsFragment);
    }
}
