/*
 * Wraps one School object passed to the constructor, and getSchool returns that same reference.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.gson.School;

public class SingularSchoolReadyEvent {
    private School school;

    /**
     * return school
     */
    public final School getSchool() {
        return this.school;
    }

    public SingularSchoolReadyEvent(School school) {
        this.school = school;
    }
}
