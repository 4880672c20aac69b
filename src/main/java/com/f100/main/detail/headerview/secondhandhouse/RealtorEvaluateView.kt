/*
 * Shows a titled card of feed cells (posts and short videos) on the house detail page, and acts as
 * the AggrListContext that those cell views call back into. bindData sets the title, makes the
 * title row open a URL, and builds one child view for each supported cell type, adding it to
 * rootContainer and subViews. Realtor follow, consult and contact clicks from the children are
 * passed on to callbacks set by the host, with this card as the view argument. The view registers
 * as an account listener when built and unregisters in stop, which also stops each child; a digg
 * held in the pending fields is sent after a successful account refresh with a logged-in user.
 */
package com.f100.main.detail.headerview.secondhandhouse

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.depend.utility.UIUtils
import com.f100.android.R
import com.f100.fugc.aggrlist.AggrListContext
import com.f100.fugc.aggrlist.data.RealtorActionExtra
import com.f100.fugc.message.MoreActionConfig
import com.f100.main.detail.SubViewListProvider
import com.f100.main.detail.headerview.DetailCardContainer
import com.f100.main.detail.headerview.SubViewDefaults
import com.ss.android.account.AccountHelper
import com.ss.android.account.listener.OnAccountRefreshListener
import com.ss.android.action.ItemActionHelper
import com.ss.android.article.base.action.DiggService
import com.ss.android.article.base.feature.model.FeedCell
import com.ss.android.article.base.feature.model.FeedRealtor
import com.ss.android.article.base.feature.share.ArticleShareHelper
import com.ss.android.article.base.feature.video.IVideoControllerContext
import com.ss.android.common.view.IDetailSubView
import com.ss.android.newmedia.util.AppUtil
import com.ss.android.util.ClickListenerAdapter
import kotlin.jvm.functions.Function3
import org.json.JSONObject

class RealtorEvaluateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
), AggrListContext, SubViewListProvider, DetailCardContainer.SubViewPaddingStyle,
    OnAccountRefreshListener, IDetailSubView {

    /**
     * Host callbacks for realtor actions; while one is null, the matching click does nothing.
     */
    private var consultClickAction: Function3<View, FeedRealtor, RealtorActionExtra, Unit>? = null
    private var followClickAction: Function3<View, FeedRealtor, RealtorActionExtra, Unit>? = null
    private var contactClickAction: Function3<View, FeedRealtor, RealtorActionExtra, Unit>? = null
    /**
     * Describe a digg to send after login; onAccountRefresh sends it, then resets these to false
     * and zero.
     */
    private var pendingDigg = false
    private var diggGroupId: Long = 0
    private var diggItemId = 0
    private var diggType = 0
    /**
     * Every child view built by bindData, in order; stop() and getSubViewList work on this list.
     */
    private var subViews: ArrayList<IDetailSubView> = arrayListOf()
    /**
     * Event values set by setEventParams; until then they are empty strings.
     */
    private var enterFrom: String? = ""
    private var originFrom: String? = ""
    private var pageType: String? = ""
    private var fromGid: String? = ""
    /**
     * Replaced by bindData; its size decides which child is flagged as the last one.
     */
    private var cells = ArrayList<FeedCell>()

    // The layout has to be inflated before the views below are looked up
    init {
        View.inflate(context, R.layout.house_detail_rgc_content_subview, this)
    }

    private val titleView: TextView = findViewById(com.f100.housedetail.R.id.title)
    private val seeAllView: TextView = findViewById(R.id.see_all)

    /**
     * rootContainer receives the child cell views; titleContainer is the click target that opens
     * the see-all URL.
     */
    private val rootContainer: ViewGroup = findViewById(com.f100.housedetail.R.id.root)
    private val titleContainer: View = findViewById(com.f100.housedetail.R.id.title_container)

    /**
     * Each instance registers itself, and only stop() removes it, so the host must call stop to
     * release this view from AccountHelper.
     */
    init {
        AccountHelper.instance().addAccountListener(this)
    }

    override fun getUiContext(): Context {
        return context
    }

    override fun getView(): View {
        return this
    }

    /**
     * Builds the common event fields from the values given to setEventParams; category_name is
     * always empty. With org.json, a null value removes the key, so a null enterFrom, pageType or
     * originFrom leaves that key out, and any exception still returns the fields added so far.
     */
    override fun getEventCommonParamsJson(): JSONObject {
        val params = JSONObject()
        try {
            params.put("event_type", "house_app2c_v2")
            params.put("enter_from", enterFrom)
            params.put("page_type", pageType)
            params.put("element_type", "realtor_evaluate")
            params.put(
                "from_gid",
                fromGid
            )
            params.put("category_name", "")
            params.put("origin_from", originFrom)
        } catch (ignored: Exception) {
        }

        return params
    }

    /**
     * Children are stopped first, then the account listener is removed.
     */
    override fun stop() {
        for (subView in subViews) {
            subView.stop()
        }
        AccountHelper.instance().removeAccountListener(this)
    }

    fun setContactClickListener(action: Function3<View, FeedRealtor, RealtorActionExtra, Unit>) {
        this.contactClickAction = action
    }

    fun setConsultClickListener(action: Function3<View, FeedRealtor, RealtorActionExtra, Unit>) {
        this.consultClickAction = action
    }

    fun setFollowClickListener(action: Function3<View, FeedRealtor, RealtorActionExtra, Unit>) {
        this.followClickAction = action
    }

    override fun getPageType(): Int {
        return 14
    }

    override fun isFullWidth(): Boolean {
        return SubViewDefaults.shouldFullWidth(this)
    }

    override fun getName(): String {
        return "realtor_evaluate"
    }

    override fun getArticleShareHelper(): ArticleShareHelper? {
        return null
    }

    override fun getItemActionHelper(): ItemActionHelper? {
        return null
    }

    override fun getVideoController(): IVideoControllerContext? {
        return null
    }

    override fun getFeedCategoryName(): String {
        return ""
    }

    override fun getViewModel(): ViewModel? {
        return null
    }

    /**
     * Zero left padding and 12dp on the other sides; card must be non-null, because the !! throws
     * NullPointerException otherwise.
     */
    override fun setCustomPadding(card: View?) {
        card!!.setPadding(
            0,
            UIUtils.dip2Px(context, 12f).toInt(),
            UIUtils.dip2Px(context, 12f).toInt(),
            UIUtils.dip2Px(context, 12f).toInt()
        )
    }

    override fun isCollapsible(): Boolean {
        return false
    }

    override fun hasTopDivider(): Boolean {
        return SubViewDefaults.shouldHideTopDivider(this)
    }

    override fun hasBottomDivider(): Boolean {
        return SubViewDefaults.shouldHideBottomDivider(this)
    }

    /**
     * Returns the live list, so callers also see children added later by bindData.
     */
    override fun getSubViewList(): MutableList<IDetailSubView>? {
        return subViews
    }

    // Passing true hides the "see all" entry
    fun setSeeAllVisible(visible: Boolean) {
        UIUtils.setViewVisibility(
            seeAllView,
            if (visible) View.GONE else View.VISIBLE
        )
    }

    /**
     * Binds a post view with this card as its context; the last flag is true only when index is
     * the final position in cells, for example index 2 of 3 cells. If the final cell is of an
     * unsupported type, no child gets the flag.
     */
    private fun addCellView(it: FeedCell, index: Int): PostContentView {
        val cellView = PostContentView(context)
        cellView.bind(
            this,
            it,
            index,
            index == cells.size - 1
        )
        subViews.add(cellView)
        return cellView
    }

    /**
     * Same as addCellView, but builds a short video view and binds it through bindData.
     */
    private fun addCellBcView(it: FeedCell, index: Int): ShortVideoContentView {
        val cellView = ShortVideoContentView(context)
        cellView.bindData(
            this,
            it,
            index,
            index == cells.size - 1
        )
        subViews.add(cellView)
        return cellView
    }

    // Sends a pending digg once the user is logged in
    override fun onAccountRefresh(success: Boolean, resId: Int) {
        // If the refresh succeeds while the user is still logged out, the pending digg is kept for
        // a later refresh.
        if (success && pendingDigg) {
            if (AccountHelper.instance().isLogin()) {
                DiggService.Companion.getInstance()
                    .digg(diggGroupId, diggItemId, diggType, null, enterFrom, pageType, "feed")
                pendingDigg = false
                diggGroupId = 0L
                diggItemId = 0
                diggType = 0
            }
        }
    }

    fun setEventParams(
        fromGid: Long,
        originFrom: String?,
        enterFrom: String?,
        pageType: String?
    ) {
        // Stored as a decimal string, for example 123L becomes "123".
        this.fromGid = fromGid.toString()
        this.originFrom = originFrom
        this.enterFrom = enterFrom
        this.pageType = pageType
    }

    override fun getActionDialogConfig(): Int {
        return MoreActionConfig.DEFAULT.value
    }

    /**
     * clickView is not passed on; the host receives this card view instead.
     */
    override fun onFollowClick(clickView: View, phoneData: FeedRealtor, realtorActionExtra: RealtorActionExtra) {
        followClickAction?.invoke(
            getView(),
            phoneData,
            realtorActionExtra
        )
    }

    override fun onConsultClick(clickView: View, phoneData: FeedRealtor, extra: RealtorActionExtra) {
        consultClickAction?.invoke(
            getView(),
            phoneData,
            extra
        )
    }

    override fun onContactClick(clickView: View, phoneData: FeedRealtor, extra: RealtorActionExtra) {
        contactClickAction?.invoke(
            getView(),
            phoneData,
            extra
        )
    }

    /**
     * Appends without clearing, so a second call adds more children to rootContainer and subViews.
     * Cells of a type other than 32 or 333 are skipped, but they still count toward index and the
     * last-cell check.
     */
    fun bindData(title: String, url: String?, cells: ArrayList<FeedCell>) {
        this.titleView.text = title
        this.titleContainer.setOnClickListener(SeeAllClickListener(url))
        // Must be assigned before the loop, because the add helpers compare index with cells.size.
        this.cells = cells
        cells.forEachIndexed { index, cell ->
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Every child gets a 12dp top margin, the first one included.
                topMargin = UIUtils.dip2Pixel(context, 12f)
            }
            when (cell.cellType) {
                32 -> {
                    rootContainer.addView(addCellView(cell, index), params)
                }
                333 -> {
                    rootContainer.addView(addCellBcView(cell, index), params)
                }
            }
        }
    }

    class SeeAllClickListener(private val url: String?) : ClickListenerAdapter() {
        override fun doClick(view: View?) {
            // Opens url using the clicked view's context; a null view passes a null context.
            AppUtil.startAdsAppActivity(view?.context, url)
        }
    }

}
