/*
 * Gson-mapped model for a realtor content block: a title, a Content with raw cell strings, a list
 * URL and a count, and an optional list of tabs, each with a display name, a name and a count.
 * Keys missing from the JSON leave the defaults of empty strings, zero or null. All three classes
 * are Serializable.
 */
package com.f100.main.detail.model.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HouseRealtorContentInfo: Serializable {
    @SerializedName("title")
    var title: String? = ""

    @SerializedName("content")
    var content: Content? = null

    @SerializedName("tab_list")
    var tabList: ArrayList<Tab>? = null

    class Content : Serializable {
        /**
         * Each cell is kept as a raw string.
         */
        @SerializedName("data")
        var cells: ArrayList<String>? = null

        @SerializedName("realtor_content_list_schema")
        var listOpenUrl: String? = ""

        @SerializedName("count")
        var count: Int = 0
    }

    class Tab : Serializable {
        @SerializedName("show_name")
        var showName: String? = ""

        @SerializedName("name")
        var name: String? = ""

        @SerializedName("count")
        var count: Int = 0
    }
}
