/*
 * Builds the home-screen graph from a HomeModule, creating a default module when the Builder was
 * given none. Only NotificationsFragment injection does any work: it sets a presenter obtained
 * from the module. The activity inject methods are empty.
 */
package com.fenvalia.student.dependencies.components;

import com.fenvalia.student.baseComponents.BaseFragment_MembersInjector;
import com.fenvalia.student.dependencies.modules.HomeModule;
import com.fenvalia.student.dependencies.modules.HomeModule_ProvidesHomePresenterFactory;
import com.fenvalia.student.tcf.home.HomeActivity;
import com.fenvalia.student.tcf.locations.PlacesActivity;
import com.fenvalia.student.ui.activities.UpdateRequiredActivity;
import com.fenvalia.student.ui.fragments.NotificationsFragment;

import dagger.internal.Preconditions;

public final class DaggerHomeComponent implements HomeComponent {
  private HomeModule homeModule;

  private DaggerHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static HomeComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.homeModule = builder.homeModule;
  }

  @Override
  public void inject(NotificationsFragment notificationsFragment) {
    injectNotificationsFragment(notificationsFragment);
  }

  private NotificationsFragment injectNotificationsFragment(
      NotificationsFragment instance) {
    // No scoping applies, so every injected fragment gets its own presenter from a new call to the
    // module's provides method.
    BaseFragment_MembersInjector.injectMPresenter(
        instance, HomeModule_ProvidesHomePresenterFactory.proxyProvidesHomePresenter(homeModule));
    return instance;
  }

  /**
   * These inject calls set nothing on the activities they receive.
   */
  @Override
  public void inject(HomeActivity homeActivity) {}

  @Override
  public void inject(PlacesActivity placesActivity) {}

  @Override
  public void inject(UpdateRequiredActivity updateRequiredActivity) {}

  public static final class Builder {
    private HomeModule homeModule;

    private Builder() {}

    /**
     * Without this default, a Builder used with no homeModule(...) call would leave the component
     * holding a null module.
     */
    public HomeComponent build() {
      if (homeModule == null) {
        this.homeModule = new HomeModule();
      }
      return new DaggerHomeComponent(this);
    }

    public Builder homeModule(HomeModule homeModule) {
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }
  }
}
