/*
 * Static logging facade gated by one process-wide enabled flag, which is set directly or turned on
 * by checkDebugFile when a marker file exists on external storage. The varargs overloads join
 * their arguments into one message with a per-thread reusable builder. The Throwable overloads use
 * the exception message and append its stack trace. Both go through log, which picks the LogRouter
 * method for the priority. Nothing is logged while the flag is off or the tag is empty.
 */
package app.log;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtil {

    private static boolean enabled;

    /**
     * Each thread gets its own builder holder, so concurrent callers never share the builder that
     * concatArgs reuses.
     */
    private static final ThreadLocal<StringBuilderPool> LOCAL_BUILDER =
            new ThreadLocal<StringBuilderPool>() {
                @Override
                protected StringBuilderPool initialValue() {
                    return new StringBuilderPool(128, "concateString");
                }
            };

    /**
     * Only ever sets the flag to true, when aigame.log exists at the top of mounted external
     * storage; any Throwable raised while checking is swallowed and the current flag is returned.
     */
    public static boolean checkDebugFile() {
        try {
            final String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File directory = Environment.getExternalStorageDirectory();
                StringBuilder builder = new StringBuilder();
                builder.append(directory.getAbsolutePath()).append(File.separator).append("aigame.log");
                File file = new File(builder.toString());
                if (file.exists()) {
                    enabled = true;
                }
            }
        } catch (Throwable e) {
        }
        return enabled;
    }

    private static String concatArgs(Object... args) {
        // One argument skips the builder, so a lone null becomes the text null; with several
        // arguments, null ones are dropped, so ("id=", 5, null) gives id=5.
        if (args.length == 0) return "";
        if (args.length == 1) return String.valueOf(args[0]);

        // The same builder is cleared on each acquire, so the result is copied out with toString
        // before returning.
        final StringBuilder builder = LOCAL_BUILDER.get().acquire();
        for (Object arg : args) {
            if (arg != null) {
                try {
                    builder.append(arg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    public static void debug(String tag, Throwable throwable) {
        if (isEnabled()) {
            String message = throwable.getMessage();
            // A null exception message becomes empty text, so log still runs and appends the stack
            // trace.
            log(Log.DEBUG, tag, message != null ? message : "", throwable, 0);
        }
    }

    public static void debug(String tag, Object... args) {
        if (!TextUtils.isEmpty(tag) && args != null && isEnabled()) {
            String message = concatArgs(args);
            log(Log.DEBUG, tag, message, null, 0);
        }
    }

    public static void error(String tag, Throwable throwable) {
        if (isEnabled()) {
            String message = throwable.getMessage();
            log(Log.ERROR, tag, message != null ? message : "", throwable, 0);
        }
    }

    public static void error(String tag, Object... args) {
        if (!TextUtils.isEmpty(tag) && args != null && isEnabled()) {
            String message = concatArgs(args);
            log(Log.ERROR, tag, message, null, 0);
        }
    }

    /**
     * Renders the full printed stack trace, causes included, into a string; null gives empty text.
     */
    public static String stackTraceToString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            tr.printStackTrace(printWriter);
            printWriter.flush();
            return stringWriter.toString();
        } finally {
            printWriter.close();
        }
    }

    public static void info(String tag, Throwable throwable) {
        if (isEnabled()) {
            String message = throwable.getMessage();
            log(Log.INFO, tag, message != null ? message : "", throwable, 0);
        }
    }

    public static void info(String tag, Object... args) {
        if (!TextUtils.isEmpty(tag) && args != null && isEnabled()) {
            String message = concatArgs(args);
            log(Log.INFO, tag, message, null, 0);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void infoMessage(String tag, Object... args) {
        if (!TextUtils.isEmpty(tag) && args != null && isEnabled()) {
            String message = concatArgs(args);
            log(Log.INFO, tag, message, null, 0);
        }
    }

    private static void log(int priority, String tag, String message, Throwable tr, int plus) {
        if (!isEnabled() || TextUtils.isEmpty(tag) || message == null) {
            return;
        }
        // A positive value arms a one-shot logger at depth 5 for this thread, which the LogRouter
        // call below consumes.
        if (plus > 0) {
            LogRouter.useOneShotDepth(5);
        }
        if (tr != null) {
            // The stack trace goes on its own line after the message.
            message = new StringBuilder(message).append('\n').append(stackTraceToString(tr)).toString();
        }

        switch (priority) {
            case Log.VERBOSE:
                LogRouter.verbose(tag, message);
                break;
            case Log.INFO:
                LogRouter.info(tag, message);
                break;
            case Log.WARN:
                LogRouter.warn(tag, message);
                break;
            case Log.ERROR:
                LogRouter.error(tag, message);
                break;
            // Log.DEBUG and any unrecognised priority fall through to debug.
            default:
                LogRouter.debug(tag, message);
                break;
        }
    }

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static void verbose(String tag, Throwable throwable) {
        if (isEnabled()) {
            String message = throwable.getMessage();
            log(Log.VERBOSE, tag, message != null ? message : "", throwable, 0);
        }
    }

    public static void verbose(String tag, Object... args) {
        if (!TextUtils.isEmpty(tag) && args != null && isEnabled()) {
            String message = concatArgs(args);
            log(Log.VERBOSE, tag, message, null, 0);
        }
    }

    public static void warn(String tag, Throwable throwable) {
        if (isEnabled()) {
            String message = throwable.getMessage();
            log(Log.WARN, tag, message != null ? message : "", throwable, 0);
        }
    }

    public static void warn(String tag, Object... args) {
        if (!TextUtils.isEmpty(tag) && args != null && isEnabled()) {
            String message = concatArgs(args);
            log(Log.WARN, tag, message, null, 0);
        }
    }
}
