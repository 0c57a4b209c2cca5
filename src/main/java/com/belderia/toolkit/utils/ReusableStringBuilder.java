/*
 * Hands out one StringBuilder, cleared for reuse on each resetAndGet call. Once the builder has
 * grown past twenty times its initial capacity it is shrunk back. Callers always receive the same
 * object, so they must finish with its content before the next call.
 */
package com.belderia.toolkit.utils;

import java.util.HashMap;
import java.util.Map;

public class ReusableStringBuilder {
    private final StringBuilder buffer;
    private int maxRetainedCapacity; // 防止内存无限增长
    private int capacity;

    public ReusableStringBuilder(int capacity, String tag) {
        this.capacity = capacity;
        // Example: capacity 64 gives a retention limit of 1280.
        maxRetainedCapacity = capacity * 20;
        this.buffer = new StringBuilder(capacity);
        this.tag = tag;

        if (debugEnabled && debugStats == null) {
            debugStats = new HashMap<>();
        }
    }

    private boolean debugEnabled = false;
    private static Map<String, DebugInfo> debugStats;
    private String tag;

    private static class DebugInfo {
        int usageCount; // 使用次数
        int totalLength; // 累计数据量

        @Override
        public String toString() {
            return "DebugInfo{" +
                    "len=" + totalLength +
                    ", usageCount=" + usageCount +
                    '}';
        }
    }

    public StringBuilder resetAndGet() {
        if (debugEnabled) {
            DebugInfo info = debugStats.get(tag);
            if (info != null) {
                info.usageCount++;
                // length() here is what the previous user wrote, since clearing happens
                // afterwards.
                info.totalLength += buffer.length();
            } else {
                info = new DebugInfo();
                info.usageCount = 1;
                info.totalLength = buffer.length();
                debugStats.put(tag, info);
            }
        }
        // 检查容量阈值
        if (buffer.capacity() > maxRetainedCapacity) {
            // Setting the length to the initial capacity lets trimToSize cut the array to about
            // that size; for example, 64 grown to 2000 shrinks to roughly 64.
            buffer.setLength(capacity); // 重置到初始容量
            buffer.trimToSize(); // 尝试释放多余内存
        }
        buffer.setLength(0); // 仅重置指针
        return buffer;
    }


}
