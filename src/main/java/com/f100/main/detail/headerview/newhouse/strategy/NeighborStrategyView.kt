/*
 * Shows a titled, looping horizontal list of up to ten strategy cards with a dot indicator laid
 * over its bottom edge, and reports each card's first appearance. The constructor inflates the
 * layout and attaches the indicator. setData then trims the list, builds the title and wires the
 * adapter, the LoopLayoutManager and the indicator together. Position changes from the layout
 * manager drive both the indicator's current dot and the one-time show reports. setReportParams
 * fills the report fields that reportCardShow reads, so it must run before cards are shown for
 * those values to be non-null.
 */
package com.f100.main.detail.headerview.newhouse.strategy

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.f100.android.R
import com.f100.main.detail.headerview.looplayoutmanager.LoopLayoutManager
import com.f100.main.detail.headerview.looplayoutmanager.OnPositionChangedListener
import com.f100.main.detail.model.neighbor.StrategyWrapper
import com.ss.android.common.util.report.ReportHelper
import com.ss.android.common.view.IDetailSubView

class NeighborStrategyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IDetailSubView {

    private lateinit var titleView: TextView
    private lateinit var listView: RecyclerView
    private lateinit var adapter: StrategyAdapter
    /**
     * Built and attached in init, so it is ready before setData sets its item count.
     */
    lateinit var indicator: StrategyPageIndicator

    var strategyWrapper: StrategyWrapper? = null
    private var reportFrom: String? = null
    private var reportCategory: String? = null
    private var reportOrigin: String? = null
    private var reportElement: String? = null

    /**
     * One flag per card, indexed by list position; a card is marked true once its show event has
     * been reported.
     */
    private val hasReport = ArrayList<Boolean>()

    init {
        View.inflate(context, R.layout.new_house_strategy_subview, this as ViewGroup)
        titleView = findViewById(com.f100.housedetail.R.id.title)
        listView = findViewById(R.id.strategy_list)
        adapter = StrategyAdapter()
        indicator = StrategyPageIndicator(context)
        indicator.attachTo(this)
    }

    override fun getName(): String? {
        return "neighborhood_strategy"
    }

    override fun getView(): View {
        return this
    }

    override fun stop() {

    }

    /**
     * Ignores positions with no flag, either past the list or before setData has added flags, and
     * reports each position at most once.
     */
    fun reportCardShow(position: Int) {
        if (hasReport.size <= position) {
            return
        }

        if (hasReport[position]) {
            return
        }

        hasReport[position] = true

        // Looked up only after the size check, so the index is within the trimmed list that
        // setData sized the flags from.
        val item = strategyWrapper?.strategyList?.get(position)
        ReportHelper.reportCardShowStrategy(reportFrom, reportCategory, reportOrigin,
                "guide", reportElement, item?.getGroup_id(), position, item?.getLog_pb())
    }

    fun setData(strategyWrapper: StrategyWrapper) {
        this.strategyWrapper = strategyWrapper
        // Caps the list at ten by replacing it with a subList view of its first ten items; for
        // example, 13 strategies become 10, and the title shows "(10)".
        if (strategyWrapper.strategyList.size > 10) {
            strategyWrapper.strategyList = strategyWrapper.strategyList.subList(0, 10)
        }
        val size = strategyWrapper.strategyList.size
        // Adds one unreported flag per kept item; each call to setData appends more flags to those
        // already held.
        repeat(size) {
            hasReport.add(false)
        }
        // Default title, used when the wrapper's title is empty; the count is appended as "
        // (size)".
        var subTitle = "楼盘评测"
        if (!TextUtils.isEmpty(strategyWrapper.title)) {
            subTitle = strategyWrapper.title
        }
        titleView.text = "$subTitle ($size)"
        adapter.setStrategies(strategyWrapper.strategyList)
        val layoutManager = LoopLayoutManager(context)
        layoutManager.isLoopEnabled = true
        // Moves the indicator to every new position; only positions above 0 are reported from
        // here, so card 0 is not reported by this listener.
        layoutManager.addOnPositionChangedListener(object : OnPositionChangedListener { override fun onPositionChanged(position: Int) {
            indicator.setCurrentIndex(position)
            if (position > 0) {
                reportCardShow(position)
            }
        }})
        listView.adapter = adapter
        listView.layoutManager = layoutManager
        indicator.setItemCount(size)
    }

    fun setReportParams(from: String?, category: String?, originFrom: String?, originSearchId: String?) {
        reportFrom = from
        reportCategory = category
        reportOrigin = originFrom
        reportElement = originSearchId
    }
}
