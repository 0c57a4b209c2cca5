/*
 * Robolectric tests for the main screen and the level screen. The level screen is reached the way
 * a user reaches it: the main screen's start button sends an intent, and that intent builds
 * LevelActivity. The level list arrives after setup, so each helper polls with idleUntil until the
 * pager has an adapter, or also a grid, before anything reads it. Tests share the DatabaseManager
 * singleton's level list, which pagedLevels overwrites in place, and GameConfig values such as
 * gold and current level.
 */
package com.torveren.crazyidiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torveren.crazyidiom.activity.GameActivity;
import com.torveren.crazyidiom.activity.LevelActivity;
import com.torveren.crazyidiom.activity.MainActivity;
import com.torveren.crazyidiom.activity.adapter.LevelAdapter;
import com.torveren.crazyidiom.activity.adapter.LevelPagerAdapter;
import com.torveren.crazyidiom.config.GameConfig;
import com.torveren.crazyidiom.config.LevelData;
import com.torveren.crazyidiom.data.DatabaseManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainAndLevelTest extends GameTestBase {

    private LevelActivity startLevels() throws InterruptedException {
        return startLevelsController().get();
    }

    /**
     * Clicks start on a real main screen, asserts it targets LevelActivity, builds the level
     * screen from that same intent and waits for the first grid. It returns the controller rather
     * than the activity so a test can still drive the lifecycle afterwards.
     */
    private ActivityController<LevelActivity> startLevelsController() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.iv_start).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LevelActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LevelActivity> controller = Robolectric.buildActivity(LevelActivity.class, intent).setup();
        shownGrid(controller.get());
        return controller;
    }

    /** Waits until the level screen's pager shows its first page of levels, and returns that page's grid. */
    private static GridView shownGrid(LevelActivity levels) throws InterruptedException {
        ViewPager pager = levels.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null && pager.findViewById(R.id.gridview) != null);
        return pager.findViewById(R.id.gridview);
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, read through its
     * Robolectric shadow, which lets tests tell a selected_point dot from a normal_point one.
     */
    private static int dot(LevelActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startLoadsTheLevelsAndShowsTheScoreAndGrantsGoldOnce() {
        // The default table holds 10 levels, and on a fresh start the score line is the high_score
        // label followed by "1/443".
        assertEquals(10, DatabaseManager.getInstance().getLevels().size());
        assertEquals("画蛇添足", DatabaseManager.getInstance().getLevels().get(0).answer);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(app.getString(R.string.high_score) + "1/443",
                ((TextView) main.findViewById(R.id.tv_score)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_start).getVisibility());
        assertEquals(10, GameConfig.getGold(app));

        // A second main-screen start leaves gold at 10, so the initial gold grant is not applied
        // twice.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(10, GameConfig.getGold(app));
    }

    @Test
    public void backOpensTheExitDialogWhichCancelsOrClosesTheApp() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Only ACTION_DOWN is dispatched; that alone must open the exit dialog.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(app.getString(R.string.exit_text), dialogText());
        Dialog exit = dialog();
        // Answering false dismisses the dialog and keeps the activity; a second back plus a true
        // answer finishes it.
        clickDialog(false);
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        clickDialog(true);
        assertTrue(main.isFinishing());
    }

    @Test
    public void levelScreenShowsThePageOfLevelsAndOpensOnlyUnlockedOnes() throws Exception {
        LevelActivity levels = startLevels();
        assertEquals(app.getString(R.string.level, 1), ((TextView) levels.findViewById(R.id.tv_level)).getText());
        assertEquals("10", ((TextView) levels.findViewById(R.id.tv_gold)).getText());
        // The first of the page dots is selected while the second is normal.
        assertEquals(R.drawable.selected_point, dot(levels, R.id.iv_point1));
        assertEquals(R.drawable.normal_point, dot(levels, R.id.iv_point2));
        assertEquals(10, GameConfig.getTotalLevel(app));

        GridView grid = levels.findViewById(R.id.gridview);
        // Each grid cell's tag is its LevelAdapter.ViewHolder. Cell 0 (level 1, unlocked) shows
        // its level layout with the digit_1 image, while cell 1 is locked, showing the lock icon
        // and hiding the layout.
        LevelAdapter.ViewHolder first = (LevelAdapter.ViewHolder) grid.getChildAt(0).getTag();
        LevelAdapter.ViewHolder second = (LevelAdapter.ViewHolder) grid.getChildAt(1).getTag();
        assertEquals(View.VISIBLE, first.levelLayout.getVisibility());
        assertEquals(R.drawable.digit_1, shadowOf(first.digit1.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, second.lockIcon.getVisibility());
        assertEquals(View.INVISIBLE, second.levelLayout.getVisibility());

        // A click on a locked cell starts nothing. A click on the unlocked cell starts
        // GameActivity with level 1 as curLevel and all 10 levels as alldata, and finishes the
        // level screen.
        second.lockBg.performClick();
        assertNull(shadowOf(levels).getNextStartedActivity());
        first.lockBg.performClick();
        Intent game = shadowOf(levels).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(1, ((LevelData) game.getParcelableExtra("curLevel")).number);
        assertEquals(10, game.getParcelableArrayListExtra("alldata").size());
        assertTrue(levels.isFinishing());
    }

    @Test
    public void leavingTheLevelScreenSavesAParcelableStateItIsRecreatedFrom() throws Exception {
        ActivityController<LevelActivity> left = startLevelsController();
        Bundle saved = new Bundle();
        // Pause, save, then stop follows the order of leaving a screen. The saved bundle is then
        // written to a Parcel and read back, so any value that cannot really be parcelled fails
        // here instead of surviving in memory.
        left.pause().saveInstanceState(saved).stop();
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        // LevelActivity's class loader is passed so the app's own parcelable classes can be
        // unmarshalled.
        Bundle restored = parcel.readBundle(LevelActivity.class.getClassLoader());
        parcel.recycle();

        // The new activity gets the original intent plus the restored bundle, and its first cell
        // must still show as unlocked.
        LevelActivity again = Robolectric.buildActivity(LevelActivity.class, left.getIntent()).setup(restored).get();
        GridView grid = shownGrid(again);
        assertEquals(View.VISIBLE, ((LevelAdapter.ViewHolder) grid.getChildAt(0).getTag()).levelLayout.getVisibility());
    }

    @Test
    public void backOnTheLevelScreenClosesIt() throws Exception {
        LevelActivity levels = startLevels();
        levels.findViewById(R.id.tv_back).performClick();
        assertTrue(levels.isFinishing());
    }

    /** 250 levels in pages of 100; the furthest unlocked level picks the page. */
    private ActivityController<LevelActivity> pagedLevels(int unlocked) throws InterruptedException {
        List<LevelData> all = DatabaseManager.getInstance().getLevels();
        all.clear();
        for (int i = 1; i <= 250; i++) {
            all.add(new LevelData(i, "画蛇添足", "image/huashetianzu.jpg", "", "", "", 0));
        }
        GameConfig.setCurLevel(app, unlocked);
        // Built directly, without the main screen, so it reads the 250 replacement levels and the
        // current level just set. Only the adapter is awaited here, not a grid.
        ActivityController<LevelActivity> controller = Robolectric.buildActivity(LevelActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null);
        return controller;
    }

    @Test
    public void levelsArePagedByHundredsAndTheFurthestUnlockedLevelPicksThePage() throws Exception {
        // With 100 levels unlocked, 250 levels give 3 pages (100, 100, 50). Level 100 is the last
        // of page 0, so the pager opens there and the first dot is selected.
        LevelActivity levels = pagedLevels(100).get();
        ViewPager pager = levels.findViewById(R.id.viewpager);
        LevelPagerAdapter adapter = (LevelPagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.selected_point, dot(levels, R.id.iv_point1));
        // The last page's fragment arguments hold levels 201 to 250 under "data", which is 50
        // entries.
        Bundle lastPage = adapter.getItem(2).getArguments();
        ArrayList<LevelData> last = (ArrayList<LevelData>) lastPage.getSerializable("data");
        assertEquals(50, last.size());
        assertEquals(201, last.get(0).number);
        List<LevelData> all = DatabaseManager.getInstance().getLevels();
        // The shared list itself is marked: index 99 (level 100) is unlocked and index 100 (level
        // 101) is not.
        assertEquals(1, all.get(99).unlocked);
        assertEquals(0, all.get(100).unlocked);

        // Moving to page 2 moves the selection to the third dot and resets the first.
        pager.setCurrentItem(2);
        assertEquals(R.drawable.selected_point, dot(levels, R.id.iv_point3));
        assertEquals(R.drawable.normal_point, dot(levels, R.id.iv_point1));

        // Raising the unlocked level to 101 makes it the first level of page 1, so the pager opens
        // on item 1 with the second dot selected.
        LevelActivity second = pagedLevels(101).get();
        assertEquals(1, ((ViewPager) second.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(R.drawable.selected_point, dot(second, R.id.iv_point2));
    }

    @Test
    public void traditionalChineseLocaleLoadsTheTraditionalTable() {
        // The default locale list is saved and restored in finally so later tests keep their
        // locale.
        LocaleList original = LocaleList.getDefault();
        try {
            LocaleList.setDefault(new LocaleList(Locale.forLanguageTag("zh-TW")));
            // Both zh-TW and zh-Hant must load the traditional table. reloadLevels reloads the
            // levels after each change, and the test checks level 1 and level 10 answers in
            // traditional characters.
            reloadLevels();
            assertEquals("畫蛇添足", DatabaseManager.getInstance().getLevels().get(0).answer);
            LocaleList.setDefault(new LocaleList(Locale.forLanguageTag("zh-Hant")));
            reloadLevels();
            assertEquals("畫龍點睛", DatabaseManager.getInstance().getLevels().get(9).answer);
        } finally {
            LocaleList.setDefault(original);
        }
    }
}
