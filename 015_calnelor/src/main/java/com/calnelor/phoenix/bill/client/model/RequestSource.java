package com.calnelor.phoenix.bill.client.model;

/**
 * Where a bill query comes from: the web app, the open API (all sides or the seller side), a
 * channel, the original-bill view, or the standard purchaser view.
 */
public enum RequestSource {
    APP("APP"),
    OPEN("OPEN"),
    OPEN_AR("OPEN_AR"),
    CHANNEL("CHANNEL"),
    ORIGINAL_VIEW("ORIGINAL_VIEW"),
    STANDARD_AP("STANDARD_AP");

    private final String value;

    RequestSource(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
