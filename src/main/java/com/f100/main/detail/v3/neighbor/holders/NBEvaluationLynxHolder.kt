/*
 * Renders a community evaluation card with Lynx inside the holder's container view. At
 * construction it creates an FLynxView and adds it to the container. onShow and onHide pass
 * foreground and background changes to that view. Each bind fetches the template through
 * LynxManager. A first or changed template gets a full render; the same template only gets a data
 * update. The bound JSON gets common and report params added, and both are built once per holder.
 */
package com.f100.main.detail.v3.neighbor.holders

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.common.utility.UIUtils
import com.f100.housedetail.R
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder
import com.f100.main.detail.v3.arch.HouseDetailData
import com.f100.main.detail.v3.neighbor.holders.model.EvaluationLynxData
import com.f100.template.lynx.LynxManager
import com.f100.template.lynx.LynxOption
import com.f100.template.lynx.module.FLynxBridge
import com.f100.template.lynx.provider.FTemplateProvider
import com.f100.template.lynx.util.LynxParamsUtils
import com.f100.template.lynx.view.FLynxEnvConfig
import com.f100.template.lynx.view.FLynxView
import com.lynx.tasm.LynxError
import com.lynx.tasm.LynxViewBuilder
import com.lynx.tasm.LynxViewClient
import com.lynx.tasm.ThreadStrategyForRendering
import com.ss.android.common.util.DataCenter

import kotlin.math.roundToInt

import org.json.JSONException
import org.json.JSONObject

class NBEvaluationLynxHolder(itemView: View) : HouseDetailBaseWinnowHolder<EvaluationLynxData>(itemView) {
    /**
     * Holds the last rendered template. Each newly fetched template is compared with it by
     * content.
     */
    var template: ByteArray? = null

    val lynxOption = LynxOption("community_evaluation", 1, true)

    var lynxView: FLynxView? = null

    /**
     * Built on first use from DataCenter values and then reused. A JSONException is caught, so the
     * keys put before the failure stay in the object.
     */
    private val reportParamsLazy = lazy {
        JSONObject().apply {
            try {
                put("neighborhood_id", DataCenter.of(context).getString("group_id"))
                put("element_from", DataCenter.of(context).getString("element_from"))
                put("origin_from", DataCenter.of(context).getString("origin_from"))
                put("log_pb", DataCenter.of(context).getString("log_pb"))
            } catch (e: JSONException) {
            }

        }
    }

    private val commonParamsLazy = lazy {
        // Width in dp is the screen width minus 42. Example: a 360dp screen gives 318; height is
        // 140 × 318 / 332 ≈ 134.09, rounded to 134.
        val width = UIUtils.px2dip(context, UIUtils.getScreenWidth(context).toFloat()) - 21 * 2f
        LynxParamsUtils.buildCommonParams(width.roundToInt(), (140 * width / 332).roundToInt()).apply {
            put("neighborhood_id", DataCenter.of(context).getString("group_id"))
        }
    }

    /**
     * lynxView is created only when R.id.container exists. Otherwise it stays null, and every
     * later lynxView call does nothing.
     */
    init {

        (findViewById(R.id.container) as FrameLayout?)?.let {
            lynxView = createLynxView()
            it.addView(lynxView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        lynxView?.addLynxViewClient(object : LynxViewClient() {
            override fun onReceivedError(error: LynxError?) {
                // rendering errors are ignored
            }
        })
    }


    override fun onShow() {
        super.onShow()
        lynxView?.onEnterForeground()
    }

    override fun onHide() {
        super.onHide()
        lynxView?.onEnterBackground()
    }

    private fun createLynxView(): FLynxView {

        val templateProvider = FTemplateProvider()
        // Template caching is turned off on this provider.
        templateProvider.openCache = false

        // Rendering runs entirely on the UI thread, and the FLynxBridge module is registered so
        // the template can call into it.
        val lynxViewBuilder = LynxViewBuilder()
                .setThreadStrategyForRendering(ThreadStrategyForRendering.ALL_ON_UI)
                .setTemplateProvider(templateProvider)

        lynxViewBuilder.registerModule(FLynxBridge.getModuleName(), FLynxBridge::class.java)
        return FLynxView(context, lynxViewBuilder)
    }

    override fun getLayoutId(): Int {
        return com.f100.android.R.layout.nb_evaluation_lynx_holder_lay
    }

    override fun bindDetail(data: EvaluationLynxData) {
        bindEvaluation(data)
    }

    protected fun bindEvaluation(data: EvaluationLynxData) {
        LynxManager.getTemplate(lynxOption, object : LynxManager.TemplateCallback {
            override fun onSuccess(template: ByteArray) {
                // a new template is rendered; the same template only gets its data refreshed
                if (this@NBEvaluationLynxHolder.template?.contentEquals(template) != true) {
                    this@NBEvaluationLynxHolder.template = template
                    val lynxEnv  = FLynxEnvConfig()
                    lynxEnv.setChannel(lynxOption.channel)
                    lynxView?.bindLynxEnv(lynxEnv)
                    // The template is rendered with an empty base URL, after the Lynx environment
                    // is bound with this option's channel.
                    lynxView?.renderTemplateWithBaseUrl(template, buildStrategyJson(data.data), "")
                } else {
                    lynxView?.updateData(buildStrategyJson(data.data))
                }
            }

            // On failure nothing is rendered or updated, so the card keeps whatever it showed
            // before.
            override fun onFail(code: Int) {

            }


        })


    }

    /**
     * Changes the passed JSONObject in place by adding two keys, then serializes it. The same
     * common and report objects are shared by every bind.
     */
    fun buildStrategyJson(strategy: JSONObject): String {
        strategy.put("common_params", commonParams)
        strategy.put("report_params", reportParams)
        return strategy.toString()
    }

    private val reportParams: JSONObject
        get() { return reportParamsLazy.value }

    private val commonParams: JSONObject
        get() { return commonParamsLazy.value }

}
