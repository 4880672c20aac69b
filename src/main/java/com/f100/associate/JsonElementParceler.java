package com.f100.associate;

import android.os.Parcel;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Writes a Gson JsonElement to a Parcel as its JSON text (null as a null string) and reads it back.
 */
public class JsonElementParceler {

    public void writeToParcel(JsonElement element, Parcel dest, int flags) {
        dest.writeString(element != null ? element.toString() : null);
    }

    public JsonElement readFromParcel(Parcel in) {
        String text = in.readString();
        return text != null ? new JsonParser().parse(text) : null;
    }
}
