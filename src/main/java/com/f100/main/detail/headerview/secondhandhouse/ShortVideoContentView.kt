/*
 * Shows one short-video feed cell on a house detail page. bindData stores the FeedCell, then fills
 * the top info bar, rich text, preview image with duration, bottom divider and click handler,
 * records the position and starts both helpers. Tapping the cell or its text checks the network,
 * then opens the video detail through a schema built from the feed. When isReplaceOldVideoDetail
 * is on, the view registers with ActionSyncManager while attached to a window, and
 * updateActionStats copies synced counters into the stored feed's action data. stop() stops both
 * helpers, which bindData starts again.
 */
package com.f100.main.detail.headerview.secondhandhouse

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.Layout
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bytedance.common.utility.NetworkUtils
import com.f100.fugc.aggrlist.FeedListContext
import com.f100.fugc.aggrlist.store.DetailFeedStore
import com.f100.fugc.aggrlist.utils.DetailSchemaUtils
import com.f100.fugc.aggrlist.utils.richtext.RichContentBuilder
import com.f100.fugc.aggrlist.utils.richtext.RichTextSettings
import com.f100.fugc.aggrlist.utils.richtext.TextLayoutBuilderFactory
import com.f100.fugc.aggrlist.view.UgcBottomActionHelper
import com.f100.fugc.aggrlist.view.UgcBottomActionView
import com.f100.fugc.aggrlist.view.UgcTopInfoHelper
import com.f100.fugc.aggrlist.view.UgcTopInfoModel
import com.f100.fugc.aggrlist.view.UgcTopInfoView
import com.f100.housedetail.R
import com.f100.richtext.prelayout.config.LayoutConfig
import com.f100.richtext.prelayout.view.PreLayoutTextView
import com.f100.richtext.spandealer.listener.OnContentClickListener
import com.f100.richtext.utils.RichContentUtils
import com.ss.android.account.utils.DebouncingOnClickListener
import com.ss.android.article.base.action.sync.manager.ActionSyncListener
import com.ss.android.article.base.action.sync.manager.ActionSyncManager
import com.ss.android.article.base.app.AppData
import com.ss.android.article.base.feature.model.FeedCell
import com.ss.android.article.base.ui.DrawableButton
import com.ss.android.article.base.utils.TimeFormatUtils
import com.ss.android.common.app.AbsApplication
import com.ss.android.common.util.SafeToast
import com.ss.android.common.view.IDetailSubView
import com.ss.android.image.glide.FImageOptions
import com.ss.android.image.glide.GlideImageLoader
import com.ss.android.image.glide.transformation.CornerType
import com.ss.android.uilib.UIUtils
import com.ss.android.util.AppUtil

class ShortVideoContentView : FrameLayout, RealtorCellInfo, ActionSyncListener, IDetailSubView {

    private lateinit var topInfoView: UgcTopInfoView
    private lateinit var topInfoHelper: UgcTopInfoHelper
    private lateinit var contentText: PreLayoutTextView
    private lateinit var previewImage: ImageView
    private lateinit var videoLengthView: DrawableButton
    private lateinit var bottomActionView: UgcBottomActionView
    private lateinit var bottomActionHelper: UgcBottomActionHelper
    private lateinit var bottomDivider: View

    /**
     * Null until the first bindData, so before that the getters below return "" (or null for
     * cellLogPb).
     */
    private var feedItem: FeedCell? = null
    /**
     * Stays -1 until bindData assigns the bound position; only this class can set it.
     */
    override var index: Int = -1
        private set

    /**
     * Falls back to "" rather than null when there is no feed or realtor, even though the type is
     * nullable.
     */
    override val realtorId: String?
        get() = feedItem?.feedRealtor?.realtorId?.toString() ?: ""

    /**
     * Unlike the other getters, this one has no "" fallback and returns null without a feed or log
     * payload.
     */
    override val cellLogPb: String?
        get() = feedItem?.getLogPb()

    val groupId: String?
        get() = feedItem?.getGroupId()?.toString() ?: ""

    val groupSource: String
        get() = feedItem?.groupSource?.toString() ?: ""

    /**
     * A fixed element name that does not depend on the bound feed.
     */
    override fun getName(): String = "fake_element_type_realtor_evaluate"

