/*
 * Builds its single text child in code, a 14dp text capped at three lines, instead of inflating a
 * layout. setData parses the JSON into a FeedCell, keeps it for reporting and shows the JSON's
 * content string. reportMonitor then sends a show event through UgcMonitor with the tracking
 * values stored by setEnterParams and setFromGid. Call setData before reportMonitor, or nothing is
 * sent; any tracking value not set by then goes out as null.
 */
package com.f100.main.detail.headerview.neighborhood.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.f100.fugc.monitor.UgcMonitor
import com.ss.android.article.base.feature.model.FeedCell
import org.json.JSONObject

/**
 * 小区点评区域容器：一条点评（JSON）的内容文字，曝光时上报
 */
class CommentContainerLayout : LinearLayout {
    /**
     * Tracking fields stay null until setEnterParams is called.
     */
    private var enterFrom: String? = null
    private var originFrom: String? = null
    private var logPb: String? = null
    private var showEnterFrom: String? = null
    private var rank: String? = null

    private var fromGid: String? = null

    private val contentView: TextView

    private var commentData: FeedCell? = null

    var isDisableInnerClick: Boolean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both other constructors delegate here, so the vertical orientation and the text child exist
     * however the view is created.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        contentView = TextView(context)
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        contentView.maxLines = 3
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setEnterParams(enterFrom: String?, originFrom: String?, logPb: String?, showEnterFrom: String?, rank: String?) {
        this.enterFrom = enterFrom
        this.originFrom = originFrom
        this.logPb = logPb
        this.showEnterFrom = showEnterFrom
        this.rank = rank
    }

    fun setFromGid(fromGid: String?) {
        this.fromGid = fromGid
    }

    /**
     * A null content leaves the shown text null because optString is reached through a safe call;
     * a content key that is missing gives optString's empty default.
     */
    fun setData(content: JSONObject?) {
        val cell = FeedCell(32)
        FeedCell.parseContent(cell, content)
        commentData = cell
        contentView.text = content?.optString("content")
    }

    /**
     * The only guard is that setData has stored a cell; the report's extra values are read from
     * that parsed cell.
     */
    fun reportMonitor() {
        if (commentData != null) {
            UgcMonitor.reportShow(showEnterFrom, originFrom, "neighborhood_comment", enterFrom, fromGid, commentData?.getReportExtra(), rank, null)
        }
    }
}
