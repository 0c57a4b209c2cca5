/*
 * Hands out one reusable StringBuilder per instance and clears it on every acquire, so a caller
 * must finish with the previous contents before acquiring again. It has no locking, and LogUtil
 * keeps one instance per thread.
 */
package app.log;

import java.util.HashMap;
import java.util.Map;

public class StringBuilderPool {
    private boolean debugEnabled = false;
    /**
     * Usage stats keyed by pool name and shared across instances; they are created and updated
     * only while debugEnabled is true.
     */
    private static Map<String, DebugInfo> DEBUG_INFO_MAP;
    private final StringBuilder builder;
    private int capacity;
    private int maxCapacity;
    private String poolName;

    public StringBuilderPool(int capacity, String poolName) {
        this.capacity = capacity;
        this.maxCapacity = capacity * 20;
        this.builder = new StringBuilder(capacity);
        this.poolName = poolName;
        if (debugEnabled && DEBUG_INFO_MAP == null) {
            DEBUG_INFO_MAP = new HashMap<>();
        }
    }

    /**
     * Gets a {@link StringBuilder} from the pool.
     *
     * @return instance of {@link StringBuilder}
     */
    public StringBuilder acquire() {
        if (debugEnabled) {
            DebugInfo usageInfo = DEBUG_INFO_MAP.get(poolName);
            if (usageInfo != null) {
                usageInfo.usageCount += 1;
                // Adds the length left over from the previous use, before the builder is cleared.
                usageInfo.totalLength += builder.length();
            } else {
                DebugInfo debugInfo = new DebugInfo();
                debugInfo.usageCount = 1;
                debugInfo.totalLength = builder.length();
                DEBUG_INFO_MAP.put(poolName, debugInfo);
            }
        }
        // Shrinks a builder grown past 20 times its start size: with capacity 128, anything above
        // 2560 is cut to 128 characters and trimmed, which brings capacity back near 128 before
        // clearing.
        if (builder.capacity() > maxCapacity) {
            builder.setLength(capacity);
            builder.trimToSize();
        }
        builder.setLength(0);
        return builder;
    }

    private static class DebugInfo {
        int totalLength;
        int usageCount;

        @Override
        public String toString() {
            return "DebugInfo{" + "len=" + totalLength + ", usageCount=" + usageCount + '}';
        }
    }
}
