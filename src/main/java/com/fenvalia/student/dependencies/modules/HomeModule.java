/*
 * Dagger module whose provides method gives a new HomePresenter on each call.
 */
package com.fenvalia.student.dependencies.modules;

import com.fenvalia.student.presenters.HomePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeModule {

    @Provides
    public HomePresenter providesHomePresenter() {
        return new HomePresenter();
    }

}
