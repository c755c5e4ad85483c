/*
 * Pairs a User with a RetrofitError, both stored as passed to the single constructor, so a
 * receiver reads either or both through the getters.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.User;

import retrofit.RetrofitError;

public class UserCreatedEvent {
    private final User user;
    private RetrofitError error;

    public final User getUser() {
        return this.user;
    }
    public final RetrofitError getError() {
        return this.error;
    }

    public UserCreatedEvent(User user, RetrofitError error){
        this.user = user;
        this.error = error;
    }
}
