package com.f100.fugc.aggrlist.data

import com.ss.android.article.base.feature.model.FeedCell
import com.ss.android.article.base.feature.model.PostCell
import org.json.JSONObject

/**
 * Turns the JSON of a community cell into a [FeedCell]: a [PostCell] for posts (cell type 32),
 * a plain cell otherwise. A missing JSON or a negative cell type gives null.
 */
class CellParser {
    companion object {
        const val CELL_TYPE_POST = 32

        /**
         * [category] replaces the JSON's category when not empty. The text content is taken from
         * "content" (or "title"). [behotTime], [extra] and [source] are not kept by the cell.
         */
        fun parseCell(cellType: Int, json: JSONObject?, category: String?, behotTime: Long,
                      extra: JSONObject?, source: String?): FeedCell? {
            if (json == null || cellType < 0) {
                return null
            }
            val cell = if (cellType == CELL_TYPE_POST) PostCell(cellType) else FeedCell(cellType)
            FeedCell.parseContent(cell, json)
            if (!category.isNullOrEmpty()) {
                cell.category = category
            }
            CellContentStore.put(cell, json.optString("content", json.optString("title", "")))
            return cell
        }
    }
}
