/*
 * Dagger binding that creates SchoolProfileFragment instances and fills their injected fields. The
 * linker calls attach first, which looks up one binding per dependency by its key. get then builds
 * a fragment and hands it to injectMembers. injectMembers copies each dependency into the
 * fragment's package-visible fields and then lets the BaseFragment members binding inject the
 * superclass fields. The binding fields stay null until attach has run, so get and injectMembers
 * depend on that order.
 */
package com.fenvalia.student.fragments;

import com.fenvalia.student.helpers.DeepLinkHelper;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.MockLocationHelper;
import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * A {@link Binding} for {@link SchoolProfileFragment}.
 * 
 * @see SchoolProfileFragment
 */
public final class SchoolProfileFragment$$InjectAdapter extends Binding<SchoolProfileFragment>
		implements
			MembersInjector<SchoolProfileFragment>,
			Provider<SchoolProfileFragment>
{

	/**
	 * Each of these fields holds the binding for one injected dependency of the fragment; attach
	 * assigns them all and injectMembers reads them.
	 */
	private Binding<EventBus> eventBusBinding;

	private Binding<ScreenManager> screenManagerBinding;

	private Binding<UserHelper> userHelperBinding;

	private Binding<SchooldApiHelper> apiHelperBinding;

	private Binding<PreferencesHelper> preferencesHelperBinding;

	private Binding<DeepLinkHelper> deepLinkHelperBinding;

	private Binding<LocationHelper> locationHelperBinding;

	private Binding<PopupWidgetUtils> popupsBinding;

	private Binding<MockLocationHelper> mockLocationHelperBinding;

	private Binding<BaseFragment> baseFragmentBinding;

	public SchoolProfileFragment$$InjectAdapter()
	{
		// The first key is used to provide new instances and the second to inject members into
		// existing ones; false marks the binding as not a singleton, which matches get building a
		// new fragment on every call.
		super("com.fenvalia.student.fragments.SchoolProfileFragment",
				"members/com.fenvalia.student.fragments.SchoolProfileFragment", false, SchoolProfileFragment.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void attach(Linker linker)
	{
		// Keys are the fully qualified type names, and the fragment class is passed as the type
		// that requires each binding.
		eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", SchoolProfileFragment.class,
				getClass().getClassLoader());
		screenManagerBinding = (Binding<ScreenManager>) linker.requestBinding("com.fenvalia.student.utils.ScreenManager",
				SchoolProfileFragment.class, getClass().getClassLoader());
		userHelperBinding = (Binding<UserHelper>) linker.requestBinding("com.fenvalia.student.helpers.UserHelper", SchoolProfileFragment.class,
				getClass().getClassLoader());
		apiHelperBinding = (Binding<SchooldApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper",
				SchoolProfileFragment.class, getClass().getClassLoader());
		preferencesHelperBinding = (Binding<PreferencesHelper>) linker.requestBinding("com.fenvalia.student.helpers.PreferencesHelper",
				SchoolProfileFragment.class, getClass().getClassLoader());
		deepLinkHelperBinding = (Binding<DeepLinkHelper>) linker.requestBinding("com.fenvalia.student.helpers.DeepLinkHelper",
				SchoolProfileFragment.class, getClass().getClassLoader());
		locationHelperBinding = (Binding<LocationHelper>) linker.requestBinding("com.fenvalia.student.helpers.LocationHelper",
				SchoolProfileFragment.class, getClass().getClassLoader());
		popupsBinding = (Binding<PopupWidgetUtils>) linker.requestBinding("com.fenvalia.student.widgets.PopupWidgetUtils",
				SchoolProfileFragment.class, getClass().getClassLoader());
		mockLocationHelperBinding = (Binding<MockLocationHelper>) linker.requestBinding("com.fenvalia.student.helpers.MockLocationHelper",
				SchoolProfileFragment.class, getClass().getClassLoader());
		// Requested by its members key, so this binding injects the fields BaseFragment declares
		// into an existing object instead of providing a new BaseFragment.
		baseFragmentBinding = (Binding<BaseFragment>) linker.requestBinding("members/com.fenvalia.student.fragments.BaseFragment",
				SchoolProfileFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SchoolProfileFragment get()
	{
		// A new fragment is built on each call and injected before it is returned, so callers
		// never receive it without its dependencies.
		SchoolProfileFragment result = new SchoolProfileFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectMembers(SchoolProfileFragment object)
	{
		object.bus = eventBusBinding.get();
		object.screenManager = screenManagerBinding.get();
		object.userHelper = userHelperBinding.get();
		object.apiHelper = apiHelperBinding.get();
		object.preferencesHelper = preferencesHelperBinding.get();
		object.deepLinkHelper = deepLinkHelperBinding.get();
		object.locationHelper = locationHelperBinding.get();
		object.popups = popupsBinding.get();
		object.mockLocationHelper = mockLocationHelperBinding.get();
		// Superclass fields are injected last, through the separately requested BaseFragment
		// binding.
		baseFragmentBinding.injectMembers(object);
	}

}
