/*
 * Chooses which of the status bar and navigation bar to hide; FLAG_SHOW_BAR hides neither.
 */
package com.belderia.uifeature.immersion;

public enum BarHide {
    /**
     * 显示导航栏，隐藏状态栏
     */
    FLAG_HIDE_STATUS_BAR,
    /**
     * 隐藏导航栏，显示状态栏
     */
    FLAG_HIDE_NAVIGATION_BAR,
    /**
     * 隐藏导航栏和状态栏
     */
    FLAG_HIDE_BAR,
    /**
     * 显示导航栏和状态栏
     */
    FLAG_SHOW_BAR
}
