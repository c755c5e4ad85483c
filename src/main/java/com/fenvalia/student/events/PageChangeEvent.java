/*
 * Event carrying a page number, returned unchanged by getPage.
 */
package com.fenvalia.student.events;

public class PageChangeEvent {

    public final int getPage() {
        return page;
    }

    private int page;


    public PageChangeEvent(int page) {
        this.page = page;
    }

}
