// Stand-in for the host app's event performance monitor: records keep what they are told; nothing is
// sent anywhere.
package com.ss.android.monitor;

public class EventPerformance {
    private static final EventPerformance INSTANCE = new EventPerformance();

    public static EventPerformance getInstance() {
        return INSTANCE;
    }

    public Record createRecord(Object data) {
        return new Record();
    }

    public void report(Record record) {
    }

    public static class Record {
        public EventBuilder eventBuilder() {
            return new EventBuilder();
        }
    }

    public static class EventBuilder {
        public String name;
        public int status;
        public boolean ended;
        public String errorMessage;

        public EventBuilder name(String name) {
            this.name = name;
            return this;
        }

        public EventBuilder status(int status) {
            this.status = status;
            return this;
        }

        public EventBuilder markEnd() {
            ended = true;
            return this;
        }

        public EventBuilder errorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }
    }
}
