/*
 * Runs loadData when the fragment is resumed and visible to the user, and canLoadData allows it.
 * Becoming visible while resumed calls onResume again, so loadData runs on each resume and each
 * show, not once.
 */
package com.belderia.uifeature.immersion;

import androidx.fragment.app.Fragment;

public abstract class LazyFragment extends Fragment {

    protected boolean canLoadData() {
        return true;
    }

    protected abstract void loadData();

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && canLoadData()) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }
}
