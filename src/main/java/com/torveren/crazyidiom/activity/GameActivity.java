/*
 * Runs one idiom-guessing level at a time. The starting level and the level list come from the
 * launching Intent. refreshAll then draws the level label, the gold count, the picture, one empty
 * answer button per answer character and a shuffled grid of candidate characters. Tapping a
 * candidate fills the first empty answer button; once the buttons spell the answer, progress is
 * saved, one gold is added and the explanation dialog opens. Paying gold in clickGetAnswer reaches
 * the same end after a one-second pause. From the explanation the player can share the result or
 * move on through nextLevel, which replaces curLevel and rebuilds every view. Gold lives in
 * GameConfig and is re-read into goldView after each change.
 */
package com.torveren.crazyidiom.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recom.callback.RecomListener;
import app.recom.social.RecomEvents;
import app.recom.social.SocialManager;

import com.belderia.toolkit.utils.image.ImageUtils;
import com.belderia.toolkit.utils.ui.ToastUtils;
import com.torveren.crazyidiom.R;
import com.torveren.crazyidiom.activity.adapter.AnswerAdapter;
import com.torveren.crazyidiom.activity.base.BaseActivity;
import com.torveren.crazyidiom.ads.AdHelper;
import com.torveren.crazyidiom.config.GameConfig;
import com.torveren.crazyidiom.config.LevelData;
import com.torveren.crazyidiom.utils.DialogManager;
import com.torveren.crazyidiom.utils.DisplayUtils;
import com.torveren.crazyidiom.utils.ImageStorage;
import com.torveren.crazyidiom.utils.ShareUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener {
	private static final String TAG = "GameActivity";
	/**
	 * Set to this in onCreate before any other setup, because every helper passes it as the
	 * context.
	 */
	private GameActivity activity;
	private List<LevelData> allLevels;
	/**
	 * Level list in play order; nextLevel indexes it with the current level number, and the
	 * activity finishes when that index runs past the end.
	 */
	private List<LevelData> allData;
	private LevelData curLevel;
	private TextView backView;
	private TextView levelView;
	private TextView goldView;
	private ImageView guessView;
	private Bitmap guessBitmap;
	private LinearLayout answerLayout;
	private GridView candidateGrid;
	private List<String> candidates;
	private TextView helpView;
	private TextView winGoldView;
	private TextView answerView;
	private int passedCount;//通关的数量
	private LinearLayout adLayout;
	/**
	 * Set once the banner has been requested, so nextLevel shows it at most once per activity
	 * instance.
	 */
	private boolean isBannerAdShow;
	
	/**
	 * Must run before initListeners, because its refreshAll reads curLevel; allData is read later
	 * by nextLevel.
	 */
	private void loadIntentData() {
		Intent i = getIntent();
		if (i != null && i.getExtras() != null) {
			curLevel = i.getParcelableExtra("curLevel");
			allLevels = i
					.getParcelableArrayListExtra("allLevel");
			allData = i.getParcelableArrayListExtra("alldata");
		}

	}
	
	

	/**
	 * Replaces the previous level's buttons with one 46dp square button per answer character, so a
	 * four-character idiom gives four buttons. split("") yields one string per char, and if a
	 * leading empty entry appears, startIndex skips it so it gets no button.
	 */
	private void setupAnswerViews() {
		String[] answers = curLevel.answer.split("");
		int count = answers.length;
		int startIndex = 0;
		if (answers.length > 0) {
			if (TextUtils.isEmpty(answers[0])) {
				startIndex = 1;
			}
		}
		answerLayout.setOrientation(LinearLayout.HORIZONTAL);
		answerLayout.removeAllViews();
		for(int i=startIndex;i<count;i++) {
			Button b = new Button(activity);
			b.setBackgroundResource(R.drawable.bg_question_answer);
			b.setTextColor(Color.WHITE);
			b.setTextSize(20);
			b.getPaint().setFakeBoldText(true);
			LinearLayout.LayoutParams btnParams=
					new LinearLayout.LayoutParams(ImageUtils.dpToPx(activity, 46), ImageUtils.dpToPx(activity, 46));
			btnParams.gravity=Gravity.CENTER;//居中
			btnParams.setMargins(10, 10, 10, 10);//间距
			b.setLayoutParams(btnParams);
			answerLayout.addView(b);
			// Clearing a button makes it the target for onItemClick's scan for the first empty
			// button, so the next tapped candidate refills this slot.
			b.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					b.setText("");
				}
			});
		}
	}

	/**
	 * Gold is read from GameConfig each time rather than cached. If loadBitmap returns null, the
	 * previous picture stays in guessView.
	 */
	private void refreshViews() {
		if (curLevel != null) {
			levelView.setText(String.format(activity.getResources().getString(R.string.level), curLevel.number));
		}
		int curGold = GameConfig.getGold(activity);
		goldView.setText(curGold + "");
		guessBitmap = DisplayUtils.loadBitmap(GameActivity.this,
				curLevel.image);
		if (guessBitmap != null) {
			guessView.setImageBitmap(guessBitmap);
		}
	}
	
	/**
	 * curLevel.number is used directly as the list index of the following level. With 1-based
	 * numbers stored in list order, level 5 sits at index 4, so index 5 holds level 6.
	 */
	private void nextLevel() {
		passedCount++;
		//next level
		int index = curLevel.number;
		if (index >= allData.size()) { activity.finish(); return; }
		curLevel = allData.get(index);
		refreshAll();
		Log.e("AdmobManager", "passedCount:"+passedCount+",isBannerAdShow:"+isBannerAdShow);
		// passedCount goes 1, then 2, and the banner is requested at 2; the flag keeps later
		// levels from requesting it again.
		if (passedCount >= 2 && !isBannerAdShow){
			isBannerAdShow = true;
			AdHelper.showBanner(activity,adLayout);
		}
	}



	/**
	 * Called at start-up from initListeners and after each level change; all three steps read the
	 * current curLevel.
	 */
	private void refreshAll() {
		refreshViews();
		setupAnswerViews();
		setupCandidates();
	}

	/**
	 * Writes the answer into the buttons and records the next level as current. It then waits one
	 * second so the filled answer stays visible before onLevelPassed opens the explanation.
	 */
	private void doGetAnswer() {
		//auto fill answers and go to next level.
		String[] answers = curLevel.answer.split("");
		// A leading empty entry from split("") is skipped, as in setupAnswerViews.
		int startIndex = answers.length > 0 && TextUtils.isEmpty(answers[0]) ? 1 : 0;
		for(int i=0;i<answerLayout.getChildCount();i++) {
			Button answerBtn = (Button) answerLayout.getChildAt(i);
			// The loop runs over the buttons; the bound check stops an index past the end of the
			// array.
			if (startIndex + i < answers.length) {
				answerBtn.setText(answers[startIndex + i]);
			}
		}
		//save current level to config
		GameConfig.setCurLevel(activity, curLevel.number+1);
		
		// The no-argument Handler binds to the calling thread's looper, which is the UI thread
		// here because this runs from a dialog click.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				onLevelPassed();
			}
		}, 1000);

	}

	private void clickGetAnswer() {
		RecomEvents.clickAnswer(activity);
		//show text hint
		String answerInf = String.format(getResources().getString(R.string.get_answer_text),
				GameConfig.REVEAL_COST);
		DialogManager.getInstance().showConfirmDialog(activity, answerInf, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//cancel
				DialogManager.getInstance().dismiss();
			}
		}, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogManager.getInstance().dismiss();
				int gold = GameConfig.getGold(activity);
				// The price is the one shown in the dialog text; gold is checked
				// again at confirm time because it may have changed while the dialog was open.
				if (gold >= GameConfig.REVEAL_COST) {
					//spent gold and get answer
					GameConfig.spendGold(activity, GameConfig.REVEAL_COST);
					//show gold
					goldView.setText(GameConfig.getGold(activity)+"");
					//get answer
					doGetAnswer();
				} else {
					showGoldInsufficient();
				}
			}
		});

	}

	/**
	 * The first listener shares the result and the second advances to the next level; each
	 * dismisses the shared DialogManager dialog first.
	 */
	private void showExplanation() {
		String explanation = activity.getResources().getString(R.string.answer) + curLevel.answer + "\n" + "\n" + activity.getResources().getString(R.string.explain)
				+ curLevel.explanation;
		
		DialogManager.getInstance().showNoticeDialog(activity, explanation, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogManager.getInstance().dismiss();
				//share the result
				shareResult();
			}
		}, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogManager.getInstance().dismiss();
				nextLevel();
			}
		});
	}

	/**
	 * Reached both from a correct manual answer and from a bought answer. Each path saves
	 * curLevel.number + 1 before calling here, and each pass adds exactly 1 gold.
	 */
	private void onLevelPassed() {
		RecomEvents.logGameEnd(this);
		RecomEvents.logGameLevel(this, curLevel.number);
		//add 1 gold
		int curGold = GameConfig.addGold(activity, 1);
		goldView.setText(curGold + "");
		//show the answer and its explanation
		showExplanation();
	}

	/**
	 * Shown when the gold check at confirm time in clickGetAnswer fails.
	 */
	private void showGoldInsufficient() {
		String goldNotice = getResources().getString(R.string.gold_insufficient);
		DialogManager.getInstance().showConfirmDialog(activity, goldNotice, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		}, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//cancel dialog
				DialogManager.getInstance().dismiss();
			}
		});
		
	}

	/**
	 * Offers 10 gold for a watched video. showRewardVideo adds the same 10 on success, so the two
	 * numbers have to change together.
	 */
	private void showRewardDialog() {
		RecomEvents.rewardDialogShow(activity);
		String rewardNotice = String.format(activity.getResources().getString(R.string.reward_content),
				10);
		DialogManager.getInstance().showConfirmDialog(activity, rewardNotice, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//cancel dialog
				DialogManager.getInstance().dismiss();
				RecomEvents.rewardDialogCancel(activity);
			}
		}, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogManager.getInstance().dismiss();
				RecomEvents.rewardDialogConfirm(activity);
				showRewardVideo();
			}
		});
	}

	/**
	 * Shares the level's picture file, located through ImageStorage from the same image key that
	 * refreshViews loads.
	 */
	private void shareGuessImage() {
		RecomEvents.clickHelp(activity);
		String imgPath = ImageStorage.getImagePath(activity, curLevel.image);
		ShareUtils.shareImage(activity, new File(imgPath));
	}
	
	@SuppressWarnings("deprecation")
	private void shareResult() {
		RecomEvents.clickShare(activity);
		// Progress was already saved as the passed level plus one, so subtracting 1 gives the
		// level just solved: passing level 7 stores 8, and the text shows 7.
		int level = GameConfig.getCurLevel(activity) - 1;
		String text = String.format(getResources().getString(R.string.share_text), level);
		String appText = "https://play.google.com/store/apps/details?id="+activity.getPackageName();
		text = text+appText;
		SocialManager.shareText(activity, text);
	}

	@Override
	protected void initViews() {
		backView = findViewById(R.id.iv_back);
		levelView = findViewById(R.id.tv_level);
		goldView = findViewById(R.id.tv_gold);
		guessView = findViewById(R.id.iv_guess_img);
		answerLayout = findViewById(R.id.answer_layout);
		candidateGrid = findViewById(R.id.gv_candidate);
		helpView = findViewById(R.id.iv_help);
		winGoldView = findViewById(R.id.iv_win_gold);
		answerView = findViewById(R.id.iv_answer);
		adLayout = findViewById(R.id.layout_ad);
	}
	

	@Override
	protected void initData() {
		AdHelper.showAd(activity,null, true);
	}

	/**
	 * Also draws the first level through refreshAll, so curLevel must already be loaded when this
	 * runs.
	 */
	@Override
	protected void initListeners() {
		backView.setOnClickListener(this);
		candidateGrid.setOnItemClickListener(this);
		helpView.setOnClickListener(this);
		winGoldView.setOnClickListener(this);
		answerView.setOnClickListener(this);
		
		refreshAll();

	}
	
	
	/**
	 * Empty pieces from split("") are dropped before shuffling. The adapter is built from this
	 * same list, so a grid position indexes candidates directly in onItemClick.
	 */
	public void setupCandidates() {
		String[] arr = curLevel.candidates.split("");

		candidates = new ArrayList<String>();
		for (int i = 0; i < arr.length; i++) {
			if(!TextUtils.isEmpty(arr[i]))
				candidates.add(arr[i]);
		}
		
		Collections.shuffle(candidates);
		
		AnswerAdapter adapter = new AnswerAdapter(activity, candidates);
		candidateGrid.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_answer:
			//get answer,cost 10 gold
			clickGetAnswer();
			break;
		case R.id.iv_back:
			activity.finish();
			break;
		case R.id.iv_help:
			shareGuessImage();
			break;
		case R.id.iv_win_gold:
			showRewardDialog();
			break;
		default:
			break;
		}

	}
	
	/**
	 * The order matters: the activity field comes first, then the Intent data, then the views,
	 * then the listeners (which draw the level), and the ad last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		activity = GameActivity.this;
		RecomEvents.logGameStart(activity);
		loadIntentData();
		initViews();
		initListeners();
		initData();
	}
	
    //监听用户是否选择
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Puts the tapped character into the first empty answer button. count stops at that
		// button's index, so it equals the button count only when every button was already filled.
		// After a fill, the button texts are joined and compared with the answer; for example,
		// buttons A, B, C, D give "ABCD".
		String strWord = candidates.get(position);
		StringBuilder sb = new StringBuilder();
		
		int count=0;
		for(int i=0;i<answerLayout.getChildCount();i++) {
			Button answerBtn = (Button) answerLayout.getChildAt(i);
			if (TextUtils.isEmpty(answerBtn.getText())) {
				answerBtn.setText(strWord);
				break;
			}
			count++;
		}
		// True only when the loop never broke, that is, no button was empty before this tap, so
		// nothing was placed.
		if (count == answerLayout.getChildCount()) {
			Log.i(TAG, "answer is full");
			return;
		}
		for(int i=0;i<answerLayout.getChildCount();i++) {
			Button answerBtn = (Button) answerLayout.getChildAt(i);
			sb.append(answerBtn.getText());
		}
		String userAnswer = sb.toString();
		// A match takes the same save-and-pass path as doGetAnswer, but without its one-second
		// delay.
		if (curLevel.answer.equals(userAnswer)) {
			Log.i(TAG, "right answer,turn to next level");
			//save current level to config
			GameConfig.setCurLevel(activity, curLevel.number+1);
			//success
			onLevelPassed();
		} else {
			Log.i(TAG, "answer miss match,hurry up");
		}
		
	}

	/**
	 * On success the gold label is refreshed from GameConfig inside the callback. On failure gold
	 * is unchanged and only a toast is shown.
	 */
	private void showRewardVideo() {
		RecomEvents.clickReward(activity);
		AdHelper.showAd(activity,new RecomListener() {
			
			@Override
			public void onSuccess() {
				ToastUtils.show(activity,String.format(activity.getResources().getString(R.string.reward_success), 10));
				GameConfig.addGold(activity, 10);
				int curGold = GameConfig.getGold(activity);
				goldView.setText(curGold + "");
			}
			
			@Override
			public void onFailure() {
				ToastUtils.show(activity,activity.getResources().getString(R.string.reward_failed));
			}
		},false);
	}
}
