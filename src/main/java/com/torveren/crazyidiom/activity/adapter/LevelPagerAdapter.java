package com.torveren.crazyidiom.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter that serves a fixed, prebuilt list of fragments; getCount returns the page count
 * and getItem the page at a position.
 */
public class LevelPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public LevelPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

}
