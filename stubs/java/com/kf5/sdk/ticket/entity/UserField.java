package com.kf5.sdk.ticket.entity;

import org.json.JSONObject;

/**
 * Stand-in for the KF5 SDK's ticket field, {name, value} in the Kf5/ticket_fields answer.
 */
public class UserField {
    private final String name;
    private final String value;

    public UserField(JSONObject json) {
        name = json.optString("name");
        value = json.optString("value");
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
