package com.kf5.sdk.ticket.entity;

/**
 * Stand-in for the KF5 SDK's choice row of the rating screen: a text and whether it is chosen.
 */
public class CheckItem {
    private final String content;
    private boolean selected;

    public CheckItem(String content, boolean selected) {
        this.content = content;
        this.selected = selected;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
