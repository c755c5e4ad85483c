package com.fenvalia.student.dependencies.modules;

import com.fenvalia.student.apiHelpers.UserApiHelper;
import com.fenvalia.student.arch.ApiBuilder;
import com.fenvalia.student.domain.UserDataRepository;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    /**
     * One ApiBuilder per component (DaggerAppComponent keeps it in a DoubleCheck).
     */
    @Provides
    @Singleton
    public ApiBuilder providesApiBuilder() {
        return new ApiBuilder();
    }

    /**
     * The repository talks to the tcf host, and to the itk host for school suggestions.
     */
    @Provides
    public UserDataRepository providesUserDataRepository(ApiBuilder apiBuilder) {
        return new UserDataRepository(
                apiBuilder.getTcfRxRetrofitInterface(UserApiHelper.class),
                apiBuilder.getUcoachRXRetrofitInterface(UserApiHelper.class));
    }
}
