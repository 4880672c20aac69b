/*
 * Shows one feed post inside a house-detail page: an author header, rich text, an image grid and a
 * bottom action bar. Each sub-view is built once in the constructor and gets a presenter, and
 * bind() feeds one FeedCell through a fixed chain of private bind steps. bind() then starts the
 * header and action-bar presenters, and stop() halts them. When the lowest bit of the context's
 * pageType is set, clicks on the card and its links do nothing and the action bar's actions are
 * hidden. The stored cell and position also answer the RealtorCellInfo and IDetailSubView getters.
 */
package com.f100.main.detail.headerview.secondhandhouse

import android.content.Context
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.f100.fugc.aggrlist.FeedContext
import com.f100.fugc.aggrlist.utils.PostImagePresenter
import com.f100.fugc.aggrlist.utils.PostUrlBuilder
import com.f100.fugc.aggrlist.utils.richtext.RichContentHelper
import com.f100.fugc.aggrlist.utils.richtext.RichTextSettings
import com.f100.fugc.aggrlist.utils.richtext.TextLayoutBuilderFactory
import com.f100.fugc.aggrlist.view.UgcBottomActionPresenter
import com.f100.fugc.aggrlist.view.UgcBottomActionView
import com.f100.fugc.aggrlist.view.UgcTopInfoModel
import com.f100.fugc.aggrlist.view.UgcTopInfoPresenter
import com.f100.fugc.aggrlist.view.UgcTopInfoView
import com.f100.fugc.detail.helper.PostDetailHelper
import com.f100.housedetail.R
import com.f100.richtext.prelayout.config.LayoutConfig
import com.f100.richtext.prelayout.view.PreLayoutTextView
import com.f100.richtext.spandealer.LinkSpanDealer
import com.f100.richtext.utils.RichTextUtils
import com.ss.android.article.base.feature.model.FeedCell
import com.ss.android.article.base.feature.model.PostCell
import com.ss.android.article.common.ThumbGridLayout
import com.ss.android.common.view.IDetailSubView
import com.ss.android.ui.CardPresenter
import com.ss.android.uilib.UIUtils
import com.ss.android.util.AppUtil
import com.ss.android.util.ClickListenerAdapter

class PostContentView : FrameLayout, RealtorCellInfo, IDetailSubView {

    private lateinit var topInfoView: UgcTopInfoView
    private lateinit var contentText: PreLayoutTextView
    private lateinit var imageContainer: ThumbGridLayout
    private lateinit var bottomAction: UgcBottomActionView
    private lateinit var topInfoPresenter: UgcTopInfoPresenter
    private lateinit var imagePresenter: PostImagePresenter
    private lateinit var cardPresenter: CardPresenter
    private lateinit var bottomPresenter: UgcBottomActionPresenter
    private lateinit var bottomDivider: View

    /**
     * The cell from the last successful bind(). The getters read from it, so they return empty
     * strings or null until a bind supplies a cell.
     */
    private var postCell: FeedCell? = null
    /**
     * Position from the last bind(). It stays -1 until then.
     */
    private var cellIndex = -1

    override val realtorId: String get() {
        // Gives an empty string, not null, when there is no cell, no realtor or no id.
        return postCell?.realtor?.realtorId?.toString().orEmpty()
    }

    override fun getName(): String {
        return "fake_element_type_realtor_evaluate"
    }

    override val cellLogPb: String? get() {
        return postCell?.getLogPb()
    }

    override val index: Int get() {
        return cellIndex
    }

    override fun getView(): View {
        return this@PostContentView
    }

    fun getGroupSource(): String {
        return postCell?.biz_card_src?.toString().orEmpty()
    }

    fun getGroupId(): String {
        return postCell?.getGroupId()?.toString().orEmpty()
    }

    override fun stop() {
        topInfoPresenter.stop()
        bottomPresenter.stop()
    }

