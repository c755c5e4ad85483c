/*
 * Event carrying a URL string exactly as the constructor received it.
 */
package com.fenvalia.student.events;

public class MetadataUrlReadyEvent {

    public final String getUrl() {
        return url;
    }

    private String url;

    public MetadataUrlReadyEvent(String url) {
        this.url = url;
    }
}
