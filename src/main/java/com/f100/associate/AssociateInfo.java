/*
 * Holds three server JSON parts of lead info, each wrapped in a RawJson subclass so the object is
 * never mapped field by field. Gson reaches each part through its @JsonAdapter, a RawAdapter that
 * parses the raw element and wraps it only when it is an object; writing streams the stored object
 * back out. Parceling turns each part into JSON text and rebuilds it through the matching
 * fromJson. toJson joins the present parts under the same keys Gson reads.
 */
package com.f100.associate;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lead ("associate") info the server attaches to a house, realtor or entry. Each part is kept as
 * the JSON the server sent and is echoed back unchanged: report_form_info with a submitted form,
 * im_info on a chat URL, phone_info with a phone call.
 */
public class AssociateInfo implements Parcelable {

    /**
     * Each part is null when the server left it out or sent something other than an object,
     * because RawAdapter.read then returns null.
     */
    @SerializedName("report_form_info")
    private ReportFormInfo reportFormInfo;

    @SerializedName("im_info")
    private IMInfo imInfo;

    @SerializedName("phone_info")
    private PhoneInfo phoneInfo;

    public AssociateInfo() {
    }

    public ReportFormInfo getReportFormInfo() {
        return reportFormInfo;
    }

    public void setReportFormInfo(ReportFormInfo reportFormInfo) {
        this.reportFormInfo = reportFormInfo;
    }

    public IMInfo getImInfo() {
        return imInfo;
    }

    public void setImInfo(IMInfo imInfo) {
        this.imInfo = imInfo;
    }

    public PhoneInfo getPhoneInfo() {
        return phoneInfo;
    }

    public void setPhoneInfo(PhoneInfo phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    /** The whole associate info as JSON text. */
    public String toJson() {
        // Only parts that are present are added, so an info with no parts gives "{}" rather than
        // keys with null values.
        JsonObject all = new JsonObject();
        if (reportFormInfo != null) {
            all.add("report_form_info", reportFormInfo.getJson());
        }
        if (imInfo != null) {
            all.add("im_info", imInfo.getJson());
        }
        if (phoneInfo != null) {
            all.add("phone_info", phoneInfo.getJson());
        }
        return all.toString();
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them (form, IM, phone);
     * changing either order puts parts under the wrong field. A null or empty string, or text that
     * is not a JSON object, gives a null part through fromJson.
     */
    protected AssociateInfo(Parcel in) {
        reportFormInfo = ReportFormInfo.fromJson(in.readString());
        imInfo = IMInfo.fromJson(in.readString());
        phoneInfo = PhoneInfo.fromJson(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A missing part is written as a null string, which the Parcel constructor turns back into
        // a null part.
        dest.writeString(reportFormInfo != null ? reportFormInfo.toJson() : null);
        dest.writeString(imInfo != null ? imInfo.toJson() : null);
        dest.writeString(phoneInfo != null ? phoneInfo.toJson() : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AssociateInfo> CREATOR = new Creator<AssociateInfo>() {
        @Override
        public AssociateInfo createFromParcel(Parcel in) {
            return new AssociateInfo(in);
        }

        @Override
        public AssociateInfo[] newArray(int size) {
            return new AssociateInfo[size];
        }
    };

    /** A JSON object kept verbatim; Gson reads and writes it as the object itself. */
    public abstract static class RawJson {
        protected JsonObject json;

        protected RawJson(JsonObject json) {
            // A null object becomes an empty one, so getJson, toJson and the key getters of the
            // subclasses never meet a null json.
            this.json = json != null ? json : new JsonObject();
        }

        public JsonObject getJson() {
            return json;
        }

        public String toJson() {
            return json.toString();
        }

        @Override
        public String toString() {
            return toJson();
        }

        /**
         * Gives null for null or empty text and for JSON that is not an object, such as "[1]" or
         * "5". Each fromJson then returns no wrapper instead of one around an empty object.
         */
        static JsonObject parse(String text) {
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            JsonElement element = new JsonParser().parse(text);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        }
    }

    /** Form info: posted back with a lead form; "source" names the form. */
    @JsonAdapter(ReportFormInfo.Adapter.class)
    public static class ReportFormInfo extends RawJson {
        public ReportFormInfo(JsonObject json) {
            super(json);
        }

        public String getSource() {
            // A missing key or a JSON null gives null; a number comes back as its text, for
            // example 5 gives "5".
            JsonElement source = json.get("source");
            return source != null && !source.isJsonNull() ? source.getAsString() : null;
        }

        public static ReportFormInfo fromJson(String text) {
            JsonObject object = parse(text);
            return object != null ? new ReportFormInfo(object) : null;
        }

        static class Adapter extends RawAdapter<ReportFormInfo> {
            @Override
            ReportFormInfo create(JsonObject json) {
                return new ReportFormInfo(json);
            }
        }
    }

    /** IM info: added to a chat URL as the "associate_info" parameter. */
    @JsonAdapter(IMInfo.Adapter.class)
    public static class IMInfo extends RawJson {
        public IMInfo(JsonObject json) {
            super(json);
        }

        public static IMInfo fromJson(String text) {
            JsonObject object = parse(text);
            return object != null ? new IMInfo(object) : null;
        }

        static class Adapter extends RawAdapter<IMInfo> {
            @Override
            IMInfo create(JsonObject json) {
                return new IMInfo(json);
            }
        }
    }

    /** Phone info: sent with a virtual-number request; also names the lead source and page. */
    @JsonAdapter(PhoneInfo.Adapter.class)
    public static class PhoneInfo extends RawJson {
        public PhoneInfo(JsonObject json) {
            super(json);
        }

        public String getFrom() {
            JsonElement from = json.get("from");
            return from != null && !from.isJsonNull() ? from.getAsString() : null;
        }

        public int getPage() {
            return intOf("page");
        }

        public int getEndpoint() {
            return intOf("endpoint");
        }

        /**
         * A missing key or JSON null gives 0, and a value getAsInt cannot read is caught and also
         * gives 0. For example "3" reads as 3, while "abc" or a nested object gives 0.
         */
        private int intOf(String key) {
            JsonElement value = json.get(key);
            try {
                return value != null && !value.isJsonNull() ? value.getAsInt() : 0;
            } catch (RuntimeException e) {
                return 0;
            }
        }

        public static PhoneInfo fromJson(String text) {
            JsonObject object = parse(text);
            return object != null ? new PhoneInfo(object) : null;
        }

        static class Adapter extends RawAdapter<PhoneInfo> {
            @Override
            PhoneInfo create(JsonObject json) {
                return new PhoneInfo(json);
            }
        }
    }

    /**
     * Shared Gson adapter for the three parts: each subclass only supplies create, which wraps an
     * already parsed object in its own type.
     */
    abstract static class RawAdapter<T extends RawJson> extends TypeAdapter<T> {
        abstract T create(JsonObject json);

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                // Writes the stored object as it is, so the keys the server sent go back to it
                // unchanged.
                Streams.write(value.getJson(), out);
            }
        }

        @Override
        public T read(JsonReader in) throws IOException {
            // The whole value is consumed whatever its kind. A JSON null, an array or a primitive
            // gives null, so one odd part does not stop the rest of the response from parsing.
            JsonElement element = Streams.parse(in);
            return element != null && element.isJsonObject() ? create(element.getAsJsonObject()) : null;
        }
    }
}
