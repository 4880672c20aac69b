/*
 * Callbacks the EstatePresenter uses to push the realtor, the court info and the server's favorite
 * state into the estate page.
 */
package com.f100.main.detail.estate;

import com.f100.main.common.Contact;
import com.f100.main.detail.estate.model.CourtInfo;
import com.ss.android.article.base.ArticleBaseCallback;

public interface EstateView extends ArticleBaseCallback {

    void showRealtor(Contact contact);

    void showCourtInfo(CourtInfo courtInfo);

    void updateFavoriteState(boolean favorite);
}
