// Stand-in for the host app's API performance monitor: traces and trackers keep what they are told;
// nothing is sent anywhere.
package com.ss.android.performance;

import java.util.HashMap;
import java.util.Map;

public class ApiPerformanceMonitor {
    private static final ApiPerformanceMonitor INSTANCE = new ApiPerformanceMonitor();

    public static ApiPerformanceMonitor getInstance() {
        return INSTANCE;
    }

    public void report(Object data, String apiName, int code, Map<String, Object> extra) {
    }

    public Trace startTrace(Object data) {
        return new Trace();
    }

    public void endTrace(Trace trace) {
    }

    public Tracker getTracker(Object data) {
        return new Tracker();
    }

    public void finish(Tracker tracker) {
    }

    public PerformanceContext createContext(Object data) {
        return new PerformanceContext();
    }

    public void report(PerformanceContext context) {
    }

    public static class PerformanceContext {
        private final ApiPerformance apiPerformance = new ApiPerformance();

        public ApiPerformance getApiPerformance() {
            return apiPerformance;
        }
    }

    public static class ApiPerformance {
        public String key;
        public boolean ended;
        public String errorMessage;
        public int errorCode;

        public ApiPerformance setKey(String key) {
            this.key = key;
            return this;
        }

        public ApiPerformance markEnd() {
            ended = true;
            return this;
        }

        public ApiPerformance setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public ApiPerformance setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }
    }

    public static class Trace {
        public TraceEvent newEvent() {
            return new TraceEvent();
        }
    }

    public static class TraceEvent {
        public String apiName;
        public boolean finished;
        public String errorMessage;
        public int statusCode;
        public final Map<String, String> extra = new HashMap<>();

        public TraceEvent putExtra(String key, String value) {
            extra.put(key, value);
            return this;
        }

        public TraceEvent setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public TraceEvent finish() {
            finished = true;
            return this;
        }

        public TraceEvent setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public TraceEvent setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }
    }

    public static class Tracker {
        public String apiName;
        public boolean ended;
        public boolean reported;
        public String errorMessage;
        public int errorCode;

        public Tracker end() {
            ended = true;
            return this;
        }

        public Tracker setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Tracker report() {
            reported = true;
            return this;
        }

        public Tracker setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Tracker setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }
    }
}
