/*
 * Plays the idiom game's level screen through its UI, on top of GameTestBase's level data, looper
 * idling and dialog helpers. open starts MainActivity, sets the gold balance, then launches
 * GameActivity with the level intent extras. Tests tap candidate characters by their text and read
 * the answer slots as a string joined by "|". Dialogs are driven with clickDialog, and the tests
 * check stored gold and level, the gold label, share intents and the ad banner.
 */
package com.torveren.crazyidiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.torveren.crazyidiom.activity.GameActivity;
import com.torveren.crazyidiom.activity.MainActivity;
import com.torveren.crazyidiom.config.GameConfig;
import com.torveren.crazyidiom.config.LevelData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

public class GameActivityTest extends GameTestBase {
    private GameActivity game;

    private GameActivity open(int gold) {
        // Index 0 is the first level.
        return open(gold, 0);
    }

    /** Starts the app, then opens the level at this index as the level screen does, with the given gold. */
    private GameActivity open(int gold, int index) {
        Robolectric.setupActivity(MainActivity.class);
        // addGold takes a difference, so adding gold minus the current balance sets it to exactly
        // gold; a balance of 4 with gold 10 adds 6.
        GameConfig.addGold(app, gold - GameConfig.getGold(app));
        ArrayList<LevelData> levels = levels();
        // The same list goes in under both "allLevel" and "alldata".
        Intent intent = new Intent(app, GameActivity.class)
                .putExtra("curLevel", levels.get(index))
                .putParcelableArrayListExtra("allLevel", levels)
                .putParcelableArrayListExtra("alldata", levels);
        game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // Lets startup work posted to the main looper run before a test inspects the views.
        idle();
        return game;
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private LinearLayout slots() {
        return game.findViewById(R.id.answer_layout);
    }

    /**
     * An empty slot adds nothing before its separator, so four empty slots read "||||".
     */
    private String board() {
        StringBuilder board = new StringBuilder();
        for (int i = 0; i < slots().getChildCount(); i++) {
            board.append(((Button) slots().getChildAt(i)).getText()).append('|');
        }
        return board.toString();
    }

    /** Taps the candidate that shows this character. */
    private void tap(String character) {
        GridView grid = game.findViewById(R.id.gv_candidate);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (character.equals(grid.getAdapter().getItem(i))) {
                // Clicks with a null view, passing i as both position and id.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // Fails when the character is not offered, instead of skipping it.
        throw new AssertionError("no candidate " + character);
    }

    private void spell(String idiom) {
        for (char c : idiom.toCharArray()) {
            tap(String.valueOf(c));
        }
        // Idles once after the last tap, so checks of the board run after any queued work.
        idle();
    }

    private String answerOfShownLevel() {
        // Takes the digits of the level label as a number starting at 1, so levels() is indexed
        // with number - 1.
        int number = Integer.parseInt(text(R.id.tv_level).replaceAll("\\D", ""));
        return levels().get(number - 1).answer;
    }

    @Test
    public void playingFillsAndClearsSlotsAndTheRightAnswerPassesTheLevel() {
        open(0);
        assertEquals(app.getString(R.string.level, 1), text(R.id.tv_level));
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) game.findViewById(R.id.iv_guess_img)).getDrawable();
        assertEquals(64, picture.getBitmap().getWidth());
        assertEquals(4, slots().getChildCount());
        // 24 candidates are offered for the 4 slots.
        assertEquals(24, ((GridView) game.findViewById(R.id.gv_candidate)).getAdapter().getCount());

        tap("足");
        tap("添");
        assertEquals("足|添|||", board());
        // Tapping a filled slot empties it, and the next tap fills the first empty slot (index 0
        // here) rather than the end.
        slots().getChildAt(0).performClick();
        assertEquals("|添|||", board());
        tap("蛇");
        assertEquals("蛇|添|||", board());

        spell("画足");
        assertEquals("蛇|添|画|足|", board());
        // A tap while all four slots are full changes nothing.
        tap("画");
        assertEquals("蛇|添|画|足|", board());
        // A wrong full answer keeps the level at 1 and opens no dialog.
        assertEquals(1, GameConfig.getCurLevel(app));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        for (int i = 0; i < 4; i++) {
            slots().getChildAt(i).performClick();
        }
        spell("画蛇添足");
        // The right answer advances to level 2, adds 1 gold and shows the answer with its
        // explanation.
        assertEquals(2, GameConfig.getCurLevel(app));
        assertEquals("1", text(R.id.tv_gold));
        assertEquals(app.getString(R.string.answer) + "画蛇添足\n\n" + app.getString(R.string.explain)
                + levels().get(0).explanation, dialogText());
    }

