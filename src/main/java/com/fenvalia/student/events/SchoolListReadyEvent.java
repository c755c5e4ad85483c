package com.fenvalia.student.events;

import com.fenvalia.student.model.base.CardObject;

import java.util.List;

/**
 * A new (first-page) list of school cards. requestCode is the list type the cards were loaded for, parentId the
 * id of what the list is of (CSA, curated list, major, occupation; empty for a location list), title the
 * screen title.
 */
public class SchoolListReadyEvent {
    private final List<CardObject> cards;
    private final int requestCode;
    private final String parentId;
    private final String title;

    public SchoolListReadyEvent(List<CardObject> cards, int requestCode, String parentId, String title) {
        this.cards = cards;
        this.requestCode = requestCode;
        this.parentId = parentId;
        this.title = title;
    }

    public final List<CardObject> getCards() {
        return cards;
    }

    public final int getRequestCode() {
        return requestCode;
    }

    public final String getParentId() {
        return parentId;
    }

    public final String getTitle() {
        return title;
    }
}
