package com.selnonia.context.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.selnonia.uifeature.edge.EdgeEffectUtil;

/**
 * 基础Activity类，封装Activity共用的逻辑 <p>
 * 包含：<br> - UI准备（onPrepareUi）<br> - 接口调用（onInitData）<br> - View初始化（onBindViews）<br> -
 * edge 占位处理
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Only forwards to the superclass. onPrepareUi, onBindViews and onInitData are declared but
     * not called from this class, so subclasses must decide when to call them.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected abstract void onPrepareUi();

    protected abstract void onBindViews();

    /**
     * 初始化数据，如接口调用
     */
    protected abstract void onInitData();

    /**
     * 按 key 添加 edge 占位
     *
     * @param view 布局中的占位View（例如：FrameLayout）
     */
    public void addNamedEdgeBar(Activity activity, String key,View view) {
        // The key identifies the placeholder for the given activity. Placeholder handling is
        // delegated entirely to EdgeEffectUtil.
        EdgeEffectUtil.addNamedEdgeBar(activity,key,view);
    }

    /**
     * 添加底部 edge 占位：
     * bottomBarPlaceholder
     *
     * @param view 布局中的占位View（例如：FrameLayout）
     */
    public void addBottomBar(View view) {
        EdgeEffectUtil.addBottomBar(view);
    }

    /**
     * 添加系统 edge 占位：
     * systemBarPlaceholder
     *
     * @param view 布局中的占位View（例如：FrameLayout）
     */
    public void addSystemBar(View view) {
        EdgeEffectUtil.addSystemBar(view);
    }

    /**
     * 关闭对应边的额外占位
     */
    public void clearEdgeById(int id) {
        // Same as setEdgeById with status false. If the id is absent from the current layout,
        // findViewById yields null and that null is passed on.
        setEdge(findViewById(id),false);
    }

    /**
     * 设置是否额外占位对应边
     */
    public void setEdgeById(int id,boolean status) {
        setEdge(findViewById(id),status);
    }

    /**
     * 设置是否额外占位对应边
     */
    public void setEdge(View target,boolean status) {
        // Every edge toggle here funnels into this call, so overriding it changes clearEdgeById
        // and setEdgeById as well.
        EdgeEffectUtil.setEdge(target,status);
    }/**
     * 添加底部 edge 占位：
     * bottomBarPlaceholder
     *
     */
    public void addBottomBarById(int id) {
        // Looks the view up in this activity's content. Call it after setContentView, otherwise
        // the lookup returns null.
        addBottomBar(findViewById(id));
    }

    /**
     * 添加系统 edge 占位：
     * systemBarPlaceholder
     *
     */
    public void addSystemBarById(int id) {
        addSystemBar(findViewById(id));
    }


    /**
     * 按 id 添加 edge 占位
     *
     * @param view 布局中的占位View（例如：FrameLayout）
     */
    public void addIdEdgeBar(Activity activity, int id,View view) {
        // The id-based counterpart of addNamedEdgeBar. The activity is passed explicitly rather
        // than taken from this.
        EdgeEffectUtil.addIdEdgeBar(activity,id,view);
    }



}