    /**
     * The layout must be inflated first, because every findViewById below depends on it. The
     * presenters are made once here, so later binds reuse them instead of rebuilding them.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        View.inflate(context, com.f100.android.R.layout.house_detail_post_content_layout, this)
        topInfoView = findViewById(R.id.top_info_view)
        topInfoPresenter = UgcTopInfoPresenter(topInfoView)
        contentText = findViewById(R.id.content_txt)
        imageContainer = findViewById(R.id.post_img_container)
        imagePresenter = PostImagePresenter()
        // Registers imagePresenter under the image container's id, so later cardPresenter.bind
        // calls reach that presenter.
        cardPresenter = CardPresenter(this).add(R.id.post_img_container, imagePresenter)
        bottomAction = findViewById(R.id.bottom_action)
        bottomPresenter = UgcBottomActionPresenter(bottomAction)
        bottomDivider = findViewById(R.id.bottom_divider)

    }

    /**
     * If either argument is null, the method returns before anything changes, so the view keeps
     * showing the previous cell. postCell is set before the sub-binds, and the presenters start
     * only after every model has been bound.
     */
    fun bind(context: FeedContext?, cell: FeedCell?, pos: Int, showDivider: Boolean) {
        context ?: return
        cell ?: return
        postCell = cell
        bindClickActions(context, cell, pos)
        bindTopInfo(context, cell, pos)
        bindContentText(context, cell, pos)
        bindImageSection(context, cell, pos)
        bindBottomDivider(context, cell, pos, showDivider)
        cellIndex = pos
        topInfoPresenter.start()
        bottomPresenter.start()
    }

    private fun bindBottomDivider(context: FeedContext, cell: FeedCell, pos: Int, showDivider: Boolean) {
        // Checks only the lowest bit of pageType. The click, link and divider logic all use this
        // same test.
        if ((context.pageType and 1) > 0) {
            bottomAction.hideActions()
        } else {
            if (showDivider) {
                bottomDivider.visibility = View.GONE
            }
        }
    }

    private fun bindImageSection(context: FeedContext, cell: FeedCell, pos: Int) {
        // Compact mode is reset on every bind, so a reused view never keeps an earlier setting.
        imagePresenter.setCompactMode(false)
        if (cell is PostCell) {
            bindImages(cell)
        }
    }

    private fun bindImages(cell: FeedCell) {
        val content = cell.post ?: return
        // The first list is used only when it holds two or more images. With exactly one image it
        // falls back to mU13CutImageList, even if that list is empty.
        val images = if (content.mUgcCutImageList.size > 1) {
            content.mUgcCutImageList
        } else {
            content.mU13CutImageList
        }
        imagePresenter.setImages(content.mThumbImages, content.mLargeImages)
        if (images == null || images.isEmpty()) {
            imageContainer.visibility = View.GONE
        } else {
            imageContainer.visibility = View.VISIBLE
            // The presenter needs an ArrayList. Any other List type is replaced by an empty list,
            // so the container becomes visible but binds no images.
            val data = images as? ArrayList ?: ArrayList()
            cardPresenter.bind(PostImagePresenter.ImageList(data))
        }
    }

