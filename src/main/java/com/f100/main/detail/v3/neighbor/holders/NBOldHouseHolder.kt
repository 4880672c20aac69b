/*
 * Binds a house feed item into a list card: a cover image with a VR or video badge, an optional
 * top-left tag image, a title led by title-tag marks, a subtitle, a price, a tag row and either a
 * struck-through origin price or a per-square-meter price. bindDetail hands off to bindHouseData,
 * which runs these steps in order and then sets the card click. Views are looked up once at
 * construction. The placeholder options, the tag image options and the title tag container stay on
 * the holder and are reused on every later bind.
 */
package com.f100.main.detail.v3.neighbor.holders

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bytedance.common.utility.Lists
import com.bytedance.common.utility.UIUtils
import com.f100.housedetail.R
import com.f100.im.rtc.util.ViewFadeHelper
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder
import com.f100.main.detail.v3.arch.HouseDetailData
import com.f100.main.detail.v3.neighbor.holders.model.HouseFeedItemData
import com.f100.main.view.ImageTabSpan
import com.f100.main.view.ImageTagLayout
import com.f100.main.view.MarkView
import com.f100.main.view.TagsLayout
import com.ss.android.article.base.feature.model.house.HouseItem
import com.ss.android.article.base.feature.model.house.HouseWithTitleTags
import com.ss.android.article.base.feature.model.house.SecondHouseFeedItem
import com.ss.android.article.base.utils.TextViewUtils
import com.ss.android.image.glide.FImageOptions
import com.ss.android.image.glide.GlideImageLoader
import com.ss.android.image.glide.ImageLoadListener
import com.ss.android.image.glide.request.GlideImageRequest
import com.ss.android.image.glide.transformation.CornerType
import com.ss.android.uilib.PlaceholderDrawable
import com.ss.android.uilib.lottie.LottieAnimationView
import com.ss.android.util.ClickListenerAdapter

class NBOldHouseHolder(itemView: View) : HouseDetailBaseWinnowHolder<HouseFeedItemData>(itemView) {

    /**
     * Hidden by the tag image listener once the top-left tag image finishes loading.
     */
    var houseImageTagLayout: ImageTagLayout? = findViewById(R.id.house_image_tag)
    private var houseImageView: ImageView? = findViewById(R.id.house_img)
    private var playIconView: ImageView? = findViewById(R.id.play_icon)
    var topLeftImageTagView: ImageView? = findViewById(R.id.top_left_image_tag)
    /**
     * Built on the first bind whose top-left tag has a URL, then reused by this holder for every
     * later load.
     */
    private var imageOptions: FImageOptions? = null
    private var vrIconView: LottieAnimationView? = findViewById(R.id.vr_icon)
    private var vrCoverLayout: FrameLayout? = findViewById(R.id.vr_cover)

    /**
     * Created on the first bind of a HouseWithTitleTags title, then emptied and refilled on later
     * binds.
     */
    private var tagContainerLayout: LinearLayout? = null

    private var houseTitleText: TextView? = findViewById(R.id.house_title_text)
    private var houseSubTitleText: TextView? = findViewById(R.id.house_info_second_line_text)
    private var thirdLineTagsLayout: TagsLayout? = itemView.findViewById(R.id.house_info_third_line_tags)
    private var fourthLineFirstText: TextView? = findViewById(R.id.house_info_fourth_line_first_text)
    private var originPriceText: TextView? = findViewById(R.id.house_info_origin_price_text)

    /**
     * Created once per holder, and bindHouseData changes its placeholder, scale type and target
     * size on every bind.
     */
    private val placeholderOptions = buildPlaceholderOptions()

    /**
     * Starts from commonHouseOptions().copy() and adds a placeholder drawable plus 4dp rounded
     * corners, converted to whole pixels.
     */
    private fun buildPlaceholderOptions(): FImageOptions {
        return FImageOptions.commonHouseOptions()
            .copy()
            .setPlaceholder(PlaceholderDrawable(context))
            .apply {
                setRoundCorner(true)
                setCornerRadius(UIUtils.dip2Px(itemView.context, 4f).toInt())
            }
    }

    override fun bindDetail(data: HouseFeedItemData) {
        bindHouseData(data)
    }

