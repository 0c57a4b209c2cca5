/*
 * Mutable settings for the status, navigation and title bars: colors, alphas, visibility, dark
 * fonts, keyboard handling and the views they apply to. All are public fields that callers read
 * and write directly. clone copies each field shallowly, so copies share the same views and the
 * same viewColorMap.
 */
package com.belderia.uifeature.immersion;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import java.util.HashMap;
import java.util.Map;

public class BarConfig implements Cloneable {
    @ColorInt
    public int statusBarColorRes = Color.TRANSPARENT;
    @ColorInt
    public int statusBarColor = Color.BLACK;
    /**
     * 顶部StatusBar透明度
     */
    @FloatRange(from = 0, to = 1)
    public float statusBarAlpha = 0.0f;
    /**
     * 底部NavigationBar透明度
     */
    @FloatRange(from = 0, to = 1)
    public float navigationBarAlpha = 0.0f;
    /**
     * 全屏
     */
    public boolean fullScreen = false;
    /**
     * 全屏包括状态栏
     */
    public boolean fullScreenStatusBar = false;
    /**
     * 隐藏BarView
     */
    public BarHide barHide = BarHide.FLAG_SHOW_BAR;
    /**
     * 头部弹窗标题栏View
     */
    public View titleBarView;
    public View statusBarView;
    public View navigationBarView;
    @ColorInt
    public int barViewColor;
    public View fitsLayoutView;
    /**
     * 导航栏深色字体
     */
    public boolean navigationBarDarkFont = false;
    /**
     * 状态栏深色字体
     */
    public boolean statusBarDarkFont = true;

    public int barHeight;
    //  -------------------底部导航栏属性---------------------

    /**
     * 底部NavigationBar颜色
     */
    @ColorInt
    public int navigationBarColor = Color.BLACK;
    @ColorInt
    public int navigationBarColorRes = Color.BLACK;
    /**
     * 底部NavigationBar高度
     */
    public int navigationBarHeight;
    /**
     * BarView显示的View和View的BarColorInt颜色,该属性是一个map类型
     */
    public Map<View, Map<Integer, Integer>> viewColorMap = new HashMap<>();
    /**
     * 头部弹窗标题栏透明度
     */
    @FloatRange(from = 0, to = 1)
    public float titleBarAlpha = 0.0f;


    /**
     * 是否使用软键盘监听
     */
    public boolean keyboardEnabled = false;
    /**
     * Takes statusBarColor's initial value, black, when the object is built; later changes to
     * statusBarColor do not reach it.
     */
    public int titleBarColor = statusBarColor;
    public boolean fitsSystemWindows = false;
    public boolean keyboardAdjust = false;
    /**
     * Object.clone cannot throw here because the class implements Cloneable, so the null result is
     * not returned. Being protected, the method is callable only from this package and subclasses.
     */
    @Override
    protected BarConfig clone() {
        BarConfig barConfig = null;
        try {
            barConfig = (BarConfig) super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return barConfig;
    }
}