    private fun bindContentText(
            context: FeedContext,
            cell: FeedCell,
            pos: Int
    ) {
        // A link tap opens the post detail with source "view_full_content", but only for a
        // PostCell and only when the pageType bit is clear.
        val textClickListener = object : LinkSpanDealer.OnLinkClickListener {
            override fun onLinkClick(content: String?) {
                if ((context.pageType and 1) > 0) {
                    return
                }
                if (cell is PostCell) {
                    openPostDetail(cell, context, pos, "view_full_content")
                }
            }
        }

        // Sets a field on the shared cell object itself before the rich item is built from it.
        cell.richTextType = 2
        val richItem = (RichContentHelper.getInstance().buildRichItem(cell, (context.pageType and 1) > 0, textClickListener, object : LayoutConfig {
            override fun getTextSize(): Float {
                return RichTextSettings.getInstance().getFontSize()
            }

            override fun getMaxWidth(): Int {
                // The text width is the screen width minus 42dp. For example, a 1080px screen at
                // density 3 gives 1080 − 126 = 954px.
                return UIUtils.getScreenWidth(this@PostContentView.context) - UIUtils.dip2Pixel(this@PostContentView.context, 42f)
            }

            // Each layout uses the configured font size, a 1.1 line-spacing multiplier and the
            // width above. The color is a disabled or a normal shade, picked at build time from
            // RichTextSettings.
            override fun createLayout(context: Context, text: CharSequence, isFilter: Boolean): Layout {
                return TextLayoutBuilderFactory.create(text, isFilter)
                        .setTextSize(getTextSize().toInt())
                        .setTextSpacingMultiplier(1.1f)
                        .setWidth(getMaxWidth())
                        .apply {
                            if (RichTextSettings.getInstance().useDisabledColor()) {
                                setTextColor(context.resources.getColor(R.color.ssxinzi1_disable))
                            } else {
                                setTextColor(context.resources.getColor(R.color.ssxinzi1))
                            }
                        }
                        .build()
            }
        }))
        // The text view is hidden both when no rich item is built and when its layout holds empty
        // text.
        if (richItem != null && !TextUtils.isEmpty(richItem.getLayout()?.text)) {
            contentText.visibility = View.VISIBLE
            // Adds the cell's extra params to the rich item's links before it is shown.
            RichTextUtils.addLinkParams(richItem.getLinks(), "at_user_profile", "at_user_profile", cell.extraParams)
            contentText.setRichItem(richItem)
        } else {
            contentText.visibility = View.GONE
        }
    }

    private fun bindTopInfo(context: FeedContext, cell: FeedCell, pos: Int) {
        val model = UgcTopInfoModel()
        model.setCell(cell)
        // The header model is disabled, and its position is set to the cell's index.
        model.setEnabled(false)
        model.setPosition(pos)
        // When there is no common-params JSON, both report values become empty strings. optString
        // already gives an empty string for a missing key.
        val fromId = context.eventCommonParamsJson?.optString("enter_from") ?: ""
        val pageType = context.eventCommonParamsJson?.optString("page_type") ?: ""
        topInfoPresenter.setReportParams("be_null", fromId, pageType)
        topInfoPresenter.setFeedContext(context)
        topInfoPresenter.bindModel(model)
    }


    private fun bindClickActions(context: FeedContext, cell: FeedCell, pos: Int) {
        // Returning early leaves any listeners set by an earlier bind in place.
        if ((context.pageType and 1) > 0) {
            // This page type has no click handling
            return
        }

        setOnClickListener(object : ClickListenerAdapter() {
            override fun doClick(v: View?) {
                if (cell is PostCell) {
                    openPostDetail(cell, context, pos, "feed_content_blank")
                }
            }
        })

        // Unlike the card click above, this listener passes the cell to openPostDetail without
        // checking that it is a PostCell.
        imagePresenter.setOnMoreClickListener {
            openPostDetail(cell, context, pos, "view_more_picture")
        }
    }

    /**
     * Hands the cell to the PostDetailHelper singleton before building the detail URL from its
     * group id, log data, position, community group id and event source. It then starts the
     * activity through the view's own context.
     */
    fun openPostDetail(cell: FeedCell?, context: FeedContext?, pos: Int, eventSource: String?) {
        PostDetailHelper.getInstance().apply {
            this.setPostCell(cell as PostCell)
        }

        val intent = PostUrlBuilder.buildDetailUrl(context, (cell as PostCell).post?.mGroupId, cell.getLogPb(), pos.toString(), cell.community?.groupId, eventSource)
        AppUtil.startAdsAppActivity(this@PostContentView.context, intent)
    }


}
