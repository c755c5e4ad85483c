/*
 * Holds the result of a user field update in one of two shapes, chosen by the constructor: success
 * data, or an error. Both shapes carry the fields map.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.User;

import java.util.HashMap;

import retrofit.RetrofitError;

public class UserFieldUpdatedEvent {

    private RetrofitError error;
    private HashMap extras;
    private HashMap<String, Object> fields;
    private String key;
    private User user;


    public final HashMap getExtras() {
        return this.extras;
    }

    public final String getKey() {
        return this.key;
    }

    public final User getUser() {
        return this.user;
    }

    public final RetrofitError getError() {

        return this.error;
    }

    public final HashMap<String, Object> getFields() {
        return this.fields;
    }

    /**
     * The success form sets the user, fields, key and extras and leaves the error null.
     */
    public UserFieldUpdatedEvent(User user, HashMap<String, Object> fields, String key, HashMap extras) {
        this.user = user;
        this.fields = fields;
        this.key = key;
        this.extras = extras;
    }

    /**
     * The error form sets only the error and fields, so getUser, getKey and getExtras return null.
     */
    public UserFieldUpdatedEvent(RetrofitError error, HashMap<String, Object> fields) {
        this.error = error;
        this.fields = fields;
    }
}