    override fun getView(): View = this


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The other two constructors delegate here. The layout is inflated into this view and every
     * lateinit child is looked up, so all of them are set before any bind or lifecycle call uses
     * them.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, com.f100.android.R.layout.house_detail_short_video_content_layout, this)
        topInfoView = findViewById(R.id.top_info_view)
        topInfoHelper = UgcTopInfoHelper(topInfoView)
        contentText = findViewById(R.id.content_txt)
        previewImage = findViewById(R.id.video_preview_iv)
        videoLengthView = findViewById(R.id.video_length_tv)
        bottomActionView = findViewById(R.id.bottom_action)
        bottomActionHelper = UgcBottomActionHelper(bottomActionView)
        bottomDivider = findViewById(R.id.bottom_divider)
    }

    /**
     * Registration with ActionSyncManager is paired with unregistration on detach, so sync
     * callbacks only reach views that are on screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (AppData.inst().abSettings.isReplaceOldVideoDetail) {
            ActionSyncManager.getInstance().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (AppData.inst().abSettings.isReplaceOldVideoDetail) {
            ActionSyncManager.getInstance().unregister(this)
        }
    }

    override fun stop() {
        topInfoHelper.stop()
        bottomActionHelper.stop()
    }

    /**
     * Acts only when the synced item matches the bound video. For example, itemId 42 with a bound
     * entity id of 42 copies the counts, while any other id, or a null entity id, is ignored. Only
     * the stored model changes here; no child view is re-bound.
     */
    override fun updateActionStats(itemId: Long) {
        if (AppData.inst().abSettings.isReplaceOldVideoDetail) {
            feedItem?.let {
                if (itemId == it.ugcVideoEntity?.id) {
                    val stats = ActionSyncManager.getInstance().getActionData(itemId)
                    val rawData = feedItem?.ugcVideoEntity?.raw_data
                    // Both the synced stats and the raw data are needed, and if either is missing
                    // the counts stay as they were.
                    if (rawData != null && stats != null) {
                        rawData.action.apply {
                            comment_count = stats.getCommentCount()
                            digg_count = stats.getDiggCount()
                            // The boolean digg and repin flags are stored as 1 for true and 0 for
                            // false.
                            user_digg = if (stats.isDigg()) 1 else 0
                            user_repin = if (stats.isRepin()) 1 else 0
                            read_count = stats.getReadCount()
                        }
                    }
                }
            }
        }
    }

    /**
     * The debounced listener covers the whole view. With no network it shows a toast and opens
     * nothing.
     */
    private fun bindOpenDetailClick(cellContext: FeedListContext, feed: FeedCell, position: Int) {
        setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View?) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    SafeToast.show(AbsApplication.getAppContext(), context.resources.getString(R.string.not_network_tip), 0)
                    return
                }
                if (AppData.inst().abSettings.isReplaceOldVideoDetail) {
                    // The feed is cached for the detail page only under the flag, whereas the text
                    // click below always caches it.
                    DetailFeedStore.saveFeedItems(listOf(feed))
                }
                // The target URL combines the feed's detail_schema, the list position and the log
                // payload.
                val url = DetailSchemaUtils.buildSchema(cellContext, feed.ugcVideoEntity?.raw_data?.detail_schema, position, feed.getLogPb())
                AppUtil.startAdsAppActivity(context, url)
            }
        })
    }

    private fun bindTopInfo(cellContext: FeedListContext, feed: FeedCell, position: Int) {
        // When fromFeed yields null, a fresh model bound directly to the feed is used instead.
        val topInfoModel = UgcTopInfoModel.fromFeed(cellContext, feed) ?: UgcTopInfoModel().apply { bindFeed(feed) }
        val paramsJson = cellContext.getEventCommonParamsJson()
        // A missing params JSON becomes "", and JSONObject.optString already returns "" for a
        // missing key.
        topInfoHelper.setEventParams("be_null",
                paramsJson?.optString("enter_from") ?: "",
                paramsJson?.optString("page_type") ?: "")
        topInfoHelper.setFeedContext(cellContext)
        topInfoModel.setPosition(position)
        topInfoHelper.bindModel(topInfoModel)
    }

    /**
     * Text taps follow the same network check and navigation as the cell click.
     */
    private fun bindContentText(cellContext: FeedListContext, feed: FeedCell, position: Int) {
        val loadCallback = object : OnContentClickListener {
            override fun onContentClick(text: String?) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    SafeToast.show(AbsApplication.getAppContext(), context.resources.getString(R.string.not_network_tip), 0)
                    return
                }
                DetailFeedStore.saveFeedItems(listOf(feed))
                val url = DetailSchemaUtils.buildSchema(cellContext, feed.ugcVideoEntity?.raw_data?.detail_schema, position, feed.getLogPb())
                AppUtil.startAdsAppActivity(context, url)
            }
        }
        feed.richTextMode = 2
        val richItem = RichContentBuilder.getInstance().build(feed, false, loadCallback, object : LayoutConfig {
            override fun getTextSize(): Float = RichTextSettings.getInstance().getFontSize()

            // Text width is the screen width minus 42dp. For example, a 1080px screen at density 3
            // gives 1080 − 126 = 954px.
            override fun getMaxWidth(): Int = UIUtils.getScreenWidth(context) - UIUtils.dip2Pixel(context, 42.0f)

            override fun createLayout(context: Context, content: CharSequence, isHashTag: Boolean): Layout {
                val builder = TextLayoutBuilderFactory.create(content, isHashTag)
                        .setTextSize(getTextSize().toInt())
                        .setTextSpacingMultiplier(1.1f)
                        .setWidth(getMaxWidth())
                // The text colour follows the global disabled-style setting each time a layout is
                // built.
                if (RichTextSettings.getInstance().isDisabledStyle()) {
                    builder.setTextColor(context.resources.getColor(R.color.ssxinzi1_disable))
                } else {
                    builder.setTextColor(context.resources.getColor(R.color.ssxinzi1))
                }
                return builder.build()
            }
        })
        // The text view is shown only when the built layout has non-empty text. A null rich item
        // or empty text hides it and leaves the previous rich item in place.
        if (richItem?.getTextLayout()?.text.isNullOrEmpty().not()) {
            contentText.visibility = View.VISIBLE
            RichContentUtils.bindEventParams(richItem?.getRichContent(), "at_user_profile",
                    "at_user_profile",
                    feed.category)
            contentText.setRichItem(richItem)
        } else {
            contentText.visibility = View.GONE
        }
    }

    private fun bindPreviewImage(cellContext: FeedListContext, feed: FeedCell, position: Int) {
        // Only the first thumbnail is used, and an empty or missing list gives null.
        val imageUrl = feed.ugcVideoEntity?.raw_data?.thumb_image_list?.getOrNull(0)
        // Landscape needs width strictly greater than height, so square or missing images get the
        // portrait 150×200dp box instead of 270×152dp.
        val isLandscape = (imageUrl?.width ?: 0) > (imageUrl?.height ?: 0)
        val previewWidth = if (isLandscape) UIUtils.dip2Px(context, 270f) else UIUtils.dip2Px(context, 150f)
        val previewHeight = if (isLandscape) UIUtils.dip2Px(context, 152f) else UIUtils.dip2Px(context, 200f)
        val options = FImageOptions.Builder()
                .setSize(previewWidth.toInt(), previewHeight.toInt())
                .setPlaceholder(R.drawable.placeholder_gray_corner)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCornerRadius(UIUtils.dip2Pixel(previewImage.context, 4.0f))
                .setCornerType(CornerType.ALL)
                .setBorderWidth(UIUtils.dip2Px(previewImage.context, 0.5f).toInt())
                .setBorderColor(ContextCompat.getColor(previewImage.context, R.color.gray_6))
                .build()
        GlideImageLoader.getInstance().loadImage(context, previewImage, imageUrl?.url, options)

        // A missing duration becomes 0, and toInt truncates the value, so 12.9 becomes 12.
        val runtime = feed.ugcVideoEntity?.raw_data?.video?.duration?.toDouble() ?: 0.0
        videoLengthView.setText(TimeFormatUtils.formatDuration(runtime.toInt()), true)
    }

    private fun bindBottomDivider(cellContext: FeedListContext, feed: FeedCell, position: Int, isLastItem: Boolean) {
        // The divider is hidden for the last item so no line appears below the final cell.
        if (isLastItem) {
            bottomDivider.visibility = View.GONE
        } else {
            bottomDivider.visibility = View.VISIBLE
        }
    }

    /**
     * feedItem is set first so the getters and sync callbacks see the new feed. index is updated
     * only after the sub-binds, and the helpers start last, once their models are bound.
     */
    fun bindData(context: FeedListContext, data: FeedCell, position: Int, isLastItem: Boolean) {
        feedItem = data
        bindTopInfo(context, data, position)
        bindContentText(context, data, position)
        bindPreviewImage(context, data, position)
        bindBottomDivider(context, data, position, isLastItem)
        bindOpenDetailClick(context, data, position)
        index = position
        topInfoHelper.start()
        bottomActionHelper.start()
    }
}
