/*
 * Wraps a CustomApiUserPostBody given to the constructor and hands the same object back through
 * getPostBody.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.api.bodies.CustomApiUserPostBody;

public class UserAlreadyLinkedEvent {
    private CustomApiUserPostBody postBody;

    public final CustomApiUserPostBody getPostBody() {
        return this.postBody;
    }

    public UserAlreadyLinkedEvent(CustomApiUserPostBody postBody){
        this.postBody = postBody;
    }
}
