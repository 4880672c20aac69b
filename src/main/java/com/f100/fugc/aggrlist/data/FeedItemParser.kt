package com.f100.fugc.aggrlist.data

import com.ss.android.article.base.feature.model.FeedItem
import org.json.JSONObject

/**
 * Turns the JSON of a community cell into a feed item; see [CellParser.parseCell].
 */
class FeedItemParser {
    companion object {
        fun parse(cellType: Int, json: JSONObject?, category: String?, behotTime: Long,
                  extra: JSONObject?, source: String?): FeedItem? {
            return CellParser.parseCell(cellType, json, category, behotTime, extra, source)
        }
    }
}
