/*
 * Shows one realtor's card on a neighborhood detail page: assigning mContact fills the avatar,
 * name, agency and certificate badge from a Contact. Every child view is found by id on first use
 * and cached through a lazy delegate, so the child layout must already hold these ids when
 * mContact is first set. Only the setter writes to the views; nothing else here changes them.
 */
package com.f100.main.detail.headerview.neighborhood.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.depend.utility.UIUtils
import com.f100.housedetail.R
import com.f100.main.common.Contact
import com.f100.main.detail.headerview.secondhandhouse.RecommendRealtorView
import com.google.android.flexbox.FlexboxLayout
import com.ss.android.article.base.ui.UGCAvatarLayout
import com.ss.android.image.glide.FImageOptions

class NeighborhoodRealtorView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    /**
     * Each lazy runs findViewById once, on the first read of the property delegated to it below,
     * and returns the same view after that.
     */
    private val realtorAvatarLazy = lazy<UGCAvatarLayout> { findViewById<UGCAvatarLayout>(R.id.ral_neighborhood_realtor_avatar) }
    private val phoneIconLazy = lazy<ImageView> { findViewById<ImageView>(R.id.iv_neighborhood_realtor_phone) }
    private val imIconLazy = lazy<ImageView> { findViewById<ImageView>(R.id.iv_neighborhood_realtor_im) }
    private val topContainerLazy = lazy<FlexboxLayout> { findViewById<FlexboxLayout>(R.id.realtor_top_container) }
    private val nameLazy = lazy<TextView> { findViewById<TextView>(R.id._neighborhood_realtor_name) }
    private val certificateIconLazy = lazy<ImageView> { findViewById<ImageView>(R.id.iv_neighborhood_realtor_certificate) }
    private val companyLazy = lazy<TextView> { findViewById<TextView>(R.id.tv_neighborhood_realtor_company) }
    private val bottomContainerLazy = lazy<FlexboxLayout> { findViewById<FlexboxLayout>(R.id.realtor_bottom_container) }
    private val familiarityTitleLazy = lazy<TextView> { findViewById<TextView>(R.id.tv_neighborhood_realtor_familiarity_title) }
    private val familiarityLazy = lazy<TextView> { findViewById<TextView>(R.id.tv_neighborhood_realtor_familiarity) }
    private val guideDescLazy = lazy<TextView> { findViewById<TextView>(R.id.tv_neighborhood_realtor_guide_desc) }

    private val mRealtorTopContainer: FlexboxLayout by topContainerLazy
    private val mRalNeighborhoodRealtorAvatar: UGCAvatarLayout by realtorAvatarLazy
    private val mIvNeighborhoodRealtorPhone: ImageView by phoneIconLazy
    private val mIvNeighborhoodRealtorIm: ImageView by imIconLazy
    private val mNeighborhoodRealtorName: TextView by nameLazy
    private val mIvNeighborhoodRealtorCertificate: ImageView by certificateIconLazy
    private val mTvNeighborhoodRealtorCompany: TextView by companyLazy
    private val mRealtorBottomContainer: FlexboxLayout by bottomContainerLazy
    private val mTvNeighborhoodRealtorFamiliarityTitle: TextView by familiarityTitleLazy
    private val mTvNeighborhoodRealtorFamiliarity: TextView by familiarityLazy
    private val mTvNeighborhoodRealtorGuideDesc: TextView by guideDescLazy

    /**
     * Storing null keeps the field null but leaves every view showing the previous contact's data,
     * since all updates sit inside the non-null branch.
     */
    var mContact: Contact? = null
        set(contact) {
            field = contact
            if (contact != null) {
                val tag = contact.imageTag

                // The avatar is circle-cropped and shows the default manager head until the image
                // loads.
                val optionsBuilder = FImageOptions.Builder()
                        .setPlaceHolderResId(R.drawable.default_house_manager_head)
                        .setCircleCrop(true)
                val options = optionsBuilder.build()

                // the image tag url is drawn on top of the avatar when present
                if (null != tag && !TextUtils.isEmpty(tag.imageUrl)) {
                    mRalNeighborhoodRealtorAvatar.bindAvatar(contact.realtorAvatarUrl, options, tag.imageUrl)
                } else {
                    // With no tag, or a tag whose imageUrl is null or empty, an empty string is
                    // passed as the overlay url.
                    mRalNeighborhoodRealtorAvatar.bindAvatar(contact.realtorAvatarUrl, options, "")
                }

                var realtorName = contact.realtorName

                // TextUtils.isEmpty is true for null as well as empty, so a missing name clears
                // the text instead of setting null.
                if (TextUtils.isEmpty(realtorName)) {
                    realtorName = ""
                }

                mNeighborhoodRealtorName.text = realtorName
                // The company line is hidden with GONE, not INVISIBLE, so it takes no space when
                // the agency name is null or empty.
                if (!TextUtils.isEmpty(contact.realtorAgencyName)) {
                    mTvNeighborhoodRealtorCompany.text = contact.realtorAgencyName
                    mTvNeighborhoodRealtorCompany.visibility = View.VISIBLE
                } else {
                    mTvNeighborhoodRealtorCompany.visibility = View.GONE
                }
                // The badge visibility is set on every assignment, so a previous contact's badge
                // does not carry over.
                if (RecommendRealtorView.hasCertification(contact))
                    UIUtils.setViewVisibility(mIvNeighborhoodRealtorCertificate, View.VISIBLE)
                else
                    UIUtils.setViewVisibility(mIvNeighborhoodRealtorCertificate, View.GONE)
            }
        }
}
