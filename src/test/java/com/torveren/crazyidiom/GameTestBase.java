package com.torveren.crazyidiom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.torveren.crazyidiom.config.LevelData;
import com.torveren.crazyidiom.data.DatabaseManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The levels of a process are loaded once, by the application class; Robolectric keeps the
 * DatabaseManager singleton across tests, so each test starts from a fresh load.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reloadLevels() {
        // Dropping the instance makes getInstance build a new manager, so a list one test changed
        // does not carry into the next.
        DatabaseManager.instance = null;
        DatabaseManager.getInstance().load(app);
    }

    protected static ArrayList<LevelData> levels() {
        // A copy: callers may change the list without changing the manager's, though the LevelData
        // objects are shared.
        return new ArrayList<>(DatabaseManager.getInstance().getLevels());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main looper until the condition holds, for work that comes back from a worker thread. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds: 20 s of looper time and about 2 s of real sleep.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    protected static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    /** Clicks the left (cancel, share) or right (confirm, next) button of the open dialog. */
    protected static void clickDialog(boolean right) {
        dialog().findViewById(right ? R.id.dialog_confirm : R.id.dialog_cancel).performClick();
        idle();
    }
}
