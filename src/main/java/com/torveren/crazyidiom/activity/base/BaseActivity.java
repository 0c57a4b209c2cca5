package com.torveren.crazyidiom.activity.base;

/**
 * Fullscreen screen that sets itself up in three steps, called by the subclass once its layout is
 * set.
 */
public abstract class BaseActivity extends BaseFragmentActivity {

    /**
     * First of the three steps, followed by initData and then initListeners.
     */
    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();
}
