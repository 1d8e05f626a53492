/*
 * Kinds of home-screen page, which the pager adapter maps to tab positions.
 */
package com.app.autocallrecorder.model;

public enum PageType {
    RECORDING, SETTING, BACKUP, MOBILE_LOCATOR
}
