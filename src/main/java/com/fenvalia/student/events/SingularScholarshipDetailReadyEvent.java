/*
 * Wraps a single ScholarshipItemCard, stored by reference at construction and returned by
 * getScholarship, with no other state.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.gson.ScholarshipItemCard;

public class SingularScholarshipDetailReadyEvent {

    private ScholarshipItemCard scholarship;

    public final ScholarshipItemCard getScholarship() {
        return this.scholarship;
    }

    public SingularScholarshipDetailReadyEvent(ScholarshipItemCard scholarship){
        this.scholarship = scholarship;
    }
}
