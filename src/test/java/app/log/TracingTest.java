/*
 * Tests the logging helpers under Robolectric and reads their output through ShadowLog. It covers
 * LogUtil's on/off switch and caller-location prefix, LogRouter's one-shot stack depth,
 * LogBuffer's fixed ring of entries with a length cap, LooperPrinter's installation on the main
 * looper, and StringBuilderPool's reuse of one builder. The After method turns LogUtil off again
 * so that enabling it in one test does not carry into the next.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Printer;
import android.util.Log;

import app.log.looper.LooperPrinter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TracingTest {

    @After
    public void disable() {
        LogUtil.setEnabled(false);
    }

    /**
     * Returns the newest item logged under tag "T". It throws if nothing was logged under that
     * tag.
     */
    private static ShadowLog.LogItem last() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        return logs.get(logs.size() - 1);
    }

    @Test
    public void logUtilRoutesToLogcatWithTheCallerLocation() {
        // LogUtil starts disabled, so this call writes nothing.
        LogUtil.info("T", "ignored while disabled");
        assertTrue(ShadowLog.getLogsForTag("T").isEmpty());

        LogUtil.setEnabled(true);
        // The arguments are joined with null skipped, so "a", 1, null, "b" gives "a1b". The text
        // is prefixed with the caller's file and line, here "(TracingTest.java:N) ".
        LogUtil.info("T", "a", 1, null, "b");
        assertEquals(Log.INFO, last().type);
        assertTrue(last().msg, last().msg.matches("\\(TracingTest\\.java:\\d+\\) a1b"));

        LogUtil.error("T", new IllegalStateException("boom"));
        assertEquals(Log.ERROR, last().type);
        // An error with a throwable logs its message, then a newline, then the stack trace, which
        // starts with the exception class and message.
        assertTrue(last().msg.contains("boom\njava.lang.IllegalStateException: boom"));

        LogUtil.debug("", "no tag");
        // An empty tag writes nothing under "T", so the count stays at the earlier info and error
        // lines.
        assertEquals(2, ShadowLog.getLogsForTag("T").size());
    }

    @Test
    public void oneShotDepthServesExactlyOneCall() {
        // Depth 0 points at LogRouter's own frame and depth 1 at the test. The third call has no
        // new one-shot value, and its prefix still names the test, so the default depth also
        // reaches the caller.
        LogRouter.useOneShotDepth(0);
        LogRouter.warn("T", "first");
        assertTrue(last().msg, last().msg.startsWith("(LogRouter.java:"));
        LogRouter.useOneShotDepth(1);
        LogRouter.warn("T", "second");
        assertTrue(last().msg, last().msg.startsWith("(TracingTest.java:"));
        LogRouter.warn("T", "third");
        assertTrue(last().msg, last().msg.startsWith("(TracingTest.java:"));
    }

    @Test
    public void logBufferOverwritesTheOldestEntryAndCutsLongOnes() {
        // Capacity 3 with four appends: m1 is overwritten, and m2, m3 and m4 stay in order, one
        // line each.
        LogBuffer buffer = new LogBuffer(3);
        for (int i = 1; i <= 4; i++) {
            buffer.append("m" + i, "method", "tag");
        }
        String text = buffer.toString();
        assertFalse(text.contains("m1"));
        assertTrue(text.indexOf("m2") < text.indexOf("m3") && text.indexOf("m3") < text.indexOf("m4"));
        assertEquals(3, text.split("\n").length);

        LogBuffer longOne = new LogBuffer(1);
        // new char[600] is 600 NUL characters, which are turned into 600 'x'. The test expects the
        // entry to be cut to MAX_ENTRY_LENGTH characters.
        longOne.append(new String(new char[600]).replace('\0', 'x'), "m", "t");
        assertEquals(LogBuffer.MAX_ENTRY_LENGTH, longOne.toString().length());
    }

    @Test
    public void looperPrinterForwardsDispatchLinesOnceInstalled() {
        LooperPrinter printer = new LooperPrinter();
        List<String> lines = new ArrayList<>();
        Printer collector = lines::add;
        printer.addPrinter(collector);
        // Idling five seconds of looper time lets the printer's delayed installation run. The
        // reflection check then finds it as the main looper's mLogging field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertSame(printer, ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging"));
        printer.println(">>>>> Dispatching");
        assertEquals(List.of(">>>>> Dispatching"), lines);

        printer.removePrinter(collector);
        // Idles so that any posted work from the removal runs before the lines are cleared and
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        lines.clear();
        printer.println("after removal");
        assertTrue(lines.isEmpty());
    }

    @Test
    public void stringBuilderPoolReusesAndShrinksItsBuilder() {
        StringBuilderPool pool = new StringBuilderPool(4, "test");
        StringBuilder builder = pool.acquire();
        // Appending 200 characters grows the capacity past 80. The next acquire returns the same
        // builder, emptied, with its capacity cut back to 80 or less.
        builder.append(new char[200]);
        assertTrue(builder.capacity() > 80);
        assertSame(builder, pool.acquire());
        assertEquals(0, builder.length());
        assertTrue(builder.capacity() <= 80);
    }
}
