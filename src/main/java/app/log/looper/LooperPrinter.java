/*
 * Installs itself as the main looper's message-logging printer and fans each logged line out to a
 * list of registered printers. The install is posted to the main thread 5 seconds after
 * construction and replaces any printer set before it. addPrinter and removePrinter also post
 * their list changes to the main thread.
 */
package app.log.looper;

import android.os.Handler;
import android.os.Looper;
import android.util.Printer;

import java.util.ArrayList;
import java.util.List;

public class LooperPrinter implements Printer {

    private List<Printer> printers = new ArrayList<>();

    /**
     * The holder class defers creating the shared instance until getInstance is first called.
     */
    private static class SingletonHolder {
        private static final LooperPrinter INSTANCE = new LooperPrinter();
    }

    public static LooperPrinter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The constructor is public, so each extra instance also schedules its own install, and the
     * last one to run becomes the looper's printer.
     */
    public LooperPrinter() {
        final LooperPrinter self = this;
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Looper.getMainLooper().setMessageLogging(self);
            }
        };
        handler.postDelayed(runnable, 5 * 1000L);
    }

    public void addPrinter( final Printer printer) {
        if (printer == null) {
            return;
        }
        // The list is changed on the main thread, where println is called
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (printers == null || printer == null) {
                    return;
                }
                printers.add(printer);
            }
        };
        handler.post(runnable);
    }

    public void removePrinter(final Printer printer) {
        if (printer == null) {
            return;
        }

        // The list is changed on the main thread, where println is called
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (printers == null || printer == null) {
                    return;
                }
                // A printer added twice is called twice per line, and each remove drops only one
                // occurrence.
                printers.remove(printer);
            }
        };
        handler.post(runnable);
    }


    @Override
    public void println(String x) {
        if (printers == null) {
            return;
        }
        for (Printer p : printers) {
            if (p != null) {
                p.println(x);
            }
        }
    }
}
