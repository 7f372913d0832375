package com.kf5.sdk.ticket.entity;

import org.json.JSONObject;

/**
 * Stand-in for the KF5 SDK's ticket of the user, as the Kf5/tickets answer lists it:
 * {id, title, status, last_comment_id, updated_at}.
 */
public class Requester {
    private final int id;
    private final String title;
    private final int status;
    private int last_comment_id;
    private final String updated_at;

    public Requester(JSONObject json) {
        id = json.optInt("id");
        title = json.optString("title");
        status = json.optInt("status");
        last_comment_id = json.optInt("last_comment_id");
        updated_at = json.optString("updated_at");
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public int getLast_comment_id() {
        return last_comment_id;
    }

    public void setLast_comment_id(int last_comment_id) {
        this.last_comment_id = last_comment_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