    @Test
    public void nextLevelFromTheDialogTheBannerAfterTwoPassesAndNextOnTheLastLevelClosesTheGame() {
        open(0);
        spell("画蛇添足");
        clickDialog(true);
        assertEquals(app.getString(R.string.level, 2), text(R.id.tv_level));
        assertEquals("||||", board());
        LinearLayout ad = game.findViewById(R.id.layout_ad);
        // No banner after one pass; after the second pass the ad layout holds an AdView.
        assertEquals(0, ad.getChildCount());

        spell(answerOfShownLevel());
        clickDialog(true);
        assertEquals(app.getString(R.string.level, 3), text(R.id.tv_level));
        assertTrue(ad.getChildAt(0) instanceof AdView);
        assertEquals(3, GameConfig.getCurLevel(app));

        // Reopens at the last index, where confirming "next" finishes the activity.
        open(0, levels().size() - 1);
        spell(answerOfShownLevel());
        clickDialog(true);
        assertTrue(game.isFinishing());
    }

    @Test
    public void shareResultOffersTheTextAndTheStoreLink() {
        open(0);
        spell("画蛇添足");
        // The left button shares, starting a chooser that wraps a send intent.
        clickDialog(false);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_text, 1) + "https://play.google.com/store/apps/details?id="
                + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void getAnswerPaysTenGoldFillsTheSlotsAndPassesTheLevel() {
        open(10);
        game.findViewById(R.id.iv_answer).performClick();
        assertEquals(app.getString(R.string.get_answer_text, 10), dialogText());
        clickDialog(true);
        // With exactly 10 gold the purchase goes through: the answer fills the slots, the balance
        // drops to 0 and the level passes.
        assertEquals("画|蛇|添|足|", board());
        assertEquals("0", text(R.id.tv_gold));
        assertEquals(2, GameConfig.getCurLevel(app));
        // The result dialog appears only after the looper is advanced a second; its 1-gold reward
        // then takes the balance from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(dialogText().startsWith(app.getString(R.string.answer) + "画蛇添足"));
        assertEquals("1", text(R.id.tv_gold));
    }

    @Test
    public void getAnswerWithoutEnoughGoldShowsTheNoticeAndPaysNothing() {
        // 9 gold is one short of the 10-gold price.
        open(9);
        game.findViewById(R.id.iv_answer).performClick();
        Dialog confirm = dialog();
        // Cancel just closes the confirm dialog.
        clickDialog(false);
        assertFalse(confirm.isShowing());
        game.findViewById(R.id.iv_answer).performClick();
        clickDialog(true);
        assertEquals(app.getString(R.string.gold_insufficient), dialogText());
        Dialog notice = dialog();
        // The left button leaves the notice open; only the right one closes it.
        clickDialog(false);
        assertTrue(notice.isShowing());
        clickDialog(true);
        assertFalse(notice.isShowing());
        // Nothing is charged or filled, and the level stays at 1.
        assertEquals(9, GameConfig.getGold(app));
        assertEquals("||||", board());
        assertEquals(1, GameConfig.getCurLevel(app));
    }

    @Test
    public void helpSharesTheLevelPictureAsAFile() {
        open(0);
        game.findViewById(R.id.iv_help).performClick();
        Intent send = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is shared as a file-provider content URI after being written to the cache
        // directory's image folder, which must then hold a non-empty file.
        assertEquals("content://com.torveren.crazyidiom.fileprovider/images/huashetianzu.jpg", uri.toString());
        assertTrue(new File(app.getCacheDir(), "image/huashetianzu.jpg").length() > 0);
    }

    @Test
    public void rewardDialogThenRewardedAdAddsTenGold() {
        open(3);
        game.findViewById(R.id.iv_win_gold).performClick();
        assertEquals(app.getString(R.string.reward_content, 10), dialogText());
        // Confirming goes through the rewarded ad, adding 10 gold to 3 for 13, in both the stored
        // balance and the label.
        clickDialog(true);
        assertEquals(app.getString(R.string.reward_success, 10), ShadowToast.getTextOfLatestToast());
        assertEquals(13, GameConfig.getGold(app));
        assertEquals("13", text(R.id.tv_gold));
    }
}
