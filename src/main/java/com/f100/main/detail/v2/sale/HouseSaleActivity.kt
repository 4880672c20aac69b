/*
 * Runs a form screen where an owner lists a home for sale. It reads entry extras, binds and sizes
 * the views, and wires the listeners; on submit it validates the input and posts two requests in
 * sequence. The first request sends the neighborhood, area, room counts and name, and its reply
 * supplies a report form that submitReport sends on with the phone and login flag; when both
 * replies succeed, onPublishSuccess opens the submitted screen and finishes. A global-layout
 * listener compares the visible window bottom with its first value to hide the submit bar while
 * the keyboard is up and fade it back afterwards. Scrolling fades in the toolbar, back presses go
 * through a reusable exit dialog, and every analytics event carries reportParams and pageType.
 */
package com.f100.main.detail.v2.sale

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bytedance.common.utility.UIUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.router.SmartRouter
import com.f100.android.R
import com.f100.base.utils.JsonParamParser
import com.f100.base.utils.ViewClickHelper
import com.f100.associate.AssociateApi
import com.f100.associate.AssociateData
import com.f100.associate.FormSubmitResponse
import com.f100.associate.utils.AssociateFormUtils
import com.f100.main.util.ReportExtraBuilder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ss.android.account.utils.AccountUtils
import com.ss.android.account.v2.sms.PrivacyLinkSpan
import com.ss.android.article.base.api.response.ApiResponseModel
import com.ss.android.article.base.app.AppData
import com.ss.android.common.util.ImmersedStatusBarHelper
import com.ss.android.common.util.NetworkUtils
import com.ss.android.common.util.ToastUtils
import com.ss.android.common.util.report.Report
import com.ss.android.common.util.report.ReportGlobalData
import com.ss.android.common.view.IconFontTextView
import com.ss.android.newmedia.activity.BaseActivity
import com.ss.android.uilib.DecimalInputTextWatcher
import com.ss.android.uilib.F100NestedScrollView
import com.ss.android.uilib.SoftKeyboardHiddenLayout
import com.ss.android.uilib.picker.builder.OptionsPickerBuilder
import com.ss.android.uilib.picker.listener.OnOptionsSelectListener
import com.ss.android.uilib.picker.view.OptionsPickerView
import com.ss.android.util.RetrofitUtil
import com.ss.android.util.TouchAreaUtils

import org.json.JSONObject

