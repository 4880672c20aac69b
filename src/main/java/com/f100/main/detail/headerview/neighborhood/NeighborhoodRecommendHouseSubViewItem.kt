/*
 * View holder for a house card: onBindData fills the cover image, VR or video badge, top-left tag
 * image, title with inline tag marks, subtitle, price, tag row and original or per-square-metre
 * price. bindItem is the entry point; it records the position and item, then runs the base
 * holder's attach, before, on and after bind steps in that order. While the card is attached it
 * listens to scroll and global layout changes and switches the VR animation by its on-screen
 * visibility. Views are looked up once in init and reused, so each bind resets what a previous
 * item may have shown.
 */
package com.f100.main.detail.headerview.neighborhood

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.android.adapter.BaseItemHolder
import com.bytedance.common.utility.Lists
import com.bytedance.common.utility.UIUtils
import com.f100.house_service.callback.ItemClickCallback
import com.f100.housedetail.R
import com.f100.im.rtc.util.ViewFadeHelper
import com.f100.main.detail.helper.ViewVisibilityWatcher
import com.f100.main.view.ImageTagLayout
import com.f100.main.view.MarkView
import com.f100.main.view.TagsLayout
import com.f100.main.view.ViewSpan
import com.ss.android.article.base.feature.model.house.HouseItem
import com.ss.android.article.base.feature.model.house.HousePriceItem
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

class NeighborhoodRecommendHouseSubViewItem(itemView: View) : BaseItemHolder<HouseItem>(itemView), ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener, ItemClickCallback<HouseItem> {

    var imageTagLayout: ImageTagLayout? = null
    var houseImage : ImageView? = null
    private var playIcon : ImageView? = null
    var topLeftImageTag : ImageView? = null
    private var vrIcon : LottieAnimationView? = null
    private var vrCover : FrameLayout? = null
    private var titleText : TextView? = null
    private var subTitleText : TextView? = null
    private var tagsLayout : TagsLayout? = null
    private var priceText : TextView? = null
    private var originPriceText : TextView? = null
    private var markContainer : LinearLayout? = null
    /**
     * Last result of getGlobalVisibleRect, so updateVrVisibility acts only when on-screen
     * visibility flips.
     */
    private var vrVisible : Boolean = false
    private var tagImageOptions: FImageOptions? = null
    private var position = 0;
    /**
     * Built once in init and reused for every bind; onBindData overwrites its width and height
     * before each cover load.
     */
    lateinit var imageOptions : FImageOptions
    private var itemClickListener:((HouseItem?, Int)->Unit)? = null
    private var layoutHelper : ViewVisibilityWatcher? = null

