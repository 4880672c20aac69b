/*
 * Shows one neighborhood question, built by parsing a JSON object into a FeedCell, as a title plus
 * an answer count, and hides the question container when the parsed cell has no question title.
 * Tracking values arrive through setTrackParams and setFromGid and are read later, not copied at
 * bind time. reportMonitor and buildReportParams both use those values. buildReportParams also
 * feeds the click handler that setData attaches, which opens the question list schema with the
 * encoded report params appended. disableInnerClick must be set before setData, because the click
 * listener is only attached there.
 */
package com.f100.main.detail.headerview.neighborhood.view

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.f100.android.R
import com.f100.fugc.monitor.UgcMonitor
import com.f100.report.util.ReportUtil
import com.f100.schema.SchemaUtil
import com.ss.android.article.base.feature.model.FeedCell
import com.ss.android.uilib.UIUtils
import com.ss.android.util.AppUtil
import com.ss.android.util.ClickListenerAdapter
import org.json.JSONException
import org.json.JSONObject

/**
 * 小区问答区域容器
 */
class QuestionContainerLayout : RelativeLayout {
    private var enterFrom: String? = null
    private var originFrom: String? = null
    private var logPb: String? = null
    private var showEnterFrom: String? = null
    @JvmField
    var rank: String? = null

    private var fromGid: String? = null

    private lateinit var questionContainer: ViewGroup
    private lateinit var titleView: TextView
    private lateinit var countView: TextView

    private var wendaData: FeedCell? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.question_container_layout, this)

        questionContainer = findViewById(com.f100.housedetail.R.id.question_container)
        titleView = findViewById(com.f100.housedetail.R.id.title)
        countView = findViewById(com.f100.housedetail.R.id.count)
    }

    /**
     * Only read inside setData, so changing it afterwards has no effect. A listener attached by an
     * earlier setData call is not removed when this becomes true.
     */
    var disableInnerClick: Boolean = false

    fun setFromGid(fromGid: String) {
        this.fromGid = fromGid
    }

    fun reportMonitor() {
        if (wendaData != null) {
            // Fires for any cell stored by setData, including one whose question turned out empty,
            // because wendaData is assigned before the visibility check.
            UgcMonitor.reportShow(showEnterFrom, originFrom, "neighborhood_question", enterFrom, fromGid, wendaData?.getReportExtra(), rank, "113193")
        }
    }

    /**
     * Builds the report payload from the stored tracking fields. Android's JSONObject.put removes
     * the key when the value is null, so unset fields simply do not appear.
     */
    fun buildReportParams(position: Int): JSONObject {
        val param = JSONObject()
        try {
            param.put("enter_from", enterFrom)
            param.put("origin_from", originFrom)
            param.put("element_from", "answer")
            param.put("element_type", "neighborhood_question")
            param.put("from_gid", fromGid)
            // The position is written as a string, for example position 3 becomes "3".
            param.put("rank", "" + position.toString())
            if (logPb != null) {
                param.put("log_pb", logPb.toString())
            }
            ReportUtil.appendLogPb(param, logPb)
        } catch (ex: JSONException) {
            // ignored
        }

        // If a JSONException occurs, the keys put before it are still returned.
        return param
    }

    fun setData(content: JSONObject) {
        val cell = FeedCell(203)
        // The cell is stored before parsing, so wendaData is non-null after any setData call, even
        // when parsing yields no question.
        wendaData = cell
        FeedCell.parseContent(cell, content)

        // Hides the container when the entity, its question, or the question title is missing or
        // empty, and skips binding and click setup.
        if (wendaData?.wendaEntity == null ||
                wendaData?.wendaEntity?.question == null ||
                TextUtils.isEmpty(wendaData?.wendaEntity?.question?.title)) {
            UIUtils.setViewVisibility(questionContainer, View.GONE)
            return
        }

        UIUtils.setViewVisibility(questionContainer, View.VISIBLE)
        titleView.text = wendaData?.wendaEntity?.question?.title
        // Falls back to an empty string when extra or answer_count is null, so a previous count is
        // cleared rather than left showing.
        val answerCount = if (wendaData?.wendaEntity?.extra == null || wendaData?.wendaEntity?.extra?.answer_count == null) ""
        else wendaData?.wendaEntity?.extra?.answer_count
        countView.text = answerCount

        if (!disableInnerClick) {
            // The handler captures the local cell rather than the wendaData field, so it always
            // uses the cell parsed in this call.
            questionContainer.setOnClickListener(object : ClickListenerAdapter() {
                override fun doClick(v: View?) {
                    val wenda = cell.wendaEntity
                    val question = wenda?.question
                    val questionListSchema = question?.question_list_schema
                    // rank is read at click time, so the latest setTrackParams value is used. The
                    // JSON is URI-encoded so it fits into a single query parameter value.
                    val encodedReportParams = Uri.encode(buildReportParams(rank!!.toInt()).toString())
                    AppUtil.startAdsAppActivity(context, SchemaUtil.appendParam(questionListSchema,
                                    "report_params", encodedReportParams))
                }
            })
        }
    }

    /**
     * Overwrites all five fields on every call, so passing null clears a value set earlier.
     */
    fun setTrackParams(enterFrom: String?, originFrom: String?, logPb: String?,
                       showEnterFrom: String?, rank: String?) {
        this.enterFrom = enterFrom
        this.originFrom = originFrom
        this.logPb = logPb
        this.showEnterFrom = showEnterFrom
        this.rank = rank
    }
}
