/*
 * Home screen. It shows progress as the current level over the total level count, opens the
 * level-select screen from the start button, and asks before leaving on the back key. onCreate
 * wires views and the listener, then initData logs the init event, calls
 * GameConfig.grantInitialGold and initialises ads through AdHelper. The score is redrawn in
 * onResume, so it reflects progress made in the level and game screens.
 */
package com.torveren.crazyidiom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.core.AdSlot;
import app.ads.core.banner.BannerSlot;
import app.ads.core.interstitial.InterstitialSlot;
import app.recom.social.RecomEvents;

import com.torveren.crazyidiom.R;
import com.torveren.crazyidiom.activity.base.BaseActivity;
import com.torveren.crazyidiom.ads.AdHelper;
import com.torveren.crazyidiom.config.GameConfig;
import com.torveren.crazyidiom.utils.DialogManager;

public class MainActivity extends BaseActivity implements OnClickListener {
	private MainActivity activity;
	private ImageView startView;
	private TextView scoreView;
	private AdSlot bannerAd,interstitialAd;

	/**
	 * The first listener only closes the dialog; the second closes it and finishes the activity.
	 */
	private void showExitDialog() {
		String exitText = activity.getResources().getString(R.string.exit_text);
		DialogManager.getInstance().showConfirmDialog(activity, exitText, new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogManager.getInstance().dismiss();
			}
		}, new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogManager.getInstance().dismiss();
				activity.finish();
			}
		});
	}

	private void updateScore() {
		// The stored current level is the next one to play, since a pass saves the passed number
		// plus one; after passing level 7 this reads 8.
		int score = GameConfig.getCurLevel(activity);
		int total = GameConfig.getTotalLevel(activity);
		//total level count is 0 until the level data has been loaded
		if (total == 0) {
			total = GameConfig.MAX_LEVEL;
		}
		scoreView.setText(getResources().getString(R.string.high_score)+ score + "/" + total);
	}

	@Override
	protected void initViews() {
		startView = findViewById(R.id.iv_start);
		scoreView = findViewById(R.id.tv_score);
	}

	@Override
	protected void initData() {
		RecomEvents.logGameInit(activity);
		bannerAd = new BannerSlot();
		interstitialAd = new InterstitialSlot();
		GameConfig.grantInitialGold(activity);
		AdHelper.initAds(this);
	}

	@Override
	protected void initListeners() {
		startView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_start:
			startActivity(new Intent(this,LevelActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		activity = MainActivity.this;
		initViews();
		initListeners();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity finishes only through the exit
		// dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume rather than only in onCreate, so returning from the level
		// screens shows the new level and the total that LevelActivity saved.
		updateScore();
	}




}
