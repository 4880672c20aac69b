// Stand-in for the host app's API performance monitor: traces and records keep what they are told;
// nothing is sent anywhere.
package com.ss.android.monitor;

public class ApiMonitor {
    private static final ApiMonitor INSTANCE = new ApiMonitor();

    public static ApiMonitor getInstance() {
        return INSTANCE;
    }

    public Trace startTrace(Object data) {
        return new Trace();
    }

    public void finishTrace(Trace trace) {
    }

    public Record start(Object data) {
        return new Record();
    }

    public void report(Record record) {
    }

    public static class Trace {
        public String name;
        public boolean ended;
        public boolean parsed;
        public String errorMessage;
        public int errorCode;

        public Trace end() {
            ended = true;
            return this;
        }

        public Trace setName(String name) {
            this.name = name;
            return this;
        }

        public Trace markParsed() {
            parsed = true;
            return this;
        }

        public Trace setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Trace setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }
    }

    public static class Record {
        public Event newEvent() {
            return new Event();
        }
    }

    public static class Event {
        public String service;
        public int status;
        public boolean ended;
        public String errorMessage;

        public Event setService(String service) {
            this.service = service;
            return this;
        }

        public Event setStatus(int status) {
            this.status = status;
            return this;
        }

        public Event end() {
            ended = true;
            return this;
        }

        public Event setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }
    }
}
