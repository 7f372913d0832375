package com.kf5.sdk.helpcenter.entity;

/**
 * Stand-in for the KF5 SDK's help-center request kind: the screen's own list, or a search by text.
 */
public enum HelpCenterRequestType {
    DEFAULT, SEARCH
}
