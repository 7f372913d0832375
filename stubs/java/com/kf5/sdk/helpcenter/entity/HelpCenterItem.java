package com.kf5.sdk.helpcenter.entity;

import org.json.JSONObject;

/**
 * Stand-in for the KF5 SDK's help-center row: a category or an article, {id, title} in the answer.
 */
public class HelpCenterItem {
    private final int id;
    private final String title;

    public HelpCenterItem(JSONObject json) {
        id = json.optInt("id");
        title = json.optString("title");
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