    init {
        imageTagLayout = itemView.findViewById(R.id.house_image_tag)
        houseImage = itemView.findViewById(R.id.house_img)
        playIcon = itemView.findViewById(R.id.play_icon)
        topLeftImageTag = itemView.findViewById(R.id.top_left_image_tag)
        vrIcon = itemView.findViewById(R.id.vr_icon)
        vrCover = itemView.findViewById(R.id.vr_cover)
        titleText = itemView.findViewById(R.id.house_title_text)
        subTitleText = itemView.findViewById(R.id.house_info_second_line_text)
        tagsLayout = itemView.findViewById(R.id.house_info_third_line_tags)
        priceText = itemView.findViewById(R.id.house_info_fourth_line_first_text)
        originPriceText = itemView.findViewById(R.id.house_info_origin_price_text)
        // Observers are tied to the attach state: added each time the card enters a window and
        // removed when it leaves, so the holder is only called back while attached.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnScrollChangedListener(this@NeighborhoodRecommendHouseSubViewItem)
                v.viewTreeObserver.addOnGlobalLayoutListener(this@NeighborhoodRecommendHouseSubViewItem)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnScrollChangedListener(this@NeighborhoodRecommendHouseSubViewItem)
                v.viewTreeObserver.removeOnGlobalLayoutListener(this@NeighborhoodRecommendHouseSubViewItem)
            }
        })
        imageOptions = createPlaceholderOptions()
        layoutHelper = ViewVisibilityWatcher()
    }

    override fun getLayoutId(): Int {
        return com.f100.android.R.layout.neighborhood_recommend_house_item_lay
    }

    /**
     * Both layout and scroll can move the card into or out of view, so both recheck VR visibility.
     */
    override fun onGlobalLayout() {
        updateVrVisibility()
    }

    override fun onScrollChanged() {
        updateVrVisibility()
    }


    private fun createPlaceholderOptions(): FImageOptions {
        // The placeholder is set on the result of copy(), not on commonHouseOptions() itself.
        val options = FImageOptions.commonHouseOptions().copy().placeholder(PlaceholderDrawable(itemContext))
        return options
    }

    /**
     * getGlobalVisibleRect is true while any part of the card is on screen. The early return keeps
     * repeated scroll callbacks from touching the animation; scrolling while the card stays on
     * screen keeps visible true and does nothing. Becoming visible with a VR item loads
     * vr_icon.json and calls c(); becoming hidden, or visible without VR, calls e().
     */
    private fun updateVrVisibility() {
        val visible = itemView.getGlobalVisibleRect(Rect())
        if (visible == vrVisible) {
            return
        }
        vrVisible = visible
        if (vrVisible && data?.hasHouseVr() == true) {
            vrIcon?.setAnimation("vr_icon.json")
            vrIcon?.c()
        } else {
            vrIcon?.e()
        }
    }

    /**
     * 首个标签背景色为[#ffffff] 时返回 0，否则返回 -1
     */
    private fun getFirstTagLeftPadding(n1: HouseItem?): Int {
        // A null item, a null or empty list, a null first tag or a first tag without content also
        // yields -1, even when the colour would be white.
        if (n1 == null || n1.tagList == null) {
            return -1
        }
        val tags = n1.tagList
        if (tags.size > 0) {
            val tag = tags!![0]
            if (tag != null && !TextUtils.isEmpty(tag.content)) {
                return if ("#ffffff".equals(tag.backgroundColor, ignoreCase = true)) 0 else -1
            }
        }

        return -1
    }

    private fun bindTitle(info: HouseItem?) {
        info?.let {
            if (titleText == null) {
                return
            }
            // For titled-tag items the builder becomes one space carrying a ViewSpan of the mark
            // container, then the title; for example two valid tags and title T give a space
            // followed by T, with the span over index 0 to 1, drawing the marks inline before the
            // text.
            val sb = SpannableStringBuilder()
            val text = it.getDisplayTitle()
            if (it is HouseWithTitleTags) {
                // The container is created once per holder and cleared on later binds, so marks
                // from a previous item are not kept.
                if (markContainer == null) {
                    val context = itemContext
                    markContainer = LinearLayout(context)
                } else {
                    markContainer!!.removeAllViews()
                }

                val housesTagList = it.getTitleTags()
                if (Lists.notEmpty(housesTagList)) {
                    for (titleTag in housesTagList) {
                        // Null tags and tags whose isValid is false are skipped; if none remain,
                        // the span still wraps an empty container.
                        if (titleTag == null || !titleTag.isValid()) continue
                        val context = itemContext
                        val mark = MarkView(context.applicationContext)
                        mark.bindTag(titleTag)
                        markContainer?.addView(mark)
                    }
                }
                val span = ViewSpan(markContainer)
                val symbol = " "
                sb.append(symbol)
                sb.setSpan(span, 0, 0 + symbol.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            } else if (markContainer != null) {
                markContainer!!.removeAllViews()
            }
            sb.append(text)
            TextViewUtils.setText(titleText, sb)
        }

    }

    override fun onBindData(info: HouseItem) {
        (layoutHelper?.attach(itemView))!!.apply {
            addAction {
                houseImage?.apply {
                    val imageView = this
                    imageOptions.height(height).width(width)
                    GlideImageRequest(info.getImageUrl()).apply {
                        setCategory("c_house_detail")
                        setSubCategory("sc_house_card")
                        GlideImageLoader.getInstance().loadRequest(
                            imageView,
                            this,
                            imageOptions
                        )
                    }
                }
            }
        }


        // Both badges are hidden first because the holder is reused; VR takes precedence, so an
        // item with both VR and video shows only the VR cover.
        UIUtils.setViewVisibility(playIcon, View.GONE)
        UIUtils.setViewVisibility(vrCover, View.GONE)
        if (info.hasHouseVr()) {
            UIUtils.setViewVisibility(vrCover, View.VISIBLE)
            vrIcon?.setAnimation("vr_icon.json")
            vrIcon?.c()
        } else if (playIcon != null && info.hasHouseVideo()) {
            UIUtils.setViewVisibility(playIcon, View.VISIBLE)
        }

        // Hidden first; it is sized and loaded only when the holder's data property, not the info
        // parameter, is a SecondHouseFeedItem whose first tag image is non-null.
        topLeftImageTag?.apply {
            UIUtils.setViewVisibility(this, View.GONE)
            if (data !is SecondHouseFeedItem) {
                return@apply
            }
            val n2 = data as SecondHouseFeedItem?
            val tagImageList = n2!!.tagImageList
            if (!Lists.notEmpty(tagImageList)) return@apply
            val bean = tagImageList[0]
            if (bean == null) return@apply
            val imageWidth = bean.width
            val imageHeight = bean.height
            // A zero width or height falls back to 48 by 18 dp; otherwise both values are treated
            // as dp, so a 60 by 20 image becomes dip2Px(60) by dip2Px(20) pixels.
            if (imageWidth == 0 || imageHeight == 0) {
                val imageLp = layoutParams
                imageLp.width = UIUtils.dip2Px(itemContext, 48f).toInt()
                imageLp.height = UIUtils.dip2Px(itemContext, 18f).toInt()
                layoutParams = imageLp
            } else {
                val realWidth = UIUtils.dip2Px(itemContext, imageWidth.toFloat()).toInt()
                val realHeight = UIUtils.dip2Px(itemContext, imageHeight.toFloat()).toInt()
                val imageLp = layoutParams
                imageLp.width = realWidth
                imageLp.height = realHeight
                layoutParams = imageLp
            }

            val url = bean.url
            if (TextUtils.isEmpty(url)) return@apply
            // Built on the first tag image load and then reused; its listener shows the tag and
            // hides imageTagLayout on success and hides the tag on failure, so a loaded tag image
            // replaces imageTagLayout.
            if (tagImageOptions == null) {
                tagImageOptions = FImageOptions.Builder()
                    .placeholderColor(ContextCompat.getColor(itemContext, R.color.white_1))
                    .placeholderScaleType(ImageView.ScaleType.FIT_XY)
                    .actualScaleType(ImageView.ScaleType.FIT_XY)
                    .cornerType(CornerType.DIAGONAL_FROM_TOP_LEFT)
                    .cornerRadius(UIUtils.dip2Px(itemContext, 4f).toInt())
                    .listener(object : ImageLoadListener {
                        override fun onLoadFailed() {
                            UIUtils.setViewVisibility(topLeftImageTag, View.GONE)
                        }

                        override fun onLoadSuccess(resource: Drawable) {
                            UIUtils.setViewVisibility(topLeftImageTag, View.VISIBLE)
                            UIUtils.setViewVisibility(imageTagLayout, View.GONE)
                        }

                        override fun onLoadStarted() {

                        }
                    })
                    .build()
            }

            GlideImageLoader.getInstance().loadImage(itemContext, this, url, tagImageOptions);
        }



        bindTitle(info)
        TextViewUtils.setText(subTitleText, info.displaySubTitle)
        TextViewUtils.setText(priceText, info.displayPrice)

        tagsLayout?.apply {
            // A -1 from getFirstTagLeftPadding becomes 3dp, so only a first tag with a white
            // background sits flush at 0.
            var firstTagPadding = getFirstTagLeftPadding(info)
            if (firstTagPadding < 0) {
                firstTagPadding = UIUtils.dip2Px(context, 3f).toInt()
            }
            setFirstItemLeftPadding(firstTagPadding)
            setTagInternalTopPadding(2)
            setTagInternalBottomPadding(2)
            setTagInternalLeftPadding(4)
            setTagInternalRightPadding(4)
            setTagPadding(4)
            visibility = View.VISIBLE
            setTags(info.tagList, 10)
        }

        originPriceText?.apply {
            ViewFadeHelper.hide(this)
        }

        // originPriceText was hidden above; it is shown again only for a HousePriceItem with an
        // origin price or, failing that, a per-square-metre price.
        if (originPriceText != null && info is HousePriceItem) {
            val originPriceItem = info as HousePriceItem?
            if (!TextUtils.isEmpty(originPriceItem!!.originPrice)) {
                ViewFadeHelper.show(originPriceText)
                originPriceText?.text = originPriceItem.originPrice

                originPriceText?.paint?.apply {
                    // Assigning flags replaces all paint flags with strikethrough alone, which is
                    // why anti-aliasing is turned back on in the next line.
                    flags = Paint.STRIKE_THRU_TEXT_FLAG
                }
                originPriceText?.paint?.isAntiAlias = true
            } else if (!TextUtils.isEmpty(originPriceItem.displayPricePerSqm)) {
                originPriceText?.setText(originPriceItem.displayPricePerSqm)
                // Resetting flags to anti-alias only clears a strikethrough left by an earlier
                // origin-price bind of this reused view.
                originPriceText?.paint?.flags = Paint.ANTI_ALIAS_FLAG
                ViewFadeHelper.show(originPriceText)

            }
        }

    }


    /**
     * Forwards the click to itemClickListener when one is set; otherwise does nothing.
     */
    override fun notifyItemClick(info: HouseItem?, position:Int) {
        itemClickListener?.invoke(info, position)
    }

    fun bindItem(data: HouseItem, position: Int) {
        // Any exception in the bind chain is printed and swallowed, so a failing item leaves the
        // card partly bound instead of propagating.
        try {
            this.position = position
            itemView.setTag(data)
            attachData(data)
            beforeBindData(data)
            onBindData(data)
            afterBindData(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
