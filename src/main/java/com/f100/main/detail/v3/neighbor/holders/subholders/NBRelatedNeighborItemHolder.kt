/*
 * Binds a NeighborhoodItemData into a row with an image, a title, a built-year and built-type
 * line, and a per-square-meter price. bindDetail delegates to bindNeighborhoodItem. That method
 * loads the first image through GlideImageLoader, fills the text views, resizes the image view to
 * data.imageSize and attaches a click listener. The views are looked up lazily on first use.
 * Clicks are routed through ItemClickListener to the data's own clickListener, so the holder keeps
 * no click state of its own.
 */
package com.f100.main.detail.v3.neighbor.holders.subholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.common.utility.Lists
import com.bytedance.common.utility.StringUtils
import com.f100.android.R
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder
import com.f100.main.detail.v3.arch.HouseDetailData
import com.f100.main.detail.v3.neighbor.holders.model.NeighborhoodItemData
import com.ss.android.image.glide.FImageOptions
import com.ss.android.image.glide.GlideImageLoader
import com.ss.android.uilib.PlaceholderDrawable
import com.ss.android.util.ClickListenerAdapter

class NBRelatedNeighborItemHolder(itemView: View): HouseDetailBaseWinnowHolder<NeighborhoodItemData>(itemView) {

    override fun bindDetail(data: NeighborhoodItemData) {
        bindNeighborhoodItem(data)
    }

    override fun getLayoutId(): Int {
        return R.layout.nb_related_neighbor_item_holder
    }

    private val mIvRelatedNeighborhoodItemImage by lazy { findViewById<ImageView>(R.id.iv_related_neighborhood_item_image) }
    private val mTvRelatedNeighborhoodItemName by lazy { findViewById<TextView>(R.id.tv_related_neighborhood_item_name) }
    private val mTvRelatedNeighborhoodItemOthers by lazy { findViewById<TextView>(R.id.tv_related_neighborhood_item_others) }
    private val mTvRelatedNeighborhoodItemPrice by lazy { findViewById<TextView>(R.id.tv_related_neighborhood_item_price) }

    protected fun bindNeighborhoodItem(data: NeighborhoodItemData) {
        val info = data.itemInfo
        // Only the first image is used, and a null or empty list produces an empty URL.
        val url = if (Lists.notEmpty(info.images)) { info.images[0].url } else { "" }
        val helper = FImageOptions.build().centerCrop().placeholder(PlaceholderDrawable(weakContext))
        mIvRelatedNeighborhoodItemImage?.let {
            GlideImageLoader.getInstance().load(weakContext, it, url, helper)
        }
        mTvRelatedNeighborhoodItemName?.text = info.displayTitle
        // Year and type are joined with " | " only when both are present, so "2010" and "tower"
        // give "2010 | tower". Either one alone appears without the separator. With neither, the
        // text is set to empty, which also clears text left over from a reused row.
        val builder = StringBuilder()
        if (!StringUtils.isEmpty(info.displayBuiltYear)) {
            builder.append(info.displayBuiltYear)
        }
        if (!StringUtils.isEmpty(info.displayBuiltType)) {
            if (!StringUtils.isEmpty(info.displayBuiltYear)) {
                builder.append(" | ")
            }
            builder.append(info.displayBuiltType)
        }
        mTvRelatedNeighborhoodItemOthers?.text = builder.toString()
        mTvRelatedNeighborhoodItemPrice?.text = info.displayPricePerSqm

        // The existing params are changed in place and then assigned back, so the view lays itself
        // out again with this item's size.
        val params = mIvRelatedNeighborhoodItemImage?.layoutParams
        params?.width = data.imageSize.width
        params?.height = data.imageSize.height
        mIvRelatedNeighborhoodItemImage?.layoutParams = params

        // A new listener is set on every bind, replacing the previous item's listener so that
        // clicks reach the current data.
        itemView?.setOnClickListener(ItemClickListener(data))
    }

    /**
     * doClick forwards to the data's no-argument clickListener and does nothing while that
     * listener is null.
     */
    class ItemClickListener(private val data: NeighborhoodItemData) : ClickListenerAdapter() {
        override fun doClick(view: View?) {
            data.clickListener?.invoke()
        }
    }
}
