/*
 * Shows a neighborhood strategy card rendered by Lynx from the community_evaluation template, with
 * subclasses supplying report parameters through buildStrategyParams. Construction builds the Lynx
 * view and then requests the template; each loaded template either renders from scratch or, when
 * its bytes match the last one, only pushes fresh data. The data sent is mStrategy with
 * common_params and report_params added.
 */
package com.f100.main.detail.headerview.neighborhood

import android.content.Context
import android.view.View
import com.bytedance.common.utility.UIUtils
import com.f100.main.detail.helper.HouseReportCallback
import com.f100.template.lynx.LynxManager
import com.f100.template.lynx.LynxOption
import com.f100.template.lynx.module.FLynxBridge
import com.f100.template.lynx.provider.FTemplateProvider
import com.f100.template.lynx.util.LynxParamsUtils
import com.f100.template.lynx.view.FLynxEnv
import com.f100.template.lynx.view.FLynxView
import com.lynx.tasm.LynxError
import com.lynx.tasm.LynxViewBuilder
import com.lynx.tasm.LynxViewClient
import com.lynx.tasm.ThreadStrategyForRendering
import com.ss.android.common.view.IDetailSubView
import java.util.Arrays
import kotlin.math.roundToInt
import org.json.JSONObject

abstract class NeighborhoodStrategyView(val mContext: Context, val mNeighborhoodID: String, private val mStrategy: JSONObject) :
    HouseReportCallback, IDetailSubView {

    var template: ByteArray? = null

    /**
     * Declared before the init block, so both it and lynxOption already exist when the template
     * request there runs.
     */
    val lynxView = createLynxView().apply {
        addLynxViewClient(object : LynxViewClient() {
            override fun onReceivedError(lynxError: LynxError?) {
            }
        })
    }

    //模板来源
    val lynxOption = LynxOption("community_evaluation", 1, true)

    private val reportParams by lazy {
        buildStrategyParams()
    }

    private val commonParams by lazy {
        // Width is the screen width in dp less 2 times 21 dp, and height keeps a 332 to 140 ratio;
        // a 360 dp screen gives 318 and round(318 times 140 over 332) = 134.
        val screenWidth = UIUtils.px2dip(mContext, UIUtils.getScreenWidth(mContext).toFloat()) - 2 * 21
        LynxParamsUtils.buildCommonParams(screenWidth, (screenWidth * 140 / 332f).roundToInt()).apply {
            put("neighborhood_id", mNeighborhoodID)
        }
    }

    init {
        LynxManager.getTemplate(lynxOption, object : LynxManager.TemplateCallback {
            override fun onTemplateLoaded(bytes: ByteArray) {
                // Arrays.equals compares contents, so a repeat delivery of the same template only
                // updates data instead of binding a new environment and re-rendering.
                if (template != null && Arrays.equals(template, bytes)) {
                    lynxView.updateData(buildStrategyString())
                } else {
                    template = bytes
                    lynxView.bindLynxEnv(FLynxEnv().apply {
                        setChannel(lynxOption.channel)
                    })
                    lynxView.renderTemplateWithBaseUrl(bytes, buildStrategyString(), "")
                }
            }

            override fun onTemplateFailed(i: Int) {
            }
        })
    }

    override fun getView(): View {
        return lynxView
    }

    override fun getName(): String {
        return "neighborhood_strategy"
    }

    override fun stop() {

    }

    private fun createLynxView(): FLynxView {
        val provider = FTemplateProvider()
        provider.setOpenCache(false) //关闭本地缓存
        return FLynxView(mContext, LynxViewBuilder().apply {
            setThreadStrategyForRendering(ThreadStrategyForRendering.ALL_ON_UI)
            setTemplateProvider(provider)
            registerModule(FLynxBridge.moduleName(), FLynxBridge::class.java)
        })
    }

    protected abstract fun buildStrategyParams(): JSONObject

    /**
     * Writes into mStrategy itself, so repeated calls overwrite the same two keys; both parameter
     * sets are lazy and computed only on the first call.
     */
    fun buildStrategyString(): String {
        mStrategy.put("common_params", commonParams)
        mStrategy.put("report_params", reportParams)
        return mStrategy.toString()
    }
}
