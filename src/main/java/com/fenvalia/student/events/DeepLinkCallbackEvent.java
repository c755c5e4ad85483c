/*
 * Each constructor fills a different subset of fields and sets type. A School gives 0, a
 * ScholarshipItemCard gives 10, the list with a path prefix gives 9, and the list with an explicit
 * type gets whatever the caller passes. Fields a constructor does not touch stay null, so readers
 * should branch on getType first.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.model.gson.ScholarshipItemCard;
import com.fenvalia.student.model.gson.School;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries deep link data. It is created with different parameters based on the circumstances;
 * the type tells which kind of data it holds.
 */

public class DeepLinkCallbackEvent {
    private List<CardObject> cards;
    private ScholarshipItemCard scholarshipCard;
    private School school;

    public final String getDeepLinkArg() {
        return deepLinkArg;
    }

    public final String getDeepLinkHost() {
        return deepLinkHost;
    }

    public final int getType() {
        return type;
    }

    private int type = -1;

    public final String getDeepLinkPath() {
        return deepLinkPath;
    }

    public final String getDeepLinkTitle() {
        return deepLinkTitle;
    }

    private String deepLinkPath;
    private String deepLinkTitle;

    private String deepLinkArg;
    private String deepLinkHost;

    public final School getSchool() {
        return school;
    }

    public final List<CardObject> getCards() {
        return cards;
    }

    /**
     * This constructor stores path in deepLinkArg and pathPrefix in deepLinkHost, leaving
     * deepLinkPath null.
     */
    public DeepLinkCallbackEvent(ArrayList schools, String path, String pathPrefix, String deeplinkTitle) {
        this.cards = schools;
        this.type = 9;
        this.deepLinkArg = path;
        this.deepLinkHost = pathPrefix;
        this.deepLinkTitle = deeplinkTitle;
    }

    /**
     * Unlike the constructor above, name goes to deepLinkPath while the arg and host fields stay
     * null.
     */
    public DeepLinkCallbackEvent(ArrayList schools, int type, String name, String title) {
        this.cards = schools;
        this.type = type;
        this.deepLinkPath = name;
        this.deepLinkTitle = title;
    }

    public DeepLinkCallbackEvent(final School school) {
        this.school = school;
        type = 0;
    }

    public DeepLinkCallbackEvent(final ScholarshipItemCard scholarshipCard) {
        this.scholarshipCard = scholarshipCard;
        type = 10;
    }

    public final ScholarshipItemCard getScholarshipCard() {
        return scholarshipCard;
    }
}
