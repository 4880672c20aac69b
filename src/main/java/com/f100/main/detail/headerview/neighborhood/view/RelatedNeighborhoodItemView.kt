/*
 * Builds one card in a list of related neighborhoods: the constructor inflates the item layout and
 * creates a ViewVisibilityWatcher, bindData fills title, build info and price and queues the cover
 * image load on that watcher, and detaching from the window releases it. setImageWidth sizes both
 * the card and its image from one width. groupId and position keep what was last bound so other
 * code can read them.
 */
package com.f100.main.detail.headerview.neighborhood.view

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.common.utility.Lists
import com.bytedance.common.utility.StringUtils
import com.f100.android.R
import com.f100.main.detail.helper.ViewVisibilityWatcher
import com.f100.main.detail.model.old.ImagesItem
import com.f100.main.detail.model.old.NeighborhoodItemInfo
import com.ss.android.article.common.SkinManager
import com.ss.android.image.glide.FImageOptions
import com.ss.android.image.glide.GlideImageLoader
import com.ss.android.uilib.PlaceholderDrawable

class RelatedNeighborhoodItemView(context: Context) : FrameLayout(context) {

    private val imageLazy = lazy<ImageView> { findViewById<ImageView>(R.id.iv_related_neighborhood_item_image) }
    private val nameLazy = lazy<TextView> { findViewById<TextView>(R.id.tv_related_neighborhood_item_name) }
    private val othersLazy = lazy<TextView> { findViewById<TextView>(R.id.tv_related_neighborhood_item_others) }
    private val priceLazy = lazy<TextView> { findViewById<TextView>(R.id.tv_related_neighborhood_item_price) }


    private val mTvRelatedNeighborhoodItemName by nameLazy
    private val mTvRelatedNeighborhoodItemOthers by othersLazy
    val mIvRelatedNeighborhoodItemImage by imageLazy
    private val mTvRelatedNeighborhoodItemPrice by priceLazy

    /**
     * Created in initViews and released in onDetachedFromWindow; the reference is not cleared
     * after release, so a later bindData still calls attach on the same watcher.
     */
    private var helper: ViewVisibilityWatcher? = null

    var groupId: String? = null
        private set
    var position: Int = 0
        private set

    init {
        initViews(context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        helper?.release()
    }

    private fun initViews(context: Context) {
        addView(SkinManager.getInstance().inflate(context, this@RelatedNeighborhoodItemView, R.layout.related_neighbourhood_item_layout, true))
        helper = ViewVisibilityWatcher()
    }

    /**
     * Both this view and its image must already have layout params, since getLayoutParams() is
     * read and its width changed directly; e.g. width 280 gives an image height of 280 * 120 / 140
     * = 240, and width 100 gives 85.71, cut to 85 by toInt.
     */
    fun setImageWidth(width: Int) {
        var layoutParams: ViewGroup.LayoutParams = getLayoutParams()
        layoutParams.width = width
        setLayoutParams(layoutParams)
        layoutParams = mIvRelatedNeighborhoodItemImage.getLayoutParams()
        layoutParams.width = width
        // keep the image at a 140:120 width to height ratio
        layoutParams.height = (layoutParams.width * 120.0f / 140.0f).toInt()
        mIvRelatedNeighborhoodItemImage.setLayoutParams(layoutParams)
    }

    fun bindData(neighborhoodItemInfo: NeighborhoodItemInfo, position: Int) {
        this.groupId = neighborhoodItemInfo.id
        this.position = position

        val images: List<ImagesItem>? = neighborhoodItemInfo.images
        // Only the first image is used; with null or empty images the url stays an empty string
        // and that is what gets loaded.
        var url: String? = ""
        if (Lists.notEmpty(images)) {
            url = images!![0].url
        }

        // the image is loaded once the watcher runs its action for this view
        helper?.attach(this)!!.addAction {
            val options: FImageOptions = FImageOptions.Builder()
                    .setPlaceHolderDrawable(PlaceholderDrawable(context))
                    .setPlaceHolderScaleType(ImageView.ScaleType.FIT_CENTER)
                    .setActualImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .build()
            GlideImageLoader.getInstance().loadImage(
                    context,
                    mIvRelatedNeighborhoodItemImage,
                    url,
                    options
                                  )
        }

        mTvRelatedNeighborhoodItemName.text = neighborhoodItemInfo.displayTitle
        // Year and type are joined with " | " only when both are present, e.g. "2010" and "Tower"
        // give "2010 | Tower", one alone is shown by itself, and neither gives empty text.
        val others: StringBuilder = StringBuilder()
        if (!StringUtils.isEmpty(neighborhoodItemInfo.displayBuiltYear)) {
            others.append(neighborhoodItemInfo.displayBuiltYear)
        }
        if (!StringUtils.isEmpty(neighborhoodItemInfo.displayBuiltType)) {
            if (!StringUtils.isEmpty(neighborhoodItemInfo.displayBuiltYear)) {
                others.append(" | ")
            }
            others.append(neighborhoodItemInfo.displayBuiltType)
        }
        mTvRelatedNeighborhoodItemOthers.text = others.toString()
        mTvRelatedNeighborhoodItemPrice.text = neighborhoodItemInfo.displayPricePerSqm
    }
}
