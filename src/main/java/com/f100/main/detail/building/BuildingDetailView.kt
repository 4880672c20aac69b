/*
 * Contract a presenter uses to drive the building detail screen. It switches between loading,
 * empty and error states and hands over the detail data, the banner items with an optional image
 * bean, and the contact.
 */
package com.f100.main.detail.building

import com.bytedance.frameworks.base.mvp.MvpView
import com.f100.main.common.Contact
import com.f100.main.detail.model.neew.BuildingDetailInfo
import com.f100.main.detail.model.neew.BuildingDetailInfo.BuildingItemInfo
import com.ss.android.article.base.feature.model.house.ImageItemBean

interface BuildingDetailView : MvpView {

    fun showLoading()

    fun dismissLoading()

    fun showEmptyState()

    fun showBuildingDetail(data: BuildingDetailInfo)

    fun showError()

    fun showBanners(banners: List<BuildingItemInfo>, data: ImageItemBean?)

    fun showContact(contact: Contact)
}
