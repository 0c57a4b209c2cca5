/*
 * Keeps the latest log entries in a fixed-size ring and renders them oldest first as text. append
 * fills slots in order until maxEntries is reached, then wraps and overwrites the oldest slot,
 * stamping each entry with time, process id and thread id. toString walks the ring starting from
 * the next slot to be overwritten. Both methods are synchronized on the buffer, so appends from
 * several threads and a dump do not interleave.
 */
package app.log;

import android.os.Process;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LogBuffer {
    public int maxEntries = 200;
    /**
     * The slot the next append writes; once the ring has wrapped, it is also the oldest entry.
     */
    private int writeIndex = 0;
    private boolean wrapped = false;
    public boolean enabled = true;

    private List<LogEntry> entries;
    public static final int MAX_ENTRY_LENGTH = 512;

    public LogBuffer() {
        entries = new ArrayList<LogEntry>();
    }

    public LogBuffer(int maxEntries) {
        this.maxEntries = maxEntries;
        entries = new ArrayList<LogEntry>();
    }

    public synchronized void append(String message, String method, String tag) {

        if (!enabled || entries == null) {
            return;
        }
        long curTs = System.currentTimeMillis();
        int pid = Process.myPid();
        int tid = Process.myTid();

        // With maxEntries 3, the fourth append finds writeIndex 3, resets it to 0 and overwrites
        // the first entry from then on.
        if (writeIndex >= maxEntries) {
            writeIndex = 0;
            wrapped = true;
        }

        // Before the first wrap, writeIndex equals the list size, so the add appends a fresh entry
        // that the block below fills.
        if (!wrapped) {
            entries.add(writeIndex, new LogEntry());
        }

        if (entries.size() > 0 && writeIndex < entries.size()) {
            LogEntry entry = entries.get(writeIndex);
            entry.message = message;
            entry.detail = method;
            entry.tag = tag;
            entry.pid = pid;
            entry.tid = tid;
            entry.time = curTs;
            writeIndex++;
        }

    }

    public synchronized String toString() {
        if (entries == null || entries.size() <= 0) {
            return "";
        }

        // After four appends into 3 slots, writeIndex is 1, so slots 1, 2, 0 are read, oldest to
        // newest.
        int start = wrapped ? writeIndex : 0;
        int count = wrapped ? maxEntries : entries.size();
        StringBuilder sb = new StringBuilder();
        for (int pos = 0; pos < count; pos++) {
            LogEntry entry = entries.get((start + pos) % count);
            sb.append(entry.toString());
        }

        return sb.toString();
    }

    class LogEntry {
        String message;
        String detail;
        String tag;
        long time;
        int pid;
        int tid;

        public String toString() {
            StringBuilder sb = new StringBuilder();

            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss:SSS");
            sb.append(formatter.format(time));
            sb.append(" ");
            sb.append(pid);
            sb.append(" ");
            sb.append(tid);
            sb.append(" ");
            sb.append(detail);
            sb.append(" ");
            sb.append(message);
            sb.append(" ");
            sb.append(tag);

            // An over-long entry is cut to MAX_ENTRY_LENGTH characters, its trailing newline
            // included, so it never runs into the next entry.
            if (sb.length() > MAX_ENTRY_LENGTH) {
                return sb.toString().substring(0, MAX_ENTRY_LENGTH - 1) + "\n";
            }

            sb.append("\n");
            return sb.toString();
        }
    }

}
