package com.torveren.crazyidiom.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.o;

import java.util.List;

/**
 * Pager adapter that serves a fixed, prebuilt list of fragments; e returns the page count and v
 * the page at a position.
 */
public class LevelPagerAdapter extends o {

	private List<Fragment> fragments;

	public LevelPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int e() {
		return this.fragments.size();
	}

	@Override
	public Fragment v(int position) {
		return this.fragments.get(position);
	}

}
