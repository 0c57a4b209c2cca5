package com.belderia.schedule.config;

/**
 * Sizes the scheduler's thread pool: minThreadCount threads are kept, at most maxThreadCount run,
 * the pool grows when more than loadFactor jobs wait per thread, and an idle extra thread ends
 * after keepAliveSeconds.
 */
public class JobConfig {
    public final int minThreadCount;
    public final int maxThreadCount;
    public final int loadFactor;
    public final int keepAliveSeconds;

    private JobConfig(Builder builder) {
        minThreadCount = builder.minThreadCount;
        maxThreadCount = builder.maxThreadCount;
        loadFactor = builder.loadFactor;
        keepAliveSeconds = builder.keepAliveSeconds;
    }

    public static class Builder {
        private int minThreadCount = 1;
        private int maxThreadCount = 1;
        private int loadFactor = 1;
        private int keepAliveSeconds = 60;

        public Builder minThreadCount(int count) {
            minThreadCount = count;
            return this;
        }

        public Builder maxThreadCount(int count) {
            maxThreadCount = count;
            return this;
        }

        public Builder loadFactor(int factor) {
            loadFactor = factor;
            return this;
        }

        public Builder keepAliveSeconds(int seconds) {
            keepAliveSeconds = seconds;
            return this;
        }

        public JobConfig build() {
            return new JobConfig(this);
        }
    }
}
