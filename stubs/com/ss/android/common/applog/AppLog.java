// Stand-in for the outside analytics SDK's AppLog: every event is kept in memory (readable through
// getEvents) and written to android.util.Log under the tag "Report".
package com.ss.android.common.applog;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppLog {
    public static final String TAG = "Report";

    /** One recorded event: its name and a copy of its parameters. */
    public static final class Event {
        public final String name;
        public final JSONObject params;

        Event(String name, JSONObject params) {
            this.name = name;
            this.params = params;
        }

        /** A parameter as a string, or null when the event does not have it. */
        public String get(String key) {
            return params.has(key) ? params.optString(key) : null;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    private static final List<Event> EVENTS = new ArrayList<>();
    private static String serverDeviceId = "";

    private AppLog() {
    }

    public static void onEventV3(String event, JSONObject params) {
        JSONObject copy;
        try {
            copy = params == null ? new JSONObject() : new JSONObject(params.toString());
        } catch (Exception e) {
            copy = new JSONObject();
        }
        Event recorded = new Event(event, copy);
        synchronized (EVENTS) {
            EVENTS.add(recorded);
        }
        Log.i(TAG, recorded.toString());
    }

    /** All events recorded so far, oldest first (a snapshot). */
    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return Collections.unmodifiableList(new ArrayList<>(EVENTS));
        }
    }

    /** The recorded events with the given name, oldest first. */
    public static List<Event> getEvents(String name) {
        List<Event> result = new ArrayList<>();
        for (Event e : getEvents()) {
            if (e.name.equals(name)) {
                result.add(e);
            }
        }
        return result;
    }

    public static void clearEvents() {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
    }

    /** The device id the server assigned; empty until one is set. */
    public static String getServerDeviceId() {
        return serverDeviceId;
    }

}