    // Left padding of the first tag: 0 when the first tag has content on a white background, -1 otherwise
    private fun getFirstTagLeftOffset(item: HouseItem?): Int {
        // -1 is a marker, not a real padding: bindHouseData replaces any negative result with 3dp.
        val offset = -1
        if (item?.tagList == null || item.tagList.size <= 0) {
            return offset
        }
        val tag = item.tagList[0]
        return if (tag == null || TextUtils.isEmpty(tag.content)) {
            offset
        } else {
            // The colour check ignores case, so a first tag with content and background "#FFFFFF"
            // also gives 0.
            if ("#ffffff".equals(tag.backgroundColor, ignoreCase = true)) 0 else offset
        }
    }


    /**
     * For a HouseWithTitleTags item the text is one space carrying an ImageTabSpan that draws the
     * tag container, followed by the title. Two valid tags give two MarkViews in the container,
     * and the text becomes " " plus the title, with the span on index 0 to 1.
     */
    private fun bindTitle(houseItem: HouseItem?) {
        if (houseItem != null && houseTitleText != null) {
            val text = SpannableStringBuilder()
            val title = houseItem.displayTitle
            if (houseItem is HouseWithTitleTags) {
                if (tagContainerLayout == null) {
                    tagContainerLayout = LinearLayout(context)
                } else {
                    // Clearing the reused container stops marks from earlier binds piling up in
                    // front of the new ones.
                    tagContainerLayout!!.removeAllViews()
                }
                if (Lists.notEmpty(houseItem.titleTags)) {
                    val titleTags = houseItem.titleTags

                    for (titleTag in titleTags) {
                        // Null or invalid tags are skipped, and if none is valid the span still
                        // wraps an empty container.
                        if (titleTag != null && titleTag.isValid) {
                            val markView = MarkView(context.applicationContext)
                            markView.bindTitleTag(titleTag)
                            tagContainerLayout!!.addView(markView)
                        }
                    }
                }

                val imageSpan = tagContainerLayout?.let {
                    ImageTabSpan(
                        it
                    )
                }
                text.append(" ")
                text.setSpan(imageSpan, 0, " ".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else if (tagContainerLayout != null) {
                tagContainerLayout!!.removeAllViews()
            }

            text.append(title)
            TextViewUtils.setText(houseTitleText, text);
        }
    }

    protected fun bindHouseData(houseFeedItemData: HouseFeedItemData) {
        val item = houseFeedItemData.houseFeedItem

        houseImageView?.let {
            // Target size is the view's current height and width, which Android reports as 0
            // before the first layout pass.
            placeholderOptions.setPlaceholderRes(R.drawable.list_loading_vertical)
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .setTargetHeight(houseImageView!!.height)
                .setTargetWidth(houseImageView!!.width)

            GlideImageLoader.getInstance().loadRequest(
                it, GlideImageRequest(item.imageUrl).apply {
                    setCategory("c_house_detail")
                    setSubCategory("sc_house_card")
                }, placeholderOptions)
            // Both badges are reset to hidden before the checks below run, because views are
            // reused between items.
            UIUtils.setViewVisibility(playIconView, View.GONE)
            UIUtils.setViewVisibility(vrCoverLayout, View.GONE)
        }

        // VR is checked first, so an item with both VR and video shows only the VR cover.
        if (item.hasHouseVr()) {
            UIUtils.setViewVisibility(vrCoverLayout, View.VISIBLE)
            vrIconView?.setAnimation("vr_icon.json")
            vrIconView?.c()
        } else if (playIconView != null && item.hasHouseVideo()) {
            UIUtils.setViewVisibility(playIconView, View.VISIBLE)
        }

        // The tag image starts hidden and only becomes visible through the load listener's
        // onResourceReady.
        topLeftImageTagView?.let {
            UIUtils.setViewVisibility(it, View.GONE)
            // This cast expects the feed item to be a SecondHouseFeedItem; any other type makes it
            // throw ClassCastException.
            val tagImageList = (houseFeedItemData.houseFeedItem as SecondHouseFeedItem).tagImageList
            if (Lists.notEmpty(tagImageList)) {
                val imageItem = tagImageList[0]
                imageItem?.apply {
                    val width = imageItem.width
                    val height = imageItem.height
                    // A zero width or height falls back to 48x18 dp. Otherwise the item's width
                    // and height are treated as dp, so 40x16 gives dip2Px(40) by dip2Px(16).
                    if (width == 0 || height == 0) {
                        it.layoutParams = it.layoutParams.apply {
                            this.width = UIUtils.dip2Px(context, 48F).toInt()
                            this.height = UIUtils.dip2Px(context, 18F).toInt()
                        }
                    } else {
                        it.layoutParams = it.layoutParams.apply {
                            this.width = UIUtils.dip2Px(context, width.toFloat()).toInt()
                            this.height = UIUtils.dip2Px(context, height.toFloat()).toInt()
                        }
                    }

                    val url = imageItem.url
                    if (!TextUtils.isEmpty(url)) {
                        // The listener works on the holder's fields. A successful load shows the
                        // top-left tag and hides houseImageTagLayout, and a failed load keeps the
                        // tag hidden.
                        if (imageOptions == null) {
                            imageOptions = FImageOptions.Builder()
                                .setPlaceholderColor(ContextCompat.getColor(context, R.color.white_1))
                                .setScaleType(ImageView.ScaleType.FIT_XY)
                                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                                .setCornerType(CornerType.DIAGONAL_FROM_TOP_LEFT)
                                .setCornerRadius(UIUtils.dip2Px(context, 4f).toInt())
                                .setListener(object : ImageLoadListener {
                                    override fun onLoadFailed() {
                                        UIUtils.setViewVisibility(topLeftImageTagView, View.GONE)
                                    }

                                    override fun onResourceReady(resource: Drawable) {
                                        UIUtils.setViewVisibility(topLeftImageTagView, View.VISIBLE)
                                        UIUtils.setViewVisibility(houseImageTagLayout, View.GONE)
                                    }

                                    override fun onLoadStarted() {
                                    }
                                })
                                .build()
                        }
                        GlideImageLoader.getInstance().loadImage(context, it, url, imageOptions)
                    }
                }
            }
        }

        //房源标题
        val house = (item as HouseItem)
        // The cast to HouseItem also gives getFirstTagLeftOffset and bindTitle their argument
        // type.
        bindTitle(house)

        //房源副标题
        TextViewUtils.setText(houseSubTitleText, item.displaySubTitle)

        //房源标价
        TextViewUtils.setText(fourthLineFirstText, item.displayPrice)


        thirdLineTagsLayout?.apply {
            // A first tag with content on a white background gives padding 0. Any other first tag,
            // or an empty tag list, gives -1, which becomes 3dp.
            var firstItemLeftPadding = getFirstTagLeftOffset(house)
            if (firstItemLeftPadding < 0) {
                firstItemLeftPadding = UIUtils.dip2Px(this.context, 3f).toInt()
            }
            this.firstItemLeftPadding = firstItemLeftPadding
            this.tagInternalTopPadding = 2
            this.tagInternalBottomPadding = 2
            this.tagInternalLeftPadding = 4
            this.tagInternalRightPadding = 4
            this.tagPadding = 3
            this.visibility = View.VISIBLE
            this.bindTags(item.tagList, 10)
        }

        // Hiding first means the view stays hidden when neither an origin price nor a
        // per-square-meter price is present.
        originPriceText?.let {
            ViewFadeHelper.hide(it)
        }

        //房源原价
        originPriceText?.let {
            if (!TextUtils.isEmpty(item.originPrice)) {
                ViewFadeHelper.show(it)
                it.text = item.originPrice
                // Assigning flags replaces every paint flag, so anti-aliasing is switched back on
                // right after the strike-through.
                it.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                it.paint.isAntiAlias = true
            } else if (!TextUtils.isEmpty(item.displayPricePerSqm)) {
                it.text = item.displayPricePerSqm
                // This clears a strike-through left on this reused view by an earlier bind with an
                // origin price.
                it.paint.flags = Paint.ANTI_ALIAS_FLAG
                ViewFadeHelper.show(it)
            }
        }

        // A new listener is set on each bind, so clicks always go to the data bound last.
        itemView.setOnClickListener(HouseClickListener(houseFeedItemData))
    }


    /**
     * Keeps the bound item and passes it to the item's own itemClickListener.
     */
    class HouseClickListener(data: HouseFeedItemData) : ClickListenerAdapter() {
        private val data: HouseFeedItemData

        init {
            this.data = data
        }

        override fun doClick(view: View?) {
            // Does nothing when itemClickListener is null.
            data.itemClickListener?.invoke(data)
        }
    }

    override fun getLayoutId(): Int {
        return com.f100.android.R.layout.nb_old_house_holder
    }

}
