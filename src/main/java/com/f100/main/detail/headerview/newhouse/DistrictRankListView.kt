/*
 * Shows a card of district ranks in a flipper, one row per rank, and flips to the next row every 3
 * seconds while attached and holding more than one rank. setDistrictRanks rebuilds every row,
 * stores each rank on its row, refills the set of ranks not yet reported and restarts flipping.
 * reportExposedRank reports the current row's rank at most once per rebuild, and only while that
 * row is on screen. It runs after a rebuild, after each flip and on each report bundle. Row clicks
 * go through DistrictRankClickListener to onRankClickListener.
 */
package com.f100.main.detail.headerview.newhouse

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.bytedance.common.utility.UIUtils
import com.f100.android.R
import com.f100.house_service.HouseReportBundle
import com.f100.main.detail.headerview.DetailCardContainer
import com.f100.main.detail.headerview.SubViewDefaults
import com.f100.main.detail.helper.HouseReportCallback
import com.f100.main.detail.model.neew.NewHouseDetailInfo
import com.f100.main.view.MarkView
import com.ss.android.common.view.IDetailSubView

class DistrictRankListView(context: Context?, attrs: AttributeSet?) :

    LinearLayout(context, attrs), HouseReportCallback, DetailCardContainer.SubViewPaddingStyle,
    IDetailSubView {

    /**
     * Scratch rect shared by the visibility checks on this view and on the current row; each check
     * overwrites it.
     */
    @JvmField
    var visibleRect: Rect = Rect()
    @JvmField
    var districtRanks: List<NewHouseDetailInfo.DistrictRank>? = null
    /**
     * Read at click time by DistrictRankClickListener, so it may be set before or after rows are
     * built.
     */
    @JvmField
    var onRankClickListener: ((rank: NewHouseDetailInfo.DistrictRank) -> Unit)? = null
    private var onRankExposedListener: ((rank: NewHouseDetailInfo.DistrictRank) -> Unit)? = null
    // Ranks whose exposure has not been reported yet
    private var unshownRanks: MutableList<NewHouseDetailInfo.DistrictRank>? = null

    /**
     * Resolved on first access, which initView makes only after inflating the layout; a lookup
     * made before inflation would find nothing and stay cached.
     */
    val mVfpDistrictRankContent by lazy {
        findViewById<ViewFlipper>(R.id.vfp_district_rank_content)
    }

    /**
     * Assigned in initView during construction, before any attach or rebuild can post or remove
     * it.
     */
    private lateinit var autoScrollTask: Runnable

    private fun initView() {
        visibleRect = Rect()
        val padding = UIUtils.dip2Px(context, 12f).toInt()
        setPadding(padding, padding, padding, padding)

        LayoutInflater.from(context).inflate(R.layout.new_house_detail_district_rank, this, true)

        mVfpDistrictRankContent.setInAnimation(context, R.anim.detail_rank_anim_slide_in_bottom)
        mVfpDistrictRankContent.setOutAnimation(context, R.anim.detail_rank_anim_slide_out_top)

        unshownRanks = arrayListOf()

        // Flips to the next rank every 3 seconds while more than one rank is shown
        autoScrollTask = Runnable {
            // With one rank or none, the task returns without rescheduling, which ends the loop.
            if ((districtRanks?.size ?: 0) > 1) {
                // When the card is off screen it skips the flip but still reschedules, so flipping
                // resumes once it scrolls back into view.
                if (getLocalVisibleRect(visibleRect)) {
                    mVfpDistrictRankContent.showNext()
                    reportExposedRank()
                }
                postDelayed(autoScrollTask, 3000)
            }
        }
    }

    init {
        initView()
    }

    override fun getView(): View {
        return this
    }

    override fun stop() {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first keeps repeated attaches from running two loops at once. With fewer than
        // two ranks, the posted task just ends.
        removeCallbacks(autoScrollTask)
        postDelayed(autoScrollTask, 3000)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the loop so no flip is queued while detached.
        removeCallbacks(autoScrollTask)
    }

    override fun getName(): String {
        return "district_rank_list"
    }

    override fun setCustomPadding(card: View) {
        // Keeps the card's left, top and right padding and sets only its bottom to zero.
        card.setPadding(card.paddingLeft, card.paddingTop, card.paddingRight, 0)
    }

    override fun hasTopDivider(): Boolean {
        return SubViewDefaults.shouldHideTopDivider(this)
    }

    override fun hasBottomDivider(): Boolean {
        return SubViewDefaults.shouldHideBottomDivider(this)
    }

    override fun isFullWidth(): Boolean {
        return SubViewDefaults.shouldFullWidth(this)
    }

    fun setOnRankClickListener(listener: ((rank: NewHouseDetailInfo.DistrictRank) -> Unit)?): DistrictRankListView {
        this.onRankClickListener = listener
        return this
    }

    fun setOnRankExposedListener(listener: ((rank: NewHouseDetailInfo.DistrictRank) -> Unit)?): DistrictRankListView {
        this.onRankExposedListener = listener
        return this
    }

    override fun onReportBundle(bundle: HouseReportBundle?) {
        reportExposedRank()
    }

    override fun setOrientation(orientation: Int) {
        // The argument is ignored, so calls through this setter always leave the layout
        // horizontal.
        super.setOrientation(LinearLayout.HORIZONTAL)
    }

    fun setDistrictRanks(districtRanks: List<NewHouseDetailInfo.DistrictRank>?) {
        this.districtRanks = districtRanks
        // Cancels the old loop before rebuilding, so a single loop runs after the new post.
        removeCallbacks(autoScrollTask)

        mVfpDistrictRankContent.removeAllViews()

        // Ranks already reported are reported again if they appear in the new list.
        unshownRanks?.clear()

        districtRanks?.forEach {
            val rankItemView = LayoutInflater.from(context)
                .inflate(R.layout.new_house_detail_district_rank_item, this, false)

            val tvDistrictRankTag =
                rankItemView.findViewById<MarkView>(R.id.tv_district_rank_tag)
            val tvDistrictRankContent =
                rankItemView.findViewById<TextView>(R.id.tv_district_rank_content)

            val markTextView = tvDistrictRankTag.textView
            markTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            markTextView.typeface = Typeface.DEFAULT_BOLD
            markTextView.gravity = Gravity.CENTER
            markTextView.layoutParams.height = UIUtils.dip2Px(markTextView.context, 18f).toInt()
            markTextView.minWidth = UIUtils.dip2Px(markTextView.context, 18f).toInt()

            // The frame around the mark text wraps its height with no right margin; the cast
            // expects FrameLayout params on it.
            markTextView.parent?.let {
                (it as ViewGroup).run {
                    val layoutParams = layoutParams as FrameLayout.LayoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.rightMargin = 0
                    this.layoutParams = layoutParams
                }
            }

            tvDistrictRankContent.text = it.content

            val tag = it.tag
            // A tag with null or empty text hides the mark entirely.
            if (tag != null && !TextUtils.isEmpty(tag.text)) {
                tvDistrictRankTag.visibility = View.VISIBLE
                tvDistrictRankTag.bindTag(tag)
            } else {
                tvDistrictRankTag.visibility = View.GONE
            }

            rankItemView.setOnClickListener(
                DistrictRankClickListener(
                    it,
                    this
                )
            )
            // Lets reportExposedRank map the displayed row back to its rank.
            rankItemView.setTag(R.integer.tag_new_house_district_rank_subview_data, it)
            mVfpDistrictRankContent.addView(rankItemView)

            // Membership uses the list's equality check, and remove drops one entry, so a rank
            // added twice can be reported twice.
            unshownRanks?.add(it)

        }

        // Example: with 3 ranks, rows cycle 0, 1, 2, 0 every 3 seconds; with 1 rank, nothing is
        // scheduled.
        if ((this.districtRanks?.size ?: 0) > 1) {
            postDelayed(
                autoScrollTask, 3000
            )
        }
        // Reports the first row right away if it is already visible.
        reportExposedRank()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
    }

    // Reports the currently shown rank once, the first time it is visible
    fun reportExposedRank() {
        // With no rows there is no current view, and nothing is reported.
        val rankItemView: View = mVfpDistrictRankContent.currentView ?: return
        if (rankItemView.getLocalVisibleRect(visibleRect)) {
            val rank =
                rankItemView.getTag(R.integer.tag_new_house_district_rank_subview_data) as NewHouseDetailInfo.DistrictRank
            // "== true" treats a missing set as not pending; removing the rank keeps later flips
            // back to it from reporting again.
            if (unshownRanks?.contains(rank) == true) {
                onRankExposedListener?.invoke(rank)
                unshownRanks?.remove(rank)
            }
        }
    }
}
