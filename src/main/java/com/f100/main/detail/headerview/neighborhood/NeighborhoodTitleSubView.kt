/*
 * Renders the header card of a neighborhood detail page. The card shows the neighborhood name and
 * location, a per-square-meter price with either a month-over-month trend or a government guide
 * price, and counts of sold and on-sale listings. initView inflates the layout once, attaches one
 * shared click handler to the interactive areas and starts the first font load. setData then fills
 * every part from a NeighborhoodInfo and caches the KeyValue entries that the click handler reads
 * at tap time. Callers register callbacks through setters that return this for chaining. The
 * title/location constraint is recomputed after setData and on every measure or size change,
 * because it depends on the title's measured width.
 */
package com.f100.main.detail.headerview.neighborhood

import android.content.Context
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.concurrent.ThreadPlus
import com.f100.android.R
import com.f100.main.detail.headerview.DetailCardContainer
import com.f100.main.detail.headerview.SubViewDefaults
import com.f100.main.detail.model.neighbor.NeighborhoodInfo
import com.ss.android.article.base.feature.model.house.KeyValue
import com.ss.android.common.app.AbsApplication
import com.ss.android.common.view.IDetailSubView
import com.ss.android.util.AppUtil
import com.ss.android.util.ClickListenerAdapter
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Vertical LinearLayout whose children come from neighborhood_title_sub_view; it acts both as a
 * detail-page sub view and as a card that sets its own padding.
 */
class NeighborhoodTitleSubView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), DetailCardContainer.SubViewPaddingStyle, IDetailSubView {

    /**
     * Run by invokeOnCorePriceClick when the price block is tapped and no government guide price
     * is present.
     */
    private var corePriceClickAction: (() -> Unit)? = null

    /**
     * Receives the sold entry's openUrl, and is called only when that URL is non-empty.
     */
    private var onTradeCountClick: ((String) -> Unit)? = null
    /**
     * Receives the on-sale count as an Int, and is called only when that count is above zero.
     */
    private var onForsaleCountClick: ((Int) -> Unit)? = null
    private var onCoreLocalInfoClick: (() -> Unit)? = null

    /**
     * Reset to null at the start of each setData and filled only when there is no government guide
     * price.
     */
    private var pricePerSqmInfo: KeyValue? = null
    private var avgMonthUpInfo: KeyValue? = null
    /**
     * onSaleInfo and soldInfo come from the statsMInfo keys "on_sale" and "sold". Both must be
     * non-null for the sale row to show, and the click handler reads them when a tap happens.
     */
    private var onSaleInfo: KeyValue? = null
    private var soldInfo: KeyValue? = null
    /**
     * Latest value passed to setData, possibly null. The click handler and the posted font block
     * read it when they run, not when they were scheduled.
     */
    private var neighborhoodInfo: NeighborhoodInfo? = null

