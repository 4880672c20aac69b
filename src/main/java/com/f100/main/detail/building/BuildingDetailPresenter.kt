/*
 * Loads one building's detail from the remote repository and pushes it into the MVP view, with a
 * fallback for when the request fails. loadDetail shows the loading state and subscribes an
 * observer. On success, onNext stores the result in lastBuildingInfo and passes it to showDetail.
 * On failure, onError shows lastBuildingInfo again if it holds buildings; otherwise it sets the
 * empty or error state and hands the error to reportError, which forwards only certain error types
 * to monitoring. showDetail updates the detail first, then the banner and then the contact, each
 * inside its own dataLoader.runAndCapture call.
 */
package com.f100.main.detail.building

import android.content.Context
import com.bytedance.article.common.monitor.MonitorToutiao
import com.bytedance.article.common.monitor.stack.ExceptionMonitor
import com.bytedance.common.utility.Lists
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter
import com.bytedance.retrofit2.rxjava2.adapter.HttpException
import com.f100.main.common.Contact
import com.f100.main.detail.helper.SafeRunner
import com.f100.main.detail.model.neew.BuildingDetailInfo
import com.f100.main.detail.v2.DetailRemoteRepository
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.ss.android.agilelogger.ALog
import com.ss.android.article.base.utils.rx_utils.RxSeverException
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class BuildingDetailPresenter(context: Context, dataSource: DetailRemoteRepository) : AbsMvpPresenter<BuildingDetailView>(context) {

    private val dataLoader = SafeRunner()

    /**
     * Most recent successful response, which onError uses as a fallback. It is assigned before
     * showDetail runs, so it is kept even if displaying it throws.
     */
    var lastBuildingInfo: BuildingDetailInfo? = null

    /**
     * Every subscription made by the observer is added here; if this is set to null, new
     * subscriptions are not tracked.
     */
    var disposables: CompositeDisposable? = CompositeDisposable()

    private var dataSource: DetailRemoteRepository = dataSource

    private fun createObserver(): Observer<BuildingDetailInfo> {
        return object : Observer<BuildingDetailInfo> {
            override fun onError(e: Throwable) {
                // Becomes true only when the cached info has a non-empty buildingList and
                // showDetail on it finishes without throwing.
                var hasShowSuccDetailFromCache = false
                lastBuildingInfo?.let {
                    if (Lists.notEmpty(it.buildingList)) {
                        hasShowSuccDetailFromCache = true
                        try {
                            showDetail(it)
                        } catch (throwable: Throwable) {
                            hasShowSuccDetailFromCache = false
                        }
                    }
                }
                // When cached data was shown, the method returns early, so the view state is left
                // alone and nothing is reported.
                if (hasShowSuccDetailFromCache) return
                mvpView?.let {
                    it.showEmptyState()
                    // An IOException shows the error page, which retries on tap. Any other error keeps
                    // the empty state.
                    if (e is IOException) {
                        it.showError()
                    } else {
                        it.showEmptyState()
                    }
                }
                // reportError decides by exception type whether anything is sent; a plain
                // IOException is not reported.
                reportError("detail_request_failed", e, "detail_building")
            }

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
                disposables?.add(d)
            }

            override fun onNext(data: BuildingDetailInfo) {
                // The performance context may be null, so each use of it below is null-guarded.
                val performance = com.ss.android.performance.ApiPerformanceMonitor.getInstance().createContext(data)
                mvpView?.let {
                    try {
                        lastBuildingInfo = data
                        showDetail(data)
                        performance?.getApiPerformance()?.setKey(apiPerformanceKey)?.markEnd()
                    } catch (e: Throwable) {
                        if (performance != null) {
                            // On a display failure the measurement is closed with the error
                            // message and code 110000, and the view falls back to the empty state.
                            performance.getApiPerformance().setKey(apiPerformanceKey).markEnd()
                                    .setErrorMessage(e.message).setErrorCode(110000)
                        }
                        ExceptionMonitor.ensureNotReachHere(e, "detail_building")
                        mvpView?.showEmptyState()
                    }
                }
                // The report runs after both outcomes, and also when mvpView is null.
                com.ss.android.performance.ApiPerformanceMonitor.getInstance().report(performance)

            }
        }
    }

    /**
     * Key used when closing the API performance measurement, on both the success and the failure
     * path.
     */
    val apiPerformanceKey = "f_api_performance_building_detail_info"

    /**
     * Maps JSON parse errors to "json exception" and HttpException to "http exception"; any other
     * throwable gives its own message, and a null throwable gives "".
     */
    private fun getErrorMessage(throwable: Throwable?): String? {
        var errorMessage: String? = ""
        if (throwable is JsonParseException || throwable is MalformedJsonException) {
            errorMessage = "json exception"
        } else if (throwable is HttpException) {
            errorMessage = "http exception"
        } else {
            throwable?.let {
                errorMessage = it.message
            }
        }
        return errorMessage
    }


    /**
     * The loading state is shown before the request starts. Each call subscribes again without
     * cancelling an earlier request.
     */
    fun loadDetail(id: Long) {
        mvpView?.showLoading()
        // The response passes through the shared transformer and operator before it reaches the
        // observer built by createObserver.
        dataSource.getBuildingInfo(id).compose(com.ss.android.article.base.utils.rx_utils.RxTransformers.observableTransformer())
                .lift(com.ss.android.article.base.utils.rx_utils.RxObservableOperator())
                .subscribe(createObserver())

    }


    /**
     * Exceptions from dismissLoading or showBuildingDetail reach the caller. Both callers catch
     * them.
     */
    fun showDetail(building: BuildingDetailInfo) {
        mvpView?.dismissLoading()

        mvpView?.showBuildingDetail(building)

        // Banner and contact are wrapped separately, so each update runs in its own runAndCapture
        // call.
        dataLoader.runAndCapture(
                object : Runnable {
                    override fun run() {
                        mvpView?.let {
                            it.showBanners(building.buildingList, building.buildingImage)
                        }
                    }
                }
        )

        dataLoader.runAndCapture(
                object : Runnable {
                    override fun run() {
                        // When highlightRealtor is present, that object itself receives
                        // associateInfo; otherwise a new Contact carries it.
                        val contact = building.highlightRealtor ?: Contact()
                        contact.setAssociateInfo(building.associateInfo)
                        mvpView?.showContact(contact)
                    }
                }
        )

    }

    /**
     * Only HttpException, JSON parse errors and RxSeverException are logged and counted; every
     * other throwable is ignored. The record sent with status 1 carries the message from
     * getErrorMessage and the url argument, which the observer passes as "detail_building".
     */
    fun reportError(name: String, throwable: Throwable, url: String) {
        if (throwable is HttpException || throwable is JsonParseException
                || throwable is MalformedJsonException || throwable is RxSeverException) {
            ALog.throwable(5, url, throwable)
            val json = JSONObject()
            try {
                json.put("message", getErrorMessage(throwable))
                json.put("url", url)
            } catch (e: JSONException) {
                // If put fails, the record is still sent with whatever fields were added before
                // the failure.
                e.printStackTrace()
            }
            MonitorToutiao.monitorStatusRate(name, 1, json)
        }

    }
}
