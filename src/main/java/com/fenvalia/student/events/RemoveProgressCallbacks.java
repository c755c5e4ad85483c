/*
 * Marker class with no fields, so only its type carries meaning.
 */
package com.fenvalia.student.events;

public class RemoveProgressCallbacks {
    public RemoveProgressCallbacks(){
        // blank
    }
}