class HouseSaleActivity : BaseActivity() {
    companion object {
        /**
         * Its callback body is empty, so registering it on the scroll view adds no layout
         * behavior.
         */
        private object NoOpGlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
            }
        }
    }

    private lateinit var nestedScrollView: F100NestedScrollView
    lateinit var houseSaleRootView: SoftKeyboardHiddenLayout
    lateinit var toolbarRl: RelativeLayout
    lateinit var toolbarBackIv: IconFontTextView
    lateinit var toolbarTitleTv: TextView
    lateinit var toolbarDivider: View
    lateinit var bottomSubmitLayout: View
    private lateinit var submitBtn: TextView

    private lateinit var houseCityTv: TextView
    private lateinit var neighborhoodSelectTv: TextView
    private lateinit var neighborhoodMoreIv: View
    lateinit var houseTypeTv: TextView
    private lateinit var houseTypeMoreIv: View
    lateinit var houseAreaEt: EditText
    lateinit var userNameEt: EditText
    lateinit var userPhoneEt: EditText
    private lateinit var serviceCard1: RelativeLayout
    private lateinit var serviceCard2: RelativeLayout
    private lateinit var serviceCard3: RelativeLayout
    private lateinit var serviceCard4: RelativeLayout
    private lateinit var privacyStatementTv: TextView

    private var neighborhoodId: String? = null
    private var neighborhoodName: String? = null
    var reportParams: JSONObject? = null
    var houseTypePicker: OptionsPickerView<String>? = null
    var exitDialog: AlertDialog? = null
    private var dialogCloseIv: ImageView? = null
    private var dialogContinueBtn: TextView? = null
    private var dialogExitBtn: TextView? = null
    var alphaAnimator: ObjectAnimator? = null

    /**
     * Window bottom seen on the first layout pass, taken as the keyboard-hidden baseline; 0 means
     * not yet measured.
     */
    var initialWindowBottom = 0
    /**
     * Set from the phone check result in validateForm and sent as use_login_phone in submitReport.
     */
    private var usePhoneFromLogin = false
    /**
     * Phone sent in submitReport; typing updates it only when the text has no mask character, and
     * validateForm replaces it with the checked number.
     */
    var userPhone = ""
    val bedroomOptions = ArrayList<String>()
    val hallOptions = ArrayList<String>()
    val bathroomOptions = ArrayList<String>()
    /**
     * Picker indices; -1 means no house type picked yet. Bedroom labels start at 1 while hall and
     * bathroom labels start at 0, so only the bedroom index is shifted when sent.
     */
    var bedroomIndex = -1
    var hallIndex = -1
    var bathroomIndex = -1
    /**
     * Added to the 44dp toolbar height so the toolbar reaches under the fullscreen status bar.
     */
    private var statusBarHeight: Int = 0

    /**
     * Pixels the keyboard hides at the window bottom; -1 before the first layout pass.
     */
    var keyboardOffset = -1
    var lastKeyboardOffset = -1

    private var originFrom = ""
    private var enterFrom = ""

    /**
     * Page type put on every report event from this screen.
     */
    var pageType = "house_publisher"

    /**
     * Never calls super, so back never closes the screen directly; only the dialog's exit button
     * or a successful publish finishes it.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * Runs on each layout pass. Example: a baseline bottom of 2000 and a current bottom of 1200
     * give an offset of 800, which hides the submit bar; a later bottom of 2000 gives 0 and calls
     * onKeyboardHidden.
     */
    private val keyboardListener = LayoutCallbackListener {
        val r = Rect()
        houseSaleRootView.getWindowVisibleDisplayFrame(r)

        if (initialWindowBottom == 0) {
            initialWindowBottom = r.bottom
        }

        keyboardOffset = initialWindowBottom - r.bottom
        // The first pass only records the offset, and later passes act only when it changed, so
        // repeated layouts with the keyboard in the same state do nothing.
        if (lastKeyboardOffset != -1) {
            if (keyboardOffset != lastKeyboardOffset) {
                if (keyboardOffset > 0) {
                    hideBottomSubmit()
                } else {
                    onKeyboardHidden()
                }

            }
        }
        lastKeyboardOffset = keyboardOffset
    }

    /**
     * Clears focus first so the fields stop taking touches until touched again, then brings the
     * submit bar back.
     */
    fun onKeyboardHidden() {
        clearInputFocus()
        showRootWithFade()
    }

    private fun showRootWithFade() {
        // Posted so the animation starts after the current layout pass. The bar is made visible
        // when the animation starts and fades from 0 to 1 over 500 ms.
        houseSaleRootView.post {
            alphaAnimator = ObjectAnimator.ofFloat(bottomSubmitLayout, "alpha", 0f, 1f)
            alphaAnimator?.duration = 500L
            alphaAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    UIUtils.setViewVisibility(bottomSubmitLayout, View.VISIBLE)
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

            })
            alphaAnimator?.start()
        }
    }

    private fun getCityId(): String {
        // Falls back to an empty string when no city id is set, so the request params and report
        // body always get a string.
        return AppData.inst().currentCityId ?: ""
    }

    private fun refreshNeighborhoodText() {
        // An empty name leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(neighborhoodName)) {
            neighborhoodSelectTv.text = neighborhoodName
        }
    }

    fun hideBottomSubmit() {
        UIUtils.setViewVisibility(bottomSubmitLayout, View.GONE)
    }

    /**
     * Fullscreen with a white status bar color and the light status bar flag set; the toolbar
     * height added in setupViews makes room for the bar.
     */
    override fun getImmersedStatusBarConfig(): ImmersedStatusBarHelper.ImmersedStatusBarConfig {
        return ImmersedStatusBarHelper.ImmersedStatusBarConfig()
                .setIsFullscreen(true)
                .setIsUseLightStatusBar(true)
                .setStatusBarColorInt(Color.WHITE)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes the keyboard listener that setupViews added to the root view.
        houseSaleRootView.viewTreeObserver
                .removeOnGlobalLayoutListener(keyboardListener)
    }

    private fun setupPrivacyText() {
        val highLightText = getString(com.f100.housedetail.R.string.personal_info_protect_highlight)
        val privatePromiseText = resources.getString(com.f100.housedetail.R.string.house_sale_privacy_subscribe)
        val spannableString = SpannableString(privatePromiseText)
        // The span is set only when the highlight text is found at an index above zero; otherwise
        // the plain text is shown.
        val start = privatePromiseText.indexOf(highLightText)
        if (start > 0) {
            spannableString.setSpan(object : PrivacyLinkSpan(this@HouseSaleActivity, highLightText, "https://m.example/client/user_privacy") {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                }
            }, start, start + highLightText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        privacyStatementTv.text = spannableString
        // Needed for the link span to receive taps.
        privacyStatementTv.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Turning off focusable-in-touch-mode keeps a tap from refocusing a field at once; each
     * field's touch listener turns it back on.
     */
    fun clearInputFocus() {
        houseAreaEt.isFocusableInTouchMode = false
        userNameEt.isFocusableInTouchMode = false
        userPhoneEt.isFocusableInTouchMode = false

        houseAreaEt.clearFocus()
        userNameEt.clearFocus()
        userPhoneEt.clearFocus()
    }

    /**
     * Checks run in order and stop at the first failure, each showing a toast: neighborhood text,
     * phone text, network, then phone format. A valid phone result sets usePhoneFromLogin and
     * userPhone for submitReport; an invalid result returns false only when its errorCode is 1.
     */
    fun validateForm(): Boolean {
        if (TextUtils.isEmpty(neighborhoodSelectTv.text)) {
            ToastUtils.showToast(this, "请输入所在小区")
            return false
        }

        if (TextUtils.isEmpty(userPhoneEt.text)) {
            ToastUtils.showToast(this, "请填写手机号")
            return false
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, "网络异常")
            return false
        }

        val result =
                AssociateFormUtils.checkPhone(this, userPhoneEt.text.toString())
        if (result.isValid) {
            usePhoneFromLogin = result.usePhoneFromLogin
            userPhone = result.phoneToSubmit
        } else if (result.errorCode == 1) {
            ToastUtils.showToast(this, com.f100.housedetail.R.string.phone_error_tip)
            return false
        }
        return true
    }

    /**
     * The params are built as JSON and sent as a string. A reply with status 0 and a non-blank
     * report form continues to submitReport; every other outcome, failure included, shows the
     * network-error toast.
     */
    fun submitAssociate() {
        val params = JSONObject()
        // Any exception from put is swallowed, so the request is sent with whatever fields were
        // added before it.
        try {
            params.put("city_id", getCityId())
            params.put("neighborhood_id", neighborhoodId)
            params.put("neighborhood_name", neighborhoodName)
            params.put("area", houseAreaEt.text.toString())
            // bedroomIndex is -1 until the picker is used. Counts are sent only once it is set.
            if (bedroomIndex >= 0) {
                // Example: picker indices 2, 1, 1 show the labels for 3 bedrooms, 1 hall and 1
                // bathroom and send 3, 1, 1.
                params.put("bedroom_count", bedroomIndex + 1)
                params.put("hallroom_count", hallIndex)
                params.put("bathroom_count", bathroomIndex)
            }
            params.put("customer_name", userNameEt.text.toString())
        } catch (e: Exception) {
        }
        RetrofitUtil.createSsService(AssociateApi::class.java)
                .getAssociate("app_ownersalehouse", params.toString())
                .enqueue(object : Callback<ApiResponseModel<AssociateData>> {
                    override fun onFailure(
                            call: Call<ApiResponseModel<AssociateData>>?,
                            t: Throwable?
                    ) {
                        ToastUtils.showToast(this@HouseSaleActivity, "网络异常")
                    }

                    override fun onResponse(
                            call: Call<ApiResponseModel<AssociateData>>?,
                            response: SsResponse<ApiResponseModel<AssociateData>>?
                    ) {
                        // Read before the status check; any null along the chain gives null, which
                        // fails the blank check below.
                        val reportForm: String? = response?.body()?.data?.associateInfo?.reportFormInfo?.toJson()
                        if (response != null && response.isSuccessful && response.body().status == 0) {
                            if (reportForm?.isNotBlank() == true) {
                                submitReport(reportForm)
                                return
                            }
                        }
                        ToastUtils.showToast(this@HouseSaleActivity, "网络异常")
                    }

                })
    }

    private fun readIntentExtras() {
        try {
            // Missing id, name and origin become empty strings.
            neighborhoodId = intent?.getStringExtra("neighbourhood_id") ?: ""
            neighborhoodName = intent?.getStringExtra("neighbourhood_name") ?: ""
            originFrom = intent?.getStringExtra("origin_from") ?: ""
            val reportParamsString = intent?.getStringExtra("report_params")
            if (reportParamsString != null) {
                // The report params arrive URL-encoded and are decoded before parsing.
                val decoded = Uri.decode(reportParamsString)
                reportParams = JsonParamParser.parse(decoded)
            }
            // After this point reportParams is non-null, so the report builders always get an
            // object.
            if (reportParams == null) {
                reportParams = JSONObject()
            }
            enterFrom = reportParams?.optString("enter_from") ?: ""
            // origin_from from its own extra is copied into reportParams only when it is not
            // blank.
            if (originFrom.isNotBlank()) reportParams?.put("origin_from", originFrom)
        } catch (e: Exception) {
        }
    }

    private fun initHouseTypePicker() {
        // Builds 9 bedroom labels numbered 1 to 9, and 10 hall and 10 bathroom labels numbered 0
        // to 9.
        for (i in 0 until 10) {
            if (i < 9) {
                bedroomOptions.add((i + 1).toString() + "室")
            }
            hallOptions.add(i.toString() + "厅")
            bathroomOptions.add(i.toString() + "卫")
        }

        houseTypePicker = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            // The three indices point into the three lists, so the shown text and the stored
            // indices come from the same pick.
            override fun onOptionsSelect(bedroom: Int, hall: Int, bathroom: Int, view: View?) {
                val type = bedroomOptions[bedroom] + "/" + hallOptions[hall] + "/" + bathroomOptions[bathroom]
                houseTypeTv.text = type
                bedroomIndex = bedroom
                hallIndex = hall
                bathroomIndex = bathroom
            }
        }).build()

        houseTypePicker?.setPicker(bedroomOptions, hallOptions, bathroomOptions)
    }

    /**
     * The dialog is built once and reused on later back presses; a call while it is showing
     * returns early and sends no show event.
     */
    private fun showExitDialog() {
        exitDialog?.let {
            if (it.isShowing) {
                return
            }
        }
        if (exitDialog == null) {
            val builder = AlertDialog.Builder(this)
            val inflater = LayoutInflater.from(this)
            val dialogContentView = inflater.inflate(R.layout.dialog_house_sale_exit_tip, null)
            dialogCloseIv = dialogContentView.findViewById(R.id.hs_dialog_close_btn)
            dialogContinueBtn = dialogContentView.findViewById(R.id.hs_dialog_continue_btn)
            dialogExitBtn = dialogContentView.findViewById(R.id.hs_dialog_exit_btn)

            dialogCloseIv?.let {
                ViewClickHelper.setClickListener(it) {
                    exitDialog?.dismiss()
                }
            }
            dialogContinueBtn?.let {
                ViewClickHelper.setClickListener(it) {
                    exitDialog?.dismiss()
                    Report.create("popup_click")
                            .putJson(reportParams)
                            .pageType(pageType)
                            .clickPosition("continue")
                            .eventTrackingId("107638")
                            .put("popup_name", "unpublished")
                            .send()
                }
            }
            dialogExitBtn?.let {
                ViewClickHelper.setClickListener(it) {
                    exitDialog?.dismiss()
                    Report.create("popup_click")
                            .putJson(reportParams)
                            .pageType(pageType)
                            .clickPosition("exit")
                            .eventTrackingId("107638")
                            .put("popup_name", "unpublished")
                            .send()
                    finish()
                }
            }

            builder.setView(dialogContentView)
            exitDialog = builder.create()
            // Outside taps do not dismiss it, so the buttons and the close icon are the only way
            // out.
            exitDialog?.setCanceledOnTouchOutside(false)
        }

        // The width is set after show so it applies to the created window. Example: a 1080 px
        // screen gives 1080 × 0.744 = 803.52, set as 803 px, with a transparent background so the
        // layout's own shape is seen.
        exitDialog?.show()
        val windowWidth =
                UIUtils.getScreenWidth(this) * 0.744
        exitDialog?.window?.setLayout(windowWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        exitDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        Report.create("popup_show")
                .putJson(reportParams)
                .pageType(pageType)
                .put("popup_name", "unpublished")
                .eventTrackingId("107637")
                .send()
    }

    /**
     * Must run before setupViews and initActions, which use these lateinit views.
     */
    private fun bindViews() {
        houseSaleRootView = findViewById(R.id.house_sale_root_view)
        toolbarRl = findViewById(R.id.hs_toolbar)
        toolbarBackIv = findViewById(R.id.hs_toolbar_back)
        toolbarTitleTv = findViewById(R.id.hs_toolbar_title)
        toolbarDivider = findViewById(R.id.hs_toolbar_divider)
        bottomSubmitLayout = findViewById(R.id.hs_bottom_fl)
        nestedScrollView = findViewById(com.f100.housedetail.R.id.nested_scroll_view)
        submitBtn = findViewById(R.id.hs_bottom_submit_btn)
        houseCityTv = findViewById(R.id.house_city_tv)
        neighborhoodSelectTv = findViewById(R.id.neighborhood_loc_select_tv)
        neighborhoodMoreIv = findViewById(R.id.neighborhood_more_iv)
        houseTypeTv = findViewById(R.id.house_type_select_tv)
        houseTypeMoreIv = findViewById(R.id.house_type_more_iv)
        houseAreaEt = findViewById(R.id.house_area_et)
        userNameEt = findViewById(R.id.user_name_et)
        userPhoneEt = findViewById(R.id.user_phone_et)

        serviceCard1 = findViewById(R.id.hs_service_card1)
        serviceCard2 = findViewById(R.id.hs_service_card2)
        serviceCard3 = findViewById(R.id.hs_service_card3)
        serviceCard4 = findViewById(R.id.hs_service_card4)

        privacyStatementTv = findViewById(R.id.hs_privacy_statement_tv)
    }

    private fun setupViews() {
        val cityName = AppData.inst().currentCityName
        houseCityTv.text = "当前定位城市：$cityName"

        refreshNeighborhoodText()

        // mutate keeps the alpha change on this view's drawable. The toolbar starts fully
        // transparent and is faded in by scrolling.
        val drawable = toolbarRl.background.mutate()
        drawable.alpha = 0
        toolbarDivider.alpha = 0f
        //设置toolbar高度
        val toolbarLp = toolbarRl.layoutParams
        toolbarLp?.let {
            toolbarLp.height = UIUtils.dip2Px(this@HouseSaleActivity, 44f).toInt() + statusBarHeight
            toolbarRl.layoutParams = toolbarLp
        }

        houseSaleRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                keyboardListener
        )

        houseAreaEt.addTextChangedListener(DecimalInputTextWatcher(houseAreaEt, 6, 2))

        // Prefills the phone field from login; the value may be masked, and a masked value is
        // cleared when the field is clicked or focused.
        val phoneNumber = AssociateFormUtils.getLoginPhone(this)
        UIUtils.setText(userPhoneEt, phoneNumber)

        //设置隐私协议文本
        setupPrivacyText()

        //设置房型选择器
        initHouseTypePicker()

        nestedScrollView.viewTreeObserver
                .addOnGlobalLayoutListener(NoOpGlobalLayoutListener)
        nestedScrollView.addScrollChangeListener { _: NestedScrollView, _: Int, y: Int, _: Int, _: Int ->
            val alpha = y * 1f / 255f * 255f
            val b = if (alpha >= 255) 255 else alpha.toInt()

            val drawableTmp = toolbarRl.background.mutate()
            drawableTmp.alpha = b
            toolbarTitleTv.alpha = b / 255f
            toolbarDivider.alpha = b / 255f

            // Above 200 the title and divider show and turn gray_1 along with the back icon; at
            // 200 or less they hide and the title and back icon turn white.
            if (b > 200) {
                toolbarTitleTv.visibility = View.VISIBLE
                toolbarDivider.visibility = View.VISIBLE
                toolbarTitleTv.setTextColor(
                        ContextCompat.getColor(
                                this@HouseSaleActivity,
                                com.f100.housedetail.R.color.gray_1
                        )
                )
                toolbarBackIv.setTextColor(
                        ContextCompat.getColor(
                                this@HouseSaleActivity,
                                com.f100.housedetail.R.color.gray_1
                        )
                )
            } else {
                toolbarTitleTv.visibility = View.GONE
                toolbarDivider.visibility = View.GONE
                toolbarTitleTv.setTextColor(
                        ContextCompat.getColor(
                                this@HouseSaleActivity,
                                com.f100.housedetail.R.color.white
                        )
                )
                toolbarBackIv.setTextColor(
                        ContextCompat.getColor(
                                this@HouseSaleActivity,
                                com.f100.housedetail.R.color.white
                        )
                )
            }
        }

        //服务卡片的宽高动态设置
        val cardMarginSum = UIUtils.dip2Px(this, 75f)
        // Two cards share each row. Example: a 1080 px screen at density 3 gives 75dp = 225 px, a
        // width of (1080 − 225) / 2 = 427 px and a height of 427 × 0.9333 = 398 px.
        val width = ((UIUtils.getScreenWidth(this) - cardMarginSum) / 2).toInt()
        val height = (width * 0.9333333333333333).toInt()
        serviceCard1.run {
            val params = layoutParams
            params.width = width
            params.height = height
            layoutParams = params
        }
        serviceCard2.run {
            val params = layoutParams
            params.width = width
            params.height = height
            layoutParams = params
        }
        serviceCard3.run {
            val params = layoutParams
            params.width = width
            params.height = height
            layoutParams = params
        }
        serviceCard4.run {
            val params = layoutParams
            params.width = width
            params.height = height
            layoutParams = params
        }
    }

    private fun initActions() {
        // 15dp of padding on every side enlarges the small arrow's tap area.
        val arrowTouchPadding = UIUtils.dip2Px(this, 15f).toInt()
        TouchAreaUtils.expandTouchArea(neighborhoodMoreIv, arrowTouchPadding, arrowTouchPadding, arrowTouchPadding, arrowTouchPadding)
        ViewClickHelper.setClickListener(neighborhoodSelectTv, neighborhoodMoreIv) {
            // Opened with request code 4097, which onActivityResult matches to read the chosen
            // neighborhood.
            SmartRouter.buildRoute(
                            this@HouseSaleActivity,
                            "sslocal://neighborhood_search"
                    )
                    .withParam("search_type", 1)
                    .open(4097)
        }

        TouchAreaUtils.expandTouchArea(houseTypeMoreIv, arrowTouchPadding, arrowTouchPadding, arrowTouchPadding, arrowTouchPadding)
        ViewClickHelper.setClickListener(houseTypeTv, houseTypeMoreIv) {
            // With nothing picked yet, the picker opens at index 1 in each column.
            if (bedroomIndex == -1) {
                bedroomIndex = 1
                hallIndex = 1
                bathroomIndex = 1
            }
            houseTypePicker?.setSelectOptions(bedroomIndex, hallIndex, bathroomIndex)
            // The picker is shown 140 ms later, and only if isActive still holds then.
            houseTypeTv.postDelayed({
                if (isActive) {
                    houseTypePicker?.show()
                }
            }, 140)
        }

        // Returning false lets the normal touch handling go on after focus is re-enabled.
        houseAreaEt.setOnTouchListener { v, event ->
            houseAreaEt.isFocusableInTouchMode = true
            false
        }
        userNameEt.setOnTouchListener { v, event ->
            userNameEt.isFocusableInTouchMode = true
            false
        }
        userPhoneEt.setOnTouchListener { v, event ->
            userPhoneEt.isFocusableInTouchMode = true
            false
        }

        // A masked prefilled phone is cleared on click so the user types a full number; the cursor
        // goes to the end either way.
        userPhoneEt.setOnClickListener {
            var phoneNumber = userPhoneEt.text.toString()
            if (AccountUtils.isValidateMaskPhone(phoneNumber)) {
                phoneNumber = ""
                userPhoneEt.setText(phoneNumber)
            }
            userPhoneEt.setSelection(phoneNumber.length)
        }

        // Same clearing as the click listener, for focus reached without a click.
        userPhoneEt.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                var phoneNumber = userPhoneEt.text.toString()
                if (AccountUtils.isValidateMaskPhone(phoneNumber)) {
                    phoneNumber = ""
                    userPhoneEt.setText(phoneNumber)
                }
                userPhoneEt.setSelection(phoneNumber.length)
            }
        }

        ViewClickHelper.setClickListener(toolbarBackIv) {
            onBackPressed()
        }
        userPhoneEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Masked text keeps the earlier userPhone; any unmasked edit replaces it.
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                val phone = charSequence?.toString() ?: ""
                if (!phone.contains("*")) {
                    userPhone = phone
                }
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        //EditText的焦点处理
        houseSaleRootView.setCallback(object : SoftKeyboardHiddenLayout.Callback {
            override fun onKeyboardHide() {
                clearInputFocus()
            }

            // The keyboard hides only for touches outside all three input fields.
            override fun shouldHideKeyboard(ev: MotionEvent?): Boolean {
                return !(isTouchInsideView(ev, houseAreaEt) ||
                        isTouchInsideView(ev, userNameEt) ||
                        isTouchInsideView(ev, userPhoneEt))
            }
        })

        // The click event is reported before validation, so it is sent even when the form fails.
        ViewClickHelper.setClickListener(submitBtn) {
            Report.create("house_publish_click")
                    .putJson(reportParams)
                    .pageType(pageType)
                    .clickPosition("passport_publisher")
                    .eventTrackingId("107635")
                    .send()
            if (validateForm()) {
                submitAssociate()
            }
        }
    }

    /**
     * Reports success with the id, opens the submitted screen with the same origin_from, and
     * finishes this one.
     */
    fun onPublishSuccess(associateId: String) {
        Report.create("house_publish_success")
                .putJson(reportParams)
                .pageType(pageType)
                .eventTrackingId("107636")
                .put("associate_id", associateId)
                .send()
        startActivity(Intent(this@HouseSaleActivity, HouseSaleSubmittedActivity::class.java).apply {
            putExtra("origin_from", originFrom)
        })
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val helper = immersedStatusBarHelper
        // Zero when the helper exists but does not support a light status bar; otherwise the real
        // status bar height.
        statusBarHeight = if (helper != null && !helper.mSupportLightStatusBar) {
            0
        } else {
            UIUtils.getStatusBarHeight(this)
        }

        // Order matters: extras come first so reportParams exists, views are bound before setup
        // and listeners use them, and go_detail is sent last with the parsed params.
        readIntentExtras()
        bindViews()
        setupViews()
        initActions()

        Report.create("go_detail")
                .putJson(reportParams)
                .pageType(pageType)
                .eventTrackingId("107634")
                .send()
    }

    override fun getLayout(): Int {
        return R.layout.activity_house_sale_layout
    }

    override fun getSlideEnable(): Boolean {
        return false
    }

    /**
     * The parsed report form is nested under report_form_info next to the phone, origin, city and
     * login flag. Any parse or build exception shows the network-error toast and sends nothing.
     */
    fun submitReport(reportForm: String) {
        try {
            val reportFormJson = Gson().fromJson(reportForm, JsonObject::class.java)
            val jsonObject = JsonObject()
            jsonObject.addProperty("user_phone", userPhone)
            jsonObject.addProperty("origin_from", originFrom)
            jsonObject.addProperty("city_id", getCityId())
            jsonObject.add("report_form_info", reportFormJson)
            jsonObject.addProperty("use_login_phone", usePhoneFromLogin)

            val builder = ReportExtraBuilder()
            // extra_info is added as a string built by ReportExtraBuilder.
            builder.addJson("biz_trace", null)
            builder.add("origin_from", ReportGlobalData.getInstance().originFrom)
            jsonObject.addProperty("extra_info", builder.build())
            RetrofitUtil.createSsService(CallReportApi::class.java)
                    .callReportV2(jsonObject)
                    .enqueue(object : Callback<ApiResponseModel<FormSubmitResponse>> {
                        override fun onFailure(
                                call: Call<ApiResponseModel<FormSubmitResponse>>?,
                                t: Throwable?
                        ) {
                            ToastUtils.showToast(this@HouseSaleActivity, "网络异常")
                        }

                        override fun onResponse(
                                call: Call<ApiResponseModel<FormSubmitResponse>>?,
                                response: SsResponse<ApiResponseModel<FormSubmitResponse>>?
                        ) {
                            if (response != null && response.isSuccessful && response.body().status == 0) {
                                // The placeholder stays only if reading the id throws; a missing
                                // id gives an empty string.
                                var associateId = "be_null"
                                try {
                                    associateId = response.body()?.data?.associateId ?: ""
                                } catch (e: Exception) {
                                }
                                onPublishSuccess(associateId)
                            } else {
                                ToastUtils.showToast(this@HouseSaleActivity, "网络异常")
                            }
                        }

                    })
        } catch (e: Exception) {
            ToastUtils.showToast(this, "网络异常")
        }
    }

    /**
     * Bounds are strict, so a touch on an edge counts as outside. Example: a 300 × 80 view at
     * (100, 500) matches only 100 < x < 400 and 500 < y < 580. A null event or view gives false.
     */
    fun isTouchInsideView(event: MotionEvent?, view: View?): Boolean {
        if (event != null && view != null) {
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val right = location[0] + view.width
            val bottom = location[1] + view.height

            if (event.rawX > left &&
                    event.rawX < right &&
                    event.rawY > top &&
                    event.rawY < bottom) {
                return true
            }
            return false
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled search or another request code leaves the neighborhood unchanged.
        if (requestCode == 4097) {
            if (resultCode == RESULT_OK) {
                val json = JsonParamParser.parse(data?.getStringExtra("neighborhood_info"))
                val resultName = json?.optString("neighborhood_name")
                // Id and name are replaced together, and only when a non-empty name comes back.
                if (!TextUtils.isEmpty(resultName)) {
                    neighborhoodId = json?.optString("neighborhood_id")
                    neighborhoodName = resultName
                }
                refreshNeighborhoodText()
            }
        }
    }
}
