package com.fenvalia.student.dependencies.modules;

import com.fenvalia.student.apiHelpers.UserApiHelper;
import com.fenvalia.student.arch.ApiBuilder;
import com.fenvalia.student.domain.UserDataRepository;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger 2 module of the current app's view models: one ApiBuilder, and the UserDataRepository built on its tcf
 * and ucoach services.
 */
@Module
public class AppModule {

    @Provides
    @Singleton
    public ApiBuilder providesApiBuilder() {
        return new ApiBuilder();
    }

    @Provides
    public UserDataRepository providesUserDataRepository(ApiBuilder apiBuilder) {
        return new UserDataRepository(apiBuilder.getTcfRxRetrofitInterface(UserApiHelper.class),
                apiBuilder.getUcoachRXRetrofitInterface(UserApiHelper.class));
    }
}
