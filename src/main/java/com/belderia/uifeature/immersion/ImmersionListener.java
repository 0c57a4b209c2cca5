/*
 * Callback contract: report whether immersive mode is on, and receive notice when it changes.
 */
package com.belderia.uifeature.immersion;

public interface ImmersionListener {
    /**
     * 获取是否启动沉浸式
     * @return 布尔类型，返回true表示启动沉浸式
     */
    boolean isImmersionEnabled();

    void onImmersionChanged();
}