    /**
     * Each view is looked up on first access, which must come after initView has inflated the
     * layout into this view.
     */
    val mLlNeighborhoodCoreLocalInfo: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.ll_neighborhood_core_local_info)
    }

    private val mNeighborhoodTitle: TextView by lazy {
        findViewById<TextView>(R.id.neighborhood_title)
    }

    private val mNeighborhoodTitleLocation: TextView by lazy {
        findViewById<TextView>(R.id.neighborhood_title_location)
    }

    val mCslNeighborhoodCorePrice: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.csl_neighborhood_core_price)
    }

    val mNeighborhoodTitlePricePerSqm: TextView by lazy {
        findViewById<TextView>(R.id.neighborhood_title_price_per_sqm)
    }

    private val mNeighborhoodTitlePricePerSqmUnit: TextView by lazy {
        findViewById<TextView>(R.id.neighborhood_title_price_per_sqm_unit)
    }

    val mTvNeighborhoodPriceMoreInfo: TextView by lazy {
        findViewById<TextView>(R.id.tv_neighborhood_price_more_info)
    }

    private val mIvNeighborhoodPriceTrendArr: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_neighborhood_price_trend_arr)
    }

    private val mNeighborhoodPriceTrendContainer: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_neighboorhood_price_trend_container)
    }

    private val mNeighborhoodPriceTrendPrefix: TextView by lazy {
        findViewById<TextView>(R.id.neighborhood_price_trend_prefix)
    }

    private val mNeighborhoodPriceTrend: TextView by lazy {
        findViewById<TextView>(R.id.neighborhood_price_trend)
    }

    private val mNeighborhoodPriceDesc: TextView by lazy {
        findViewById<TextView>(R.id.neighborhood_price_desc)
    }

    private val mIvNeighborhoodPriceTrend: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_neighborhood_price_trend)
    }

    private val mViewNeighborhoodPriceDivider: View by lazy {
        findViewById<View>(R.id.view_neighborhood_price_divider)
    }

    val mLlNeighborhoodTradeCount: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_neighborhood_trade_count)
    }

    private val mNeighborhoodTradeCountPrefix: TextView by lazy {
        findViewById<TextView>(R.id.neighborhood_trade_count_prefix)
    }

    private val mNeighborhoodTradeCountNodata: TextView by lazy {
        findViewById<TextView>(R.id.neighborhood_trade_count_nodata)
    }

    val mNeighborhoodTradeCount: TextView by lazy {
        findViewById<TextView>(R.id.neighborhood_trade_count)
    }

    private val mNeighborhoodTradeCountSuffix: TextView by lazy {
        findViewById<TextView>(R.id.neighborhood_trade_count_suffix)
    }

    private val mViewNeighborhoodTradeCountDivider: View by lazy {
        findViewById<View>(R.id.view_neighborhood_trade_count_divider)
    }

    val mLlNeighborhoodForsaleCount: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_neighborhood_forsale_count)
    }

    private val mNeighborhoodForsaleCountPrefix: TextView by lazy {
        findViewById<TextView>(R.id.neighborhood_forsale_count_prefix)
    }

    private val mNeighborhoodForsaleCountNodata: TextView by lazy {
        findViewById<TextView>(R.id.neighborhood_forsale_count_nodata)
    }

    val mNeighborhoodForsaleCount: TextView by lazy {
        findViewById<TextView>(R.id.neighborhood_forsale_count)
    }

    private val mNeighborhoodForsaleCountSuffix: TextView by lazy {
        findViewById<TextView>(R.id.neighborhood_forsale_count_suffix)
    }

    init {
        initView(context)
    }

    // Fonts are loaded off the UI thread and applied through a post on the view.
    private fun loadTypefaces() {
        // Asset loading runs on a ThreadPlus worker, and the typeface assignments are posted to
        // the view so they happen on the UI thread.
        ThreadPlus.submitRunnable(Runnable {
            val typeface = Typeface.createFromAsset(resources.assets, "DINAlternateBold.ttf")
            val typefaceHasUnit = Typeface.createFromAsset(resources.assets, "DINAlternateBold.ttf")
            val typefaceForsale = Typeface.createFromAsset(resources.assets, "DINAlternateBold.ttf")

            // The guide-price check is made when the posted block runs, so a setData that lands
            // first decides the price font: guide prices get the system bold face, other prices
            // get the asset font.
            mNeighborhoodTitlePricePerSqm.post {
                val governmentGuidePriceInfo = neighborhoodInfo?.governmentGuidePriceInfo
                if (governmentGuidePriceInfo != null) {
                    mNeighborhoodTitlePricePerSqm.typeface = Typeface.DEFAULT_BOLD
                } else {
                    mNeighborhoodTitlePricePerSqm.typeface = typeface
                }

                mNeighborhoodTradeCount.typeface = typefaceHasUnit
                mNeighborhoodForsaleCount.typeface = typefaceForsale
            }
        })
    }

    /**
     * Public entry point to the core price callback; the shared click handler calls it as well.
     */
    fun invokeOnCorePriceClick() {
        corePriceClickAction?.invoke()
    }

    // When the title overflows, the location text is anchored to the parent's right edge instead of the icon.
    private fun updateTitleLocationLayout() {
        // measuredWidth is 0 until the first measure pass, so before then the title counts as
        // fitting. For example, text needing 320px in a 300px-wide title counts as out of rect.
        val nameIsOutOfRect =
            if (!TextUtils.isEmpty(mNeighborhoodTitle.text) && mNeighborhoodTitle.measuredWidth > 0) {
                mNeighborhoodTitle.paint.measureText(mNeighborhoodTitle.text.toString()) > mNeighborhoodTitle.measuredWidth
            } else {
                false
            }

        val layoutParams = mNeighborhoodTitleLocation.layoutParams as ConstraintLayout.LayoutParams
        if (nameIsOutOfRect) {
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET
        } else {
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
            layoutParams.rightToLeft = R.id.riv_neighborhood_info_loc
        }
        // Reassigning layoutParams requests a new layout, so the changed constraints take effect.
        mNeighborhoodTitleLocation.layoutParams = layoutParams
    }

    private fun updateSaleInfo() {
        // Both entries are required; if either is missing, the two count blocks and both dividers
        // are hidden together.
        if (onSaleInfo == null || soldInfo == null) {
            setSaleInfoVisible(false)
            return
        }
        setSaleInfoVisible(true)
        // The trade count starts in the no-data state before the sold entry is read.
        mNeighborhoodTradeCountSuffix.visibility = View.GONE
        mNeighborhoodTradeCount.visibility = View.GONE
        mNeighborhoodTradeCountNodata.visibility = View.VISIBLE
        soldInfo?.let {
            mNeighborhoodTradeCountPrefix.text = it.attr
            // The value is truncated to Int, and a count of 0 or below shows the no-data view
            // instead of the number. For example, 12 shows "12" plus its unit, while 0 shows no
            // data.
            val soldInfoVal = it.`val`.toInt()
            if (soldInfoVal > 0) {
                mNeighborhoodTradeCount.text = "$soldInfoVal"
                mNeighborhoodTradeCountSuffix.text = it.unit
                mNeighborhoodTradeCountSuffix.visibility = View.VISIBLE
                mNeighborhoodTradeCount.visibility = View.VISIBLE
                mNeighborhoodTradeCountNodata.visibility = View.GONE
            } else {
                mNeighborhoodTradeCountSuffix.visibility = View.GONE
                mNeighborhoodTradeCount.visibility = View.GONE
                mNeighborhoodTradeCountNodata.visibility = View.VISIBLE
            }
        }

        // The on-sale count follows the same pattern: set the no-data defaults first, then fill
        // from the entry.
        mNeighborhoodForsaleCountSuffix.visibility = View.GONE
        mNeighborhoodForsaleCount.visibility = View.GONE
        mNeighborhoodForsaleCountNodata.visibility = View.VISIBLE

        onSaleInfo?.let {
            mNeighborhoodForsaleCountPrefix.text = it.attr
            val onSaleInfoVal = it.`val`.toInt()
            if (onSaleInfoVal > 0) {
                mNeighborhoodForsaleCount.text = "$onSaleInfoVal"
                mNeighborhoodForsaleCountSuffix.text = it.unit
                mNeighborhoodForsaleCountSuffix.visibility = View.VISIBLE
                mNeighborhoodForsaleCount.visibility = View.VISIBLE
                mNeighborhoodForsaleCountNodata.visibility = View.GONE
            } else {
                mNeighborhoodForsaleCountSuffix.visibility = View.GONE
                mNeighborhoodForsaleCount.visibility = View.GONE
                mNeighborhoodForsaleCountNodata.visibility = View.VISIBLE
            }
        }
    }

    fun setOnCorePriceClickListener(action: () -> Unit): NeighborhoodTitleSubView {
        corePriceClickAction = action
        return this
    }

    fun setOnTradeCountClickListener(action: (String) -> Unit): NeighborhoodTitleSubView {
        onTradeCountClick = action
        return this
    }

    /**
     * The card gets zero padding on every side, and a null card is ignored.
     */
    override fun setCustomPadding(card: View?) {
        card?.setPadding(0, 0, 0, 0)
    }

    override fun stop() {
    }

    fun setOnForsaleCountClickListener(action: (Int) -> Unit): NeighborhoodTitleSubView {
        onForsaleCountClick = action
        return this
    }

    fun setOnCoreLocalInfoClickListener(action: () -> Unit): NeighborhoodTitleSubView {
        onCoreLocalInfoClick = action
        return this
    }

    /**
     * The dividers and both count blocks share one visibility; GONE makes them take no space.
     */
    private fun setSaleInfoVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        mViewNeighborhoodPriceDivider.visibility = visibility
        mViewNeighborhoodTradeCountDivider.visibility = visibility
        mLlNeighborhoodTradeCount.visibility = visibility
        mLlNeighborhoodForsaleCount.visibility = visibility
    }

    private fun initView(context: Context) {
        // Vertical orientation is set before inflating, and inflating into this attaches the
        // layout's children directly to this view.
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.neighborhood_title_sub_view, this)

        // One listener serves every registered view and dispatches on which view was tapped; a
        // view without a branch gets no action here.
        val clickListener = object : ClickListenerAdapter() {
            override fun doClick(v: View?) {
                when (v) {
                    mLlNeighborhoodForsaleCount -> {
                        // Uses the onSaleInfo cached by the last setData. The value is compared
                        // against zero before it is truncated to Int for the callback.
                        onSaleInfo?.let {
                            if (it.`val` > 0) {
                                onForsaleCountClick?.invoke(it.`val`.toInt())
                            }
                        }
                    }

                    mLlNeighborhoodTradeCount -> {
                        soldInfo?.let {
                            if (!StringUtils.isEmpty(it.openUrl)) {
                                onTradeCountClick?.invoke(it.openUrl)
                            }
                        }
                    }

                    // Core price taps are ignored while a government guide price is present, and
                    // also when no data has been set.
                    mCslNeighborhoodCorePrice -> {
                        neighborhoodInfo?.run {
                            if (governmentGuidePriceInfo == null) {
                                invokeOnCorePriceClick()
                            }
                        }
                    }

                    mLlNeighborhoodCoreLocalInfo -> {
                        onCoreLocalInfoClick?.invoke()
                    }

                    // Opens the guide price's moreInfoUrl with the application context, and any
                    // null link in the chain makes the tap do nothing. The link itself is shown
                    // only when both moreInfoText and moreInfoUrl are non-empty.
                    mTvNeighborhoodPriceMoreInfo -> {
                        neighborhoodInfo?.run {
                            governmentGuidePriceInfo?.run {
                                moreInfoUrl?.run {
                                    AppUtil.startAdsAppActivity(AbsApplication.getAppContext(), this)
                                }
                            }
                        }
                    }
                }
            }
        }

        mLlNeighborhoodTradeCount.setOnClickListener(clickListener)
        mLlNeighborhoodForsaleCount.setOnClickListener(clickListener)
        mCslNeighborhoodCorePrice.setOnClickListener(clickListener)
        mLlNeighborhoodCoreLocalInfo.setOnClickListener(clickListener)
        mNeighborhoodTitle.setOnClickListener(clickListener)
        mNeighborhoodTitleLocation.setOnClickListener(clickListener)
        mTvNeighborhoodPriceMoreInfo.setOnClickListener(clickListener)
        // First font load. neighborhoodInfo is still null at this point unless setData runs before
        // the posted block executes.
        loadTypefaces()
    }

    /**
     * A null value hides the whole card and returns early, which leaves the cached sale entries as
     * they were.
     */
    fun setData(newNeighborhoodInfo: NeighborhoodInfo?) {
        neighborhoodInfo = newNeighborhoodInfo
        if (newNeighborhoodInfo == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        var title: String? = null
        // The location joins district, area and address with single spaces and skips empty parts.
        // For example, "A", "B", "C" gives "A B C", while an empty district with "B", "C" gives "
        // B C".
        val street = StringBuilder()

        pricePerSqmInfo = null

        newNeighborhoodInfo.run {
            val neighborInfo = neighborInfo
            if (neighborInfo != null) {
                title = neighborInfo.name
                if (!StringUtils.isEmpty(neighborInfo.districtName)) {
                    street.append(neighborInfo.districtName)
                }
                if (!StringUtils.isEmpty(neighborInfo.areaName)) {
                    street.append(" ").append(neighborInfo.areaName)
                }
                if (!StringUtils.isEmpty(neighborInfo.address)) {
                    street.append(" ").append(neighborInfo.address)
                }
            }
        }
        mNeighborhoodTitle.text = title
        mNeighborhoodTitleLocation.text = street.toString()

        var pricePerSqmText: String? = null
        var pricePerSqmUnit: String? = null
        var priceTrendText: String? = null
        var priceTrendResultText: String? = null
        var priceDescText: String? = null

        val governmentGuidePriceInfo = newNeighborhoodInfo.governmentGuidePriceInfo

        // The trend icon starts INVISIBLE, which keeps its space, and is shown only when an
        // avg_month_up entry exists; the more-info link starts GONE.
        mIvNeighborhoodPriceTrend.visibility = View.INVISIBLE
        mTvNeighborhoodPriceMoreInfo.visibility = View.GONE

        // With a guide price, its price text and description are used and no unit or trend is set.
        // As a result, the price later drops to 16dp and the trend arrow is hidden.
        if (governmentGuidePriceInfo != null) {
            pricePerSqmText = governmentGuidePriceInfo.priceText
            priceDescText = governmentGuidePriceInfo.priceDesc

            if (!TextUtils.isEmpty(governmentGuidePriceInfo.moreInfoText) && !TextUtils.isEmpty(governmentGuidePriceInfo.moreInfoUrl)) {
                mTvNeighborhoodPriceMoreInfo.visibility = View.VISIBLE
                mTvNeighborhoodPriceMoreInfo.text = governmentGuidePriceInfo.moreInfoText
            }
        } else {
            val coreInfoIndexById = newNeighborhoodInfo.coreInfoIndexById

            pricePerSqmInfo = coreInfoIndexById["price_per_sqm"]
            pricePerSqmInfo?.let {
                pricePerSqmText = it.valstr
                pricePerSqmUnit = it.unit
            }

            avgMonthUpInfo = coreInfoIndexById["avg_month_up"]
            var avgMonthUpInfoVal = 0f
            avgMonthUpInfo?.let {
                // Converts the fraction to a percentage rounded to two decimals: 0.01234 × 10000 =
                // 123.4, which rounds to 123, and dividing by 100 gives 1.23.
                avgMonthUpInfoVal = (it.`val` * 100 * 100).roundToInt() / 100f
            }
            if (avgMonthUpInfo != null) {
                // Magnitudes under 0.0101 count as steady, so 0 and ±0.01 show the steady label
                // with no percentage. For example, 0.0001 becomes 0.01 and takes this branch.
                if (abs(avgMonthUpInfoVal) < 0.0101) {
                    priceTrendText = "与上月持平"
                    mIvNeighborhoodPriceTrend.setImageResource(R.drawable.ic_neighborhood_detail_price_steady)
                    mIvNeighborhoodPriceTrend.visibility = View.VISIBLE
                } else if (avgMonthUpInfoVal <= 0) {
                    priceTrendText = "比上月跌"
                    priceTrendResultText = "${abs(avgMonthUpInfoVal)}%"
                    mIvNeighborhoodPriceTrend.setImageResource(R.drawable.ic_neighborhood_detail_price_fall)
                    mIvNeighborhoodPriceTrend.visibility = View.VISIBLE
                } else {
                    priceTrendText = "比上月涨"
                    priceTrendResultText = "${abs(avgMonthUpInfoVal)}%"
                    mIvNeighborhoodPriceTrend.setImageResource(R.drawable.ic_neighborhood_detail_price_raise)
                    mIvNeighborhoodPriceTrend.visibility = View.VISIBLE
                }
            }
            val priceCalMonthInfo = coreInfoIndexById["price_cal_month"]
            // The description comes from the value of the price_cal_month entry, and stays null
            // when that entry is absent.
            priceDescText = priceCalMonthInfo?.value
        }

        // 24dp is applied only when there is price text. The no-unit branch below overrides it to
        // 16dp, so a price without a unit ends up at 16dp.
        if (!TextUtils.isEmpty(pricePerSqmText)) {
            mNeighborhoodTitlePricePerSqm.text = pricePerSqmText
            mNeighborhoodTitlePricePerSqm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
        } else {
            mNeighborhoodTitlePricePerSqm.text = null
        }

        if (!TextUtils.isEmpty(pricePerSqmUnit)) {
            mNeighborhoodTitlePricePerSqmUnit.text = pricePerSqmUnit
            mNeighborhoodTitlePricePerSqmUnit.visibility = View.VISIBLE
        } else {
            // Without a unit, the trend container loses its bottom margin and is centred
            // vertically; the unit branch leaves these params as they are.
            mNeighborhoodTitlePricePerSqm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            val layoutParams = mNeighborhoodPriceTrendContainer.layoutParams as LinearLayout.LayoutParams
            layoutParams.bottomMargin = 0
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            mNeighborhoodPriceTrendContainer.layoutParams = layoutParams

            mNeighborhoodTitlePricePerSqmUnit.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(priceTrendText)) {
            mNeighborhoodPriceTrendPrefix.text = priceTrendText
            mNeighborhoodPriceTrendPrefix.visibility = View.VISIBLE
        } else {
            mNeighborhoodPriceTrendPrefix.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(priceTrendResultText)) {
            mNeighborhoodPriceTrend.text = priceTrendResultText
            mNeighborhoodPriceTrend.visibility = View.VISIBLE
        } else {
            mNeighborhoodPriceTrend.visibility = View.GONE
        }
        // The arrow shows whenever either trend label has text.
        if (TextUtils.isEmpty(priceTrendResultText) && TextUtils.isEmpty(priceTrendText)) {
            mIvNeighborhoodPriceTrendArr.visibility = View.GONE
        } else {
            mIvNeighborhoodPriceTrendArr.visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(priceDescText)) {
            mNeighborhoodPriceDesc.text = priceDescText
            mNeighborhoodPriceDesc.visibility = View.VISIBLE
        } else {
            mNeighborhoodPriceDesc.visibility = View.GONE
        }

        // Entries are read with get, so a missing key yields null, which later hides the sale row.
        newNeighborhoodInfo.statsMInfo.run {
            onSaleInfo = get("on_sale")
            soldInfo = get("sold")
        }

        // The sale row, title constraint and fonts are refreshed after the data is applied;
        // reloading fonts lets the price font follow the current guide-price state.
        updateSaleInfo()
        updateTitleLocationLayout()
        loadTypefaces()
    }

    /**
     * Re-evaluated here because measuredWidth is only known once super.onMeasure has run.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateTitleLocationLayout()
    }

    /**
     * A size change can change the width available to the title, so overflow is checked again.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateTitleLocationLayout()
    }

    /**
     * Fixed identifier for this sub view.
     */
    override fun getName(): String {
        return "neighborhood_detail_title"
    }

    override fun getView(): View {
        return this
    }

    /**
     * The divider and full-width flags are all delegated to SubViewDefaults with this view as the
     * argument.
     */
    override fun hasTopDivider(): Boolean {
        return SubViewDefaults.shouldHideTopDivider(this)
    }

    override fun hasBottomDivider(): Boolean {
        return SubViewDefaults.shouldHideBottomDivider(this)
    }

    override fun isFullWidth(): Boolean {
        return SubViewDefaults.shouldFullWidth(this)
    }
}
