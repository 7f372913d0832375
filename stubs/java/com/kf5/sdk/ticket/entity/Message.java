package com.kf5.sdk.ticket.entity;

/**
 * Stand-in for the KF5 SDK's stored ticket mark: the last comment of a ticket the user has seen
 * (kept by KF5SDKtoHelper; a ticket whose last comment differs shows its update mark).
 */
public class Message {
    private String id;
    private String lastCommentId;
    private boolean read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastCommentId() {
        return lastCommentId;
    }

    public void setLastCommentId(String lastCommentId) {
        this.lastCommentId = lastCommentId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
