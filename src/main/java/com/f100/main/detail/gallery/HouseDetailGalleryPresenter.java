/*
 * Adds nothing to SSMvpPresenter; it is an empty subclass.
 */
package com.f100.main.detail.gallery;

import com.ss.android.common.presenter.SSMvpPresenter;

class HouseDetailGalleryPresenter extends SSMvpPresenter {
}
