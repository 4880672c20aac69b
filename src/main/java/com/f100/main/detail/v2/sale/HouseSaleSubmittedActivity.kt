/*
 * Shows a screen with three actions: a toolbar button that closes it, a button that opens a fixed
 * in-app link, and a button that dials a fixed hotline. onCreate reads the origin_from extra,
 * binds the views, attaches the click handlers and sends a go_detail report tagged with that
 * origin. The lifecycle callbacks keep isPaused current, and the PhoneCallHelper created on the
 * first dial reads it through its pause listener. onDestroy detaches that listener. Each dial
 * attempt also sends a click report saying whether call permission was granted.
 */
package com.f100.main.detail.v2.sale

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.f100.ui.ext.ViewClickHelper
import com.f100.android.R
import com.ss.android.article.base.utils.PhoneCallHelper
import com.ss.android.common.app.permission.PermissionsResultAction
import com.ss.android.common.util.ImmersedStatusBarHelper
import com.ss.android.common.util.report.Report
import com.ss.android.newmedia.activity.BaseLayoutActivity
import com.ss.android.newmedia.util.AppUtil

class HouseSaleSubmittedActivity : BaseLayoutActivity() {
    private lateinit var toolbarDoneTv: View
    private lateinit var strategyBtn: View
    private lateinit var phoneCallBtn: View
    private var phoneCallHelper: PhoneCallHelper? = null

    private val hotlineNumber = "4000000000"
    var originFrom: String = ""
    /**
     * Set true in onPause and false in onResume and onRestart; it is read only by the pause
     * listener handed to PhoneCallHelper.
     */
    var isPaused = false
    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onRestart() {
        super.onRestart()
        isPaused = false
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is created only on the first dial, so if the phone button was never pressed
        // this does nothing.
        phoneCallHelper?.removePauseListener()
    }

    protected override fun getImmersedStatusBarConfig(): ImmersedStatusBarHelper.ImmersedStatusBarConfig {
        return ImmersedStatusBarHelper.ImmersedStatusBarConfig().setIsFullscreen(false)
            .setIsUseLightStatusBar(true)
            .setStatusBarColorInt(Color.WHITE)
    }

    private fun bindViews() {
        toolbarDoneTv = findViewById(R.id.hs_submitted_toolbar_done)
        strategyBtn = findViewById(R.id.strategy_btn)
        phoneCallBtn = findViewById(R.id.phone_call_btn)
    }

    private fun initActions() {
        ViewClickHelper.setOnClickDirect(toolbarDoneTv) { finish() }
        ViewClickHelper.setOnClick(strategyBtn) {
            AppUtil.startAdsAppActivity(
                this@HouseSaleSubmittedActivity,
                "sslocal://detail?groupid=6865159951162016268&item_id=6865159951162016268&report_params=%7b%22enter_from%22%3a%22publisher_success_detail%22%2c%22log_pb%22%3a%7b%22group_id%22%3a%226865159951162016268%22%2c%22group_source%22%3a%222%22%7d%2c%22page_type%22%3a%22article_detail%22%2c%22element_from%22%3a%22selling_strategy%22%7d"
            )
        }
        ViewClickHelper.setOnClick(phoneCallBtn) { dialHotline() }
    }

    fun dialHotline() {
        // The helper is created once and reused for later taps, so every dial shares the one pause
        // listener that onDestroy removes.
        if (phoneCallHelper == null) {
            phoneCallHelper =
                PhoneCallHelper(this, object : PhoneCallHelper.ActivityPauseListener {
                    override fun isOnPause(): Boolean {
                        return isPaused
                    }
                })
        }
        phoneCallHelper?.callPhone(
            hotlineNumber,
            object : PhoneCallHelper.CallPhoneCallback {
                override fun onAnswered() {

                }

                // Sends the click report with has_auth as the string "1" when call permission was
                // granted and "0" otherwise, tagged with the originFrom read in onCreate.
                override fun call(hasPermission: Boolean, isDial: Boolean) {
                    Report.create("click_customer_service_phone")
                        .pageType("publisher_success_detail")
                        .enterFrom("publisher_success_detail")
                        .put("has_auth", if (hasPermission) 1.toString() else 0.toString())
                        .originFrom(originFrom)
                        .eventTrackingId("107641")
                        .send()
                }
            },
            PhoneCallPermissionAction()
        )
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the views are wired so both reports carry it; a missing extra becomes an
        // empty string.
        originFrom = intent.getStringExtra("origin_from") ?: ""
        // bindViews must run before initActions, because the click handlers attach to the lateinit
        // views and reading them before assignment throws.
        bindViews()
        initActions()
        Report.create("go_detail")
            .pageType("publisher_success_detail")
            .enterFrom("house_publisher")
            .originFrom(originFrom)
            .eventTrackingId("107639")
            .send()
    }

    protected override fun getLayout(): Int {
        return R.layout.activity_hs_submitted_layout
    }


    class PhoneCallPermissionAction : PermissionsResultAction()
}
