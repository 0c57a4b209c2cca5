/*
 * Shows the level-select screen as pages of up to 100 levels. onCreate fills the title bar from
 * GameConfig and loads the levels on a background worker. The worker posts LEVELS_LOADED to
 * LevelHandler, which runs on the main thread and calls loadedData. That step reads the saved
 * progress, marks each level locked or unlocked, and cuts the list into one LevelSelectFragment
 * per page. The pager then opens on the page holding the furthest unlocked level, and five dot
 * images track the selected page.
 */
package com.torveren.crazyidiom.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.belderia.schedule.WorkManagerAgent;
import com.torveren.crazyidiom.R;
import com.torveren.crazyidiom.activity.adapter.LevelPagerAdapter;
import com.torveren.crazyidiom.activity.base.BaseFragmentActivity;
import com.torveren.crazyidiom.activity.level.LevelSelectFragment;
import com.torveren.crazyidiom.config.GameConfig;
import com.torveren.crazyidiom.config.LevelData;
import com.torveren.crazyidiom.data.DatabaseManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LevelActivity extends BaseFragmentActivity implements OnClickListener {
	private ViewPager pager;
	// 每页最多显示的个数
	private static final int PAGESIZE = 100;

	/**
	 * One fragment per page, in page order; built in buildPages and handed to the pager adapter.
	 */
	private List<Fragment> fragments;

	private LevelPagerAdapter pagerAdapter;

	private Activity activity;
	private LevelHandler handler;
	private static final int LEVELS_LOADED = 1;//关卡数据加载完成

	private int unlocked = -1;//已解锁到第几关
	private int curPage = -1;//当前处在第几页
	private int levels = -1;// 总关卡
	private FragmentManager fm;
	/**
	 * Assigned on the worker thread in loadLevels, and read on the main thread only after
	 * LEVELS_LOADED is handled.
	 */
	private ArrayList<LevelData> alldata;

	private ImageView point1;
	private ImageView point2;
	private ImageView point3;
	private ImageView point4;
	private ImageView point5;
	private List<ImageView> pointList;

	private TextView backTv;
	private TextView levelTv;
	private TextView goldTv;

	private void initViews() {
		pager = findViewById(R.id.viewpager);
		point1 = findViewById(R.id.iv_point1);
		point2 = findViewById(R.id.iv_point2);
		point3 = findViewById(R.id.iv_point3);
		point4 = findViewById(R.id.iv_point4);
		point5 = findViewById(R.id.iv_point5);

		backTv = findViewById(R.id.tv_back);
		levelTv = findViewById(R.id.tv_level);
		goldTv = findViewById(R.id.tv_gold);

	}

	private void readProgress() {
		unlocked=GameConfig.getCurLevel(activity);
		// The stored level is 1-based, so (level - 1) / 100 gives the page holding the furthest
		// unlocked level. For example, 250 gives page 2 and 100 gives page 0.
		curPage=(unlocked - 1)/PAGESIZE;
		levels=alldata.size();
	}

	private void startLoadingLevels() {
		loadData();
	}

	/**
	 * With no levels, nothing is built and the pager is left without an adapter.
	 */
	private void loadedData(){
		if (alldata != null && alldata.size() != 0) {
			readProgress();
			buildPages();
			initPager();
		}
	}

	/**
	 * Levels at positions below unlocked get unlocked = 1 and the rest get 0; with unlocked = 3,
	 * positions 0 to 2 are open. The page count rounds up: 250 levels give two full pages plus a
	 * third holding positions 200 to 249, while 300 levels give exactly three. Each fragment
	 * receives its own slice under "data" and the whole list under "alldata".
	 */
	private void buildPages() {
		List<LevelData> curDatas = new ArrayList<LevelData>();
		for (int i = 0; i < levels; i++) {
			if (i > unlocked - 1) {
				alldata.get(i).unlocked=0;
			}else{
				alldata.get(i).unlocked=1;
			}
			curDatas.add(alldata.get(i));
		}
		fragments = new ArrayList<Fragment>();
		int pageCount = levels / PAGESIZE;
		if (levels % PAGESIZE != 0) {
			pageCount++;
		}
		for ( int i = 0; i < pageCount; i++) {
			LevelSelectFragment ft;
			ArrayList<LevelData> fragDatas = new ArrayList<LevelData>();
			if (i == pageCount - 1 && levels % PAGESIZE != 0) {
				fragDatas.addAll(curDatas.subList(i * PAGESIZE, levels));
			}else{
				fragDatas.addAll(curDatas.subList(i * PAGESIZE, (i + 1)
						* PAGESIZE));
			}
			ft = new LevelSelectFragment();
			Bundle b = new Bundle();
			b.putSerializable("data", fragDatas);
			b.putSerializable("alldata", alldata);
			ft.setArguments(b);
			fragments.add(ft);
		}

		pointList = new ArrayList<ImageView>();
		pointList.add(point1);
		pointList.add(point2);
		pointList.add(point3);
		pointList.add(point4);
		pointList.add(point5);

		// Only five dots exist, so from page 5 on no dot is highlighted.
		if(curPage< pointList.size())
			pointList.get(curPage).setImageResource(
					R.drawable.selected_point);
	}

	private void initTitleBar() {
		backTv.setOnClickListener(this);
		int curGold = GameConfig.getGold(LevelActivity.this);
		int curLevel = GameConfig.getCurLevel(LevelActivity.this);
		goldTv.setText(curGold + "");
		levelTv.setText(String.format(activity.getResources().getString(R.string.level), curLevel));
	}

	/**
	 * The page listener is added before the adapter is set. The jump to curPage happens only when
	 * that page has a dot, so for page 5 or later the pager stays on page 0.
	 */
	private void initPager() {
		pagerAdapter = new LevelPagerAdapter(fm, fragments);
		pager.addOnPageChangeListener(new PageChangeListener());
		pager.setAdapter(pagerAdapter);
		if(curPage< pointList.size())
			pager.setCurrentItem(curPage);
	}

	class PageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int index) {
			// A page index of 5 or more matches no dot, which leaves all five in the normal state.
			for (int i = 0; i < pointList.size(); i++) {
				pointList.get(i).setImageResource(
						index == i ? R.drawable.selected_point
								: R.drawable.normal_point);
			}
		}
	}

	/**
	 * Runs on the worker thread. The level count saved to GameConfig is what
	 * MainActivity.updateScore shows as its total.
	 */
	private void loadLevels() {
		alldata=new ArrayList<>();
		DatabaseManager manager=DatabaseManager.getInstance();
		List<LevelData> temp=manager.getLevels();
		alldata.addAll(temp);
		GameConfig.setTotalLevel(activity,temp.size());
	}

	/**
	 * The Runnable posts LEVELS_LOADED through handler instead of calling loadedData itself, so
	 * the pager and fragments are built only on the main thread.
	 */
	private void loadData() {
		// 在工作线程中加载关卡数据
		WorkManagerAgent.runAsync(new Runnable() {
			@Override
			public void run() {
				loadLevels();
				handler.sendEmptyMessage(LEVELS_LOADED);
			}
		}, "loadLevelData");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back:
				activity.finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_select);
		activity = LevelActivity.this;
		// Must exist before startLoadingLevels, since the worker posts to it. It is created on the
		// main thread, so its messages are handled there.
		handler = new LevelHandler(this);
		fm = getSupportFragmentManager();
		initViews();
		// Reads gold and the current level from GameConfig, so it does not wait for the level data
		// still loading.
		initTitleBar();
		startLoadingLevels();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	private class LevelHandler extends Handler{

		private WeakReference<LevelActivity> mActivity;

		public LevelHandler(LevelActivity activity){
			this.mActivity=new WeakReference<LevelActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case LEVELS_LOADED:
					loadedData();
					break;
			}
			super.handleMessage(msg);
		}
	}


}
