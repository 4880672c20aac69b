/*
 * Shows a star-rating feedback overlay for a realtor by adding a view straight into an activity's
 * content container instead of opening a separate window. A static map keyed by weak context
 * references holds the current dialog for each activity: show() puts or replaces the entry,
 * detachFromActivity removes it, hideFor looks it up and Listener.onDestroy purges it. Star clicks
 * go through selectScore, which swaps the tag list, the hint and the submit state; text edits and
 * tag clicks feed the same submit check and character counter. submitEvaluation builds a JSON body
 * from the selection, the report bundle and optional chat info, sends it asynchronously and
 * detaches at once. Listener decides when show() runs, either on resume of a detail activity or on
 * demand, gated by a SuppressChecker such as a 24-hour per-key throttle kept in shared
 * preferences.
 */
package com.f100.main.detail.viewhelper;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakEqualReference;
import com.bytedance.im.core.internal.utils.GsonUtil;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.f100.house_service.HouseReportBundle;
import com.f100.house_service.service.IConfigManagerService;
import com.f100.housedetail.R;
import com.f100.im.core.event.RealtorPunishEvent;
import com.f100.main.common.Contact;
import com.f100.main.common.RealtorEvaluationBean;
import com.f100.main.common.RealtorEvaluationRsp;
import com.f100.main.detail.helper.ServiceProvider;
import com.f100.main.detail.serverapi.DetailApi;
import com.f100.main.detail.v2.old.OldDetailActivity;
import com.f100.main.house_list.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.internal.LinkedTreeMap;
import com.ss.android.account.utils.KeyboardController;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.utils.TextViewUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.view.BaseSlideLayout;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.util.ActivityUtils;
import com.ss.android.util.ClickListenerAdapter;
import com.ss.android.util.PositionUtils;
import com.ss.android.util.RetrofitUtil;
import com.ss.android.util.SharedPref.SharedPrefHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Instances are only built through show(), since the constructor is protected; each holds its
 * inflated view tree, the chosen score and tags, and the report data needed to send the
 * evaluation.
 */
public class PhoneCallFeedbackDialog {

    /**
     * WeakReference compares by identity, so a map lookup with a new reference would never match;
     * every lookup here instead scans the entries and compares the referenced context with ==.
     * Entries whose context was collected return null from get() and are skipped, or removed in
     * Listener.onDestroy.
     */
    private static Map<WeakReference<Context>, PhoneCallFeedbackDialog> dialogsByContext = new HashMap<>();

    /**
     * Position in this array is the zero-based score, so five stars give starViews a size of 5 and
     * isHighScore a threshold of 5 / 2 + 1 = 3.
     */
    private static final int[] starIds = new int[] { R.id.star_0, R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4 };

    /**
     * Six tag slots; updateTagViews walks tagViews, so only the first six entries of a description
     * list can be shown.
     */
    private static final int[] tagIds = new int[] {
        com.f100.android.R.id.tag_0,
        com.f100.android.R.id.tag_1,
        com.f100.android.R.id.tag_2,
        com.f100.android.R.id.tag_3,
        com.f100.android.R.id.tag_4,
        com.f100.android.R.id.tag_5
    };

    private View dialogView;

    public Context context;
    private boolean autoShow;

    public HouseReportBundle reportBundle;

    public List<ImageView> starViews = new ArrayList<>(starIds.length);

    public Contact realtorContact;
    public String realtorId;

    /**
     * -1 means no star has been picked yet; every score check treats it as "nothing selected".
     */
    public int selectedScore = -1; //  0 - 4

    public EditText inputEdit;

    public List<TextView> tagViews = new ArrayList<>(tagIds.length);

    private TextView textCount;
    private TextView starDescription;
    private View starHint;
    private TextView submitButton;

    private View realContent;

    private View tagsLayout;

    /**
     * Holds whichever list is active for the current score: the good list after setupEvaluation or
     * a high score, the bad list after a low score. toggleTag and updateTagViews index into it by
     * tag slot.
     */
    private List<RealtorEvaluationBean.ScoreDescription> goodDescriptions = new LinkedList<>();
    private RealtorEvaluationBean evaluation;

    private boolean hasGoodDescriptions() {
        return Lists.notEmpty(goodDescriptions);
    }

    private void showTagsLayout() {
        tagsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Converts the zero-based index to a 1–5 star count and returns 0 while nothing is picked;
     * updateSubmitButton uses 0 as "no score", and the reports and request send this value.
     */
    public int getSelectedScore() {
        return selectedScore + 1;
    }

    /**
     * Set by show() from its argument and sent as "type" in the request; show() also turns
     * autoShow on when it is 1.
     */
    private int feedbackType;

    public JSONObject chatInfo;

    /**
     * With five stars the threshold is 5 / 2 + 1 = 3, so indices 3 and 4 (four and five stars) are
     * high and indices 0–2 are low; with no selection the result is false.
     */
    protected boolean isHighScore() {
        if (selectedScore < 0) {
            return false;
        }
        return (selectedScore >= starViews.size() / 2 + 1);
    }

    /**
     * Mirrors the edit box focus, set by the focus listener and cleared by hideKeyboard;
     * updateTextCount shows the counter only while it is true.
     */
    public boolean inputFocused;

    /**
     * Spacer at the bottom of the overlay whose height the KeyboardHelper callback sets to the
     * keyboard height, which pushes the content above the soft keyboard.
     */
    public View imePlaceHolder;

    /**
     * Shows the orange minimum-length warning only when a low score is selected and the text has
     * fewer than 5 characters, otherwise a gray "length/300" count. For example, index 1 with
     * "abc" shows the warning, while index 4 with "abc" shows "3/300". The 5-character rule
     * matches the one updateSubmitButton applies when low-score submit is off.
     */
    public void updateTextCount() {
        if (textCount == null || inputEdit == null) {
            return;
        }
        String content = inputEdit.getText().toString();
        textCount.setVisibility(this.inputFocused ? View.VISIBLE : View.GONE);
        int length = content.length();
        if (length < 5 && selectedScore != -1 && !isHighScore()) {
            textCount.setTextColor(textCount.getContext().getResources().getColor(R.color.f_orange_1));
            textCount.setText("不能少于5个字符");
        } else {
            textCount.setTextColor(textCount.getContext().getResources().getColor(R.color.f_gray_4));
            textCount.setText(length + "/300");
        }
    }

    protected void initViews() {
        dialogView = LayoutInflater.from(context).inflate(com.f100.android.R.layout.layout_phone_call_feedback_dialog_2, null);
        // A tap on the full-screen background dismisses the overlay and hides the keyboard;
        // realContent below swallows taps inside the card so they never get here.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detachFromActivity();
                hideKeyboard();
            }
        });
        // A null is added for a missing view too, so list index always equals star index; when a
        // star sits in a LinearLayout, the parent gets the listener, and the listener maps the
        // parent back to its ImageView child.
        for (int i = 0; i < starIds.length; ++ i) {
            ImageView iv = (ImageView) dialogView.findViewById(starIds[i]);
            starViews.add(iv);
            if (iv != null) {
                ViewParent parent = iv.getParent();
                if (parent instanceof LinearLayout) {
                    ((LinearLayout) parent).setOnClickListener(starViewClickListener);
                } else {
                    iv.setOnClickListener(starViewClickListener);
                }
            }
        }
        // Nulls are kept here as well so that indexOf on a clicked view gives the same position
        // used in goodDescriptions.
        for (int i = 0; i < tagIds.length; ++ i) {
            TextView textView = (TextView) dialogView.findViewById(tagIds[i]);
            tagViews.add(textView);
            if (textView != null) {
                textView.setOnClickListener(tagClickListener);
            }
        }
        inputLayout = dialogView.findViewById(com.f100.android.R.id.detail_input_layout);
        inputEdit = (EditText) dialogView.findViewById(com.f100.android.R.id.detail_input_edit);
        if (inputEdit != null) {
            inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String content = s.toString();
                    // Trims the text back to 300 characters and moves the cursor to the end; the
                    // setText call fires this watcher again, but that pass sees exactly 300
                    // characters and leaves the text alone.
                    if (content.length() > 300 && inputEdit != null) {
                        inputEdit.setText(content.substring(0, 300));
                        inputEdit.requestFocus();
                        inputEdit.setSelection(300);
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit rechecks whether submit is allowed and refreshes the counter,
                    // since both depend on the text length for low scores.
                    updateSubmitButton();
                    updateTextCount();

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
            });
            inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus with an empty box shows the input again and restores the hint
                    // for the current score; losing focus with text only updates the flag.
                    inputFocused = hasFocus;
                    if (hasFocus) {
                        updateTextCount();
                    } else if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                        showInputLayout();
                        updateHint(isHighScore());
                    }
                }
            });
            inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning false leaves the editor action to the default handling.
                    return false;
                }
            });
        }

        textCount = (TextView) dialogView.findViewById(com.f100.android.R.id.text_count);
        starDescription = (TextView) dialogView.findViewById(com.f100.android.R.id.star_description_text);
        starHint = dialogView.findViewById(com.f100.android.R.id.star_hint_text);
        submitButton = (TextView) dialogView.findViewById(com.f100.android.R.id.button_submit);

        realContent = dialogView.findViewById(com.f100.android.R.id.real_content);
        realContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consumes the click so it doesn't reach the dismissing root view
            }
        });

        tagsLayout = dialogView.findViewById(com.f100.android.R.id.tags_layout);

        imePlaceHolder = dialogView.findViewById(com.f100.android.R.id.ime_place_holder);
        // Keyboard tracking needs the activity window's decor view, so it only starts for an
        // Activity context; otherwise the placeholder keeps its layout height.
        if (context instanceof Activity) {
            keyboardHelper = new KeyboardHelper((Activity) context, new KeyboardHelper.KeyboardHeightListener() {
                @Override
                public void onKeyboardHeightChanged(int height, boolean isActive) {
                    if (imePlaceHolder != null) {
                        ViewGroup.LayoutParams lp = imePlaceHolder.getLayoutParams();
                        if (!isActive) {
                            // A hidden keyboard collapses the spacer to zero so the card returns
                            // to the bottom.
                            lp.height = 0;
                        } else {
                            lp.height = height;
                        }
                        imePlaceHolder.setLayoutParams(lp);
                    }
                }
            });
            keyboardHelper.start();
        }
        // The settings flag is read once here, so later changes to the setting do not affect a
        // dialog already built.
        lowScoreSubmitEnabled = AppData.getInstance().getAppSettings().isPhoneFeedbackLowScoreSubmitEnabled();
        // Initial state with no score: submit is dimmed with no listener and the counter is hidden
        // because the box has no focus.
        updateSubmitButton();
        updateTextCount();
    }

    /**
     * Estimates the soft-keyboard height from the gap between the decor view's height and the
     * bottom of the visible display frame, and passes changes to a listener. start() registers a
     * global layout listener on the decor view and stop() removes it; the owning dialog calls
     * stop() on detach.
     */
    public static class KeyboardHelper {
        public interface KeyboardHeightListener {
            public void onKeyboardHeightChanged(int height, boolean isActive);
        }
        /**
         * Reads the system property "qemu.hw.mainkeys" through reflection on the hidden
         * SystemProperties class, on KitKat and later only; any failure, or an older platform,
         * gives null so callers keep the resource value.
         */
        private static String readMainKeysProperty() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    Class<?> props = Class.forName("android.os.SystemProperties");
                    Method m = props.getDeclaredMethod("get", String.class);
                    m.setAccessible(true);
                    String result = (String) m.invoke(null, "qemu.hw.mainkeys");
                    return result;
                } catch (Throwable e) {
                }
            }

            return null;
        }

        /**
         * Returns the platform's navigation_bar_height dimension in pixels, or 0 when there is no
         * navigation bar or the dimension cannot be found.
         */
        public static int getNavigationBarHeight(Context context) {
            int result = 0;
            if (hasNavigationBar(context)) {
                Resources res = context.getResources();
                int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    result = res.getDimensionPixelSize(resourceId);
                }
            }
            return result;
        }

        /**
         * The config_showNavigationBar resource decides first when it exists, then the property
         * overrides it: "1" forces false, "0" forces true, any other value keeps the resource
         * value. Without the resource, a device with no permanent menu key counts as having a
         * navigation bar.
         */
        public static boolean hasNavigationBar(Context context) {
            boolean hasNavigationBar = false;
            Resources rs = context.getResources();
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id != 0) {
                hasNavigationBar = rs.getBoolean(id);
                String mainKeys = readMainKeysProperty();
                if ("1".equals(mainKeys)) {
                    hasNavigationBar = false;
                } else if ("0".equals(mainKeys)) {
                    hasNavigationBar = true;
                }
            } else {
                ViewConfiguration vc = ViewConfiguration.get(context);
                hasNavigationBar = !vc.hasPermanentMenuKey();
            }
            return hasNavigationBar;
        }
        /**
         * Starts at -1 so the first computed height normally differs from it and the listener is
         * told the initial state.
         */
        public int previousHeight = -1;

        public View contentView;

        public KeyboardHeightListener listener;
        public Activity activity;

        public KeyboardHelper(Activity activity, KeyboardHeightListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (contentView == null) {
                    return;
                }
                Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);
                int visible = r.bottom;
                int height = contentView.getHeight();
                // Example: decor height 2000, visible bottom 1200 and a 100 px navigation bar give
                // 2000 - 1200 - 100 = 700. The ratio 1200 / 2000 = 0.6 is not above 0.8, so the
                // local isActive is false and the listener receives true (keyboard open, spacer
                // 700). With the keyboard closed, a bottom near 1900 gives a ratio of 0.95, so the
                // listener receives false and the spacer drops to 0.
                int result = height - visible;
                // 如果有虚拟按键，需要减去
                if (hasNavigationBar(activity)) {
                    result = result - getNavigationBarHeight(activity);
                }
                // Only changes reach the listener, but previousHeight is updated on every layout
                // pass.
                if (previousHeight != result) {
                    boolean isActive = ((double) visible / height) > 0.8;

                    if (listener != null) {
                        listener.onKeyboardHeightChanged(result, !isActive);
                    }
                }
                previousHeight = result;
            }
        };

        /**
         * Needs both an activity and a listener. If getDecorView fails, contentView stays null and
         * onGlobalLayout returns early; if only the registration fails, no layout events arrive.
         */
        public void start() {
            if (activity != null && listener != null) {
                try {
                    contentView = activity.getWindow().getDecorView();
                    contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                } catch (Exception e) {

                }
            }
        }

        /**
         * removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN) on, so on older platforms
         * this call leaves the listener registered.
         */
        public void stop() {
            if (activity != null && listener != null && contentView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    } catch (Exception e) {

                    }
                }
            }
        }

    }

    public KeyboardHelper keyboardHelper;

    /**
     * Both the layout and the edit box are made visible, since the layout can hold the edit box; a
     * missing view makes this a no-op.
     */
    public void showInputLayout() {
        if (inputEdit == null || inputLayout == null) {
            return;
        }
        inputLayout.setVisibility(View.VISIBLE);
        inputEdit.setVisibility(View.VISIBLE);
    }


    /**
     * Pre-fills the good tags and the good hint before any star is chosen; bind calls it only when
     * autoShow is set, which show() does for feedbackType 1. The star description line is given a
     * fixed height of 27 dp.
     */
    private void setupEvaluation() {
        goodDescriptions = evaluation.getScoreGoodDescriptionList();
        if (hasGoodDescriptions()) {
            showTagsLayout();
            updateTagViews();
        }
        showInputLayout();
        updateHint(true);
        starDescription.setHeight((int) UIUtils.dip2Px(context, 27));
    }

    /**
     * Adds the overlay as a child of android.R.id.content so it covers the activity's content.
     * Beforehand it hides the keyboard and turns off swiping on the nearest BaseSlideLayout
     * ancestor, keeping the old flag in slideWasEnabled for detach. Returns without changes if the
     * view was never inflated or the content container is missing.
     */
    public void attachToActivity() {
        if (dialogView == null) {
            return;
        }
        Context context = dialogView.getContext();
        Activity activity = ActivityUtils.getActivity(context);
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        if (rootView == null) {
            return;
        }
        KeyboardController.hideKeyboard(activity);
        slideLayout = findSlideLayout(rootView.getParent());
        if (slideLayout != null) {
            slideWasEnabled = slideLayout.mSlideEnable;
            slideLayout.mSlideEnable = false;
        }
        rootView.addView(dialogView);
    }

    /**
     * Removes this dialog's map entry first, comparing by identity, so hideFor cannot find it
     * again, even if the steps below return early. It then restores swiping, removes the view,
     * sends the popup click report with "confirm" when submitted and "cancel" otherwise, shows a
     * not-submitted toast when needed, and stops keyboard tracking. It runs on a background tap,
     * from hideFor, and at the end of submitEvaluation.
     */
    public void detachFromActivity() {
        Iterator<Map.Entry<WeakReference<Context>, PhoneCallFeedbackDialog>> iterator = dialogsByContext.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue() == this) {
                iterator.remove();
                break;
            }
        }
        if (dialogView == null) {
            return;
        }
        if (slideLayout != null) {
            slideLayout.mSlideEnable = slideWasEnabled;
        }
        Activity activity = ActivityUtils.getActivity(dialogView.getContext());
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        if (rootView == null) {
            return;
        }
        KeyboardController.hideKeyboard(activity);
        rootView.removeView(dialogView);
        // Reads the bundle into a local so the null check and the report builder below use the
        // same reference.
        HouseReportBundle reportBundle = this.reportBundle;
        if (reportBundle != null) {
            Report.create("realtor_evaluate_popup_click")
                    .pageType(reportBundle.getPageType())
                    .enterFrom(reportBundle.getEnterFrom())
                    .elementFrom(reportBundle.getElementFrom())
                    .logPd(reportBundle.getLogPb())
                    .rank(reportBundle.getRank())
                    .clickPosition(submitted ? "confirm" : "cancel")
                    .put("star_num", String.valueOf(getSelectedScore()))
                    .realtorId(realtorId)
                    .requestId(reportBundle.getRequestId())
                    .originFrom(reportBundle.getOriginFrom())
                    .originSearchId(reportBundle.getOriginSearchId())
                    .realtorLogPb(realtorContact == null ? null : realtorContact.getRealtorLogPb())
                    .put("conversation_id", chatInfo == null ? "be_null" : chatInfo.optString("conversation_id"))
                    .send();
        }
        // A dismissal without submit tells the user no evaluation was sent.
        if (!submitted) {
            ToastUtils.showToast(context, "您未提交评价");
        }
        if (keyboardHelper != null) {
            keyboardHelper.stop();
        }
    }

    private BaseSlideLayout slideLayout;
    private boolean slideWasEnabled = true;

    /**
     * Detaches the dialog registered for exactly this context and returns true, or returns false
     * if there is none. detachFromActivity removes the entry from the map being walked, so the
     * immediate return is what keeps this loop from stepping the modified iterator.
     */
    public static boolean hideFor(Context context) {
        for (Map.Entry<WeakReference<Context>, PhoneCallFeedbackDialog> entry : dialogsByContext.entrySet()) {
            Context entryContext = entry.getKey().get();
            if (entryContext != null && entryContext == context) {
                entry.getValue().detachFromActivity();
                return true;
            }
        }
        return false;
    }


    /**
     * Walks up the parents of the content container and returns the first BaseSlideLayout, or null
     * when the top is reached without one.
     */
    private static BaseSlideLayout findSlideLayout(ViewParent view) {
        while (view != null) {
            if (view instanceof BaseSlideLayout) {
                return (BaseSlideLayout) view;
            }
            view = view.getParent();
        }
        return null;
    }

    /**
     * Empties the selection and repaints every slot as unchecked; the star listener calls it
     * before a score change because high and low scores show different tag lists.
     */
    public void clearTags() {
        if (Lists.notEmpty(selectedTags)) {
            selectedTags.clear();
        }
        for (TextView tagView : tagViews) {
            setTagSelected(tagView, false);
        }
    }

    /**
     * Acts only while the edit box has focus; clearing focus also fires the focus listener, which
     * restores the hint if the box is empty.
     */
    public void hideKeyboard() {
        if (inputEdit != null && inputEdit.hasFocus()) {
            inputEdit.clearFocus();
            inputFocused = false;
            if (context != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Does nothing without a report bundle. Ids are parsed to long through PositionUtils.safeLong,
     * score is the 1–5 star count (0 if none), and content is the raw text, which the watcher caps
     * at 300 characters.
     */
    public void submitEvaluation() {
        if (reportBundle == null) {
            return;
        }

        String houseId = reportBundle.getHouseId();
        String deviceId = DeviceRegisterManager.getDeviceId();
        int score = getSelectedScore();
        String content = inputEdit != null ? inputEdit.getText().toString() : "";

        JsonObject fields = new JsonObject();
        fields.addProperty("realtor_id", PositionUtils.safeLong(() -> Long.parseLong(realtorId)));
        fields.addProperty("house_id", PositionUtils.safeLong(() -> Long.parseLong(houseId)));
        fields.addProperty("device_id", PositionUtils.safeLong(() -> Long.parseLong(deviceId)));
        fields.addProperty("score", score);
        fields.addProperty("content", content);
        fields.addProperty("type", feedbackType);

        // Chat fields are sent only when the dialog came with chat info; msg_id and
        // conversation_short_id are added only when present.
        if (chatInfo != null) {
            fields.addProperty("target_id", PositionUtils.safeLong(() -> Long.parseLong(chatInfo.optString("target_id"))));
            fields.addProperty("target_type", PositionUtils.safeInt(() -> Integer.parseInt(chatInfo.optString("target_type"))));
            String msgId = chatInfo.optString("msg_id");
            if (!TextUtils.isEmpty(msgId)) {
                fields.addProperty("msg_id", msgId);
            }

            String conversationId = chatInfo.optString("conversation_id");
            if (!TextUtils.isEmpty(conversationId)) {
                // The short id comes from the local conversation list; it is left out when the
                // conversation is not found there.
                Conversation conversation = ConversationListModel.getInstance().getConversation(conversationId);
                if (conversation != null) {
                    fields.addProperty("conversation_short_id", String.valueOf(conversation.getConversationShortId()));
                }
            }
        }

        // Tag ids follow the order in which the user selected them, since selectedTags is a list
        // with add order; null entries are skipped.
        JsonArray tags = new JsonArray();
        for (RealtorEvaluationBean.ScoreDescription tag : selectedTags) {
            if (tag != null) {
                tags.add(PositionUtils.safeLong(() -> Long.parseLong(tag.getId())));
            }
        }
        fields.add("tag_ids", tags);
        fields.addProperty("element_from", reportBundle.getElementFrom());
        // The flag is set before the request is sent, so the detach below reports "confirm" and
        // skips the not-submitted toast whatever the network result.
        submitted = true;
        ((DetailApi)RetrofitUtil.createSsService(DetailApi.class)).submitRealtorEvaluation(fields).enqueue(new Callback<ApiResponseModel<Object>>() {
            @Override
            public void onFailure(Call<ApiResponseModel<Object>> call, Throwable e) {
                ToastUtils.showToast(context, "提交失败");
            }

            @Override
            public void onResponse(Call<ApiResponseModel<Object>> call, SsResponse<ApiResponseModel<Object>> response) {
                // API success shows thanks. An HTTP success with status 100 shows the server's
                // message. Other statuses whose data parsed as a Gson map are read as
                // RealtorEvaluationRsp, and a nonzero punish status posts a RealtorPunishEvent
                // instead of a toast. Everything else, including parse errors, shows the failure
                // toast.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().isApiSuccess()) {
                    ToastUtils.showToast(context, "提交成功，感谢您的评价");
                } else if (response != null && response.isSuccessful() && response.body() != null){
                    if (response.body().getStatus() == 100) {
                        ToastUtils.showToast(context, response.body().getMessage());
                    } else {
                        if (response.body().getData() instanceof LinkedTreeMap) {
                            try {
                                JsonElement element = GsonUtil.GSON.toJsonTree(response.body().getData());
                                RealtorEvaluationRsp punishEvent = GsonUtil.GSON.fromJson(element, RealtorEvaluationRsp.class);
                                if (punishEvent != null && punishEvent.getPunishStatus() != 0) {
                                    // Returns here so the failure toast below is not shown after
                                    // the punish event has been posted.
                                    BusProvider.post(
                                            new RealtorPunishEvent(true, true, punishEvent.getPunishTips(), punishEvent.getRedirect()));
                                    return;
                                }
                            } catch (JsonParseException e1) {

                            }
                        }
                        ToastUtils.showToast(context, "提交失败");
                    }
                } else {
                    ToastUtils.showToast(context, "提交失败");
                }
            }
        });
        // Detaches right after sending, so the callbacks above run after the overlay is gone;
        // their toasts use the stored context rather than the removed view.
        detachFromActivity();
    }

    private View inputLayout;

    /**
     * Attached to the submit button only while updateSubmitButton allows submission.
     */
    private  View.OnClickListener submitClickListener = new ClickListenerAdapter() {
        @Override
        public void doClick(View v) {
            submitEvaluation();
        }
    };

    public boolean submitted = false;
    private boolean lowScoreSubmitEnabled = false;

    /**
     * When low-score submit is on, any picked star enables the button. Otherwise high scores
     * always enable it, and low scores need at least 5 characters of text. For example, with the
     * setting off, two stars and "good" (4 characters) stay disabled, while "great" enables
     * submit. A disabled button is drawn at 0.3 alpha and has no click listener, so taps do
     * nothing.
     */
    protected void updateSubmitButton() {
        if (submitButton == null) {
            return;
        }

        boolean enabled = false;
        if (lowScoreSubmitEnabled) {
            enabled = getSelectedScore() > 0;
        }
        else {
            if (isHighScore()) {
                enabled = true;
            }
            else {
                if (getSelectedScore() > 0 && inputEdit != null) {
                    String content = inputEdit.getText().toString();
                    if (!TextUtils.isEmpty(content) && content.length() >= 5) {
                        enabled = true;
                    }
                }
            }
        }

        submitButton.setAlpha(enabled ? 1.0f : 0.3f);
        if (enabled) {
            submitButton.setOnClickListener(submitClickListener);
        } else {
            submitButton.setOnClickListener(null);
        }
    }

    /**
     * Uses the bound evaluation for the text, so it relies on bind having stored one; show()
     * returns earlier when there is none.
     */
    protected void updateHint(boolean isHighScore) {
        if (inputEdit == null || inputLayout == null) {
            return;
        }

        String hint = isHighScore ? evaluation.getHintTextGood() : evaluation.getHintTextBad();
        inputEdit.setHint(hint);
    }

    /**
     * The selected look is a checked background with yellow text, and the unselected look is an
     * unchecked background with gray text; the colors are read through dialogView, so nothing
     * happens before inflation.
     */
    private void setTagSelected(TextView targetView, boolean selected) {
        if (targetView == null || dialogView == null) {
            return;
        }

        targetView.setBackgroundResource(selected ? com.f100.android.R.drawable.phone_call_feedback_tag_bg_checked : com.f100.android.R.drawable.phone_call_feedback_tag_bg_unchecked);
        targetView.setTextColor(dialogView.getResources().getColor(selected ? R.color.f_yellow_1 : R.color.gray_2));
    }

    /**
     * Fills the first goodDescriptions.size() slots with text and hides the rest. Example with 3
     * descriptions and 6 slots: slots 0–2 show text; slot 3 has previous index 2, which is in
     * range and even, so it becomes INVISIBLE; slots 4 and 5 become GONE. With 4 descriptions,
     * slot 4's previous index 3 is odd, so it is GONE. An empty list returns early and leaves the
     * slots as they were.
     */
    private void updateTagViews() {
        if (!Lists.notEmpty(goodDescriptions)) {
            return;
        }

        for (int i = 0; i < tagViews.size(); ++i) {
            TextView tagView = tagViews.get(i);
            if (tagView != null) {
                if (i < goodDescriptions.size()) {
                    RealtorEvaluationBean.ScoreDescription desc = goodDescriptions.get(i);
                    tagView.setVisibility(View.VISIBLE);
                    if (desc != null) {
                        TextViewUtils.setText(tagView, desc.getText());
                    }
                } else {
                    // with an odd tag count the slot right after the last tag stays invisible to keep the row layout
                    int previousIndex = i - 1;
                    // The second test is false once the previous index is outside the list, so
                    // only the first empty slot can be INVISIBLE.
                    tagView.setVisibility(previousIndex < goodDescriptions.size() && previousIndex % 2 == 0 ? View.INVISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Views are built at once, so show() can register and bind the dialog before attaching it.
     */
    protected PhoneCallFeedbackDialog(final @NonNull Context context, boolean autoShowTag) {
        this.context = context;
        this.autoShow = autoShowTag;
        initViews();
    }

    /**
     * Always stores the contact, evaluation and bundle; the autoShow setup runs only when both
     * evaluation and bundle are non-null. A null contact leaves realtorId at its earlier value.
     */
    public void bind(Contact realtorContact, RealtorEvaluationBean evaluation,
                     HouseReportBundle reportBundle) {
        this.realtorContact = realtorContact;
        if (realtorContact != null) {
            this.realtorId = realtorContact.getRealtorId();
        }
        this.evaluation = evaluation;
        this.reportBundle = reportBundle;
        if (!(evaluation != null && reportBundle != null)) {
            return;
        }
        if (autoShow) {
            setupEvaluation();
        }
    }


    /**
     * Holds description objects, so contains and remove in toggleTag match them by equals.
     */
    private  List<RealtorEvaluationBean.ScoreDescription> selectedTags = new LinkedList<>();

    /**
     * Indexes into the active description list, so an index past its end is ignored; the slot at
     * the same position is repainted to its new state.
     */
    protected void toggleTag(int index) {
        if (index < 0 || index >= goodDescriptions.size()) {
            return;
        }
        RealtorEvaluationBean.ScoreDescription tag = goodDescriptions.get(index);
        if (tag != null) {
            boolean wasSelected = selectedTags.contains(tag);
            if (wasSelected) {
                selectedTags.remove(tag);
            } else {
                selectedTags.add(tag);
            }
            TextView targetView = tagViews.get(index);
            setTagSelected(targetView, !wasSelected);
        }
    }

    private  View.OnClickListener tagClickListener = new ClickListenerAdapter() {
        @Override
        public void doClick(View v) {
            // The clicked view's position in tagViews is the tag index; a view not in the list
            // gives -1 and is ignored, but the keyboard is still hidden.
            int index = tagViews.indexOf(v);
            if (index >= 0) {
                toggleTag(index);
            }
            hideKeyboard();
        }
    };

    private  View.OnClickListener starViewClickListener = new ClickListenerAdapter() {
        @Override
        public void doClick(View v) {
            // Resolves the star index from the ImageView itself or, for a wrapping group, from its
            // first ImageView child, matching how initViews attached the listener.
            int index = -1;

            if (v instanceof ImageView) {
                index = starViews.indexOf(v);
            } else if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                {
                    for (int i = 0, childCount = group.getChildCount(); i < childCount; ++i) {
                        View child = group.getChildAt(i);
                        if (child instanceof ImageView) {
                            index = starViews.indexOf(child);
                            break;
                        }
                    }
                }
            }

            hideKeyboard();

            if (index >= 0) {
                // Tapping the current star again keeps the tags; a different star clears them
                // before selectScore may swap the tag list.
                if (selectedScore != index) {
                    clearTags();
                    selectScore(index);
                }
            }
        }
    };

    /**
     * Fills stars 0..index as checked and the rest as unchecked, shows the per-star label from the
     * evaluation's score tags when one exists for this index, and swaps in the good or bad tag
     * list. Example: index 2 checks three stars, is not high, and loads the bad descriptions and
     * the bad hint.
     */
    protected void selectScore(final int index) {
        selectedScore = index;
        if (index < 0 || index >= starViews.size()) {
            return;
        }

        for (int i = 0; i < starViews.size(); ++i) {
            ImageView starView = starViews.get(i);
            if (starView != null) {
                starView.setImageResource(i <= index ? R.drawable.star_checked : R.drawable.star_unchecked);
            }
        }

        if (evaluation != null) {
            List<String> tags = evaluation.getScoreTags();
            // A score-tag list shorter than the star count leaves the previous label in place for
            // the extra stars.
            if (tags != null && index < tags.size()) {
                String tag = tags.get(index);
                if (starDescription != null) {
                    starDescription.setVisibility(View.VISIBLE);
                }
                TextViewUtils.setText(starDescription, tag);
                if (starHint != null) {
                    starHint.setVisibility(View.GONE);
                }
            }

            boolean isHighScore = isHighScore();
            // High and low scores use separate lists; an empty list hides the tag area altogether.
            goodDescriptions = isHighScore ? evaluation.getScoreGoodDescriptionList() : evaluation.getScoreBadDescriptionList();
            if (hasGoodDescriptions()) {
                showTagsLayout();
                updateTagViews();
            } else {
                tagsLayout.setVisibility(View.GONE);
            }
            showInputLayout();
            updateHint(isHighScore);
        }
        updateSubmitButton();
        updateTextCount();
    }

    /**
     * Never suppresses, so the caller shows the dialog whenever its own conditions hold.
     */
    public static class NoSuppressChecker implements SuppressChecker {
        @Override
        public boolean isSuppressed() {
            return false;
        }
    }

    /**
     * Keeps one JSON object in shared preferences that maps each key to its last show time in
     * milliseconds. A key seen within the last 24 hours is suppressed. Otherwise the check drops
     * entries older than 24 hours, records the key with the current time and returns false, so a
     * false answer is itself counted as a show. Any exception is logged and gives false.
     */
    public static class DailyThrottleChecker implements SuppressChecker {
        private String phoneKey;

        @Override
        public boolean isSuppressed() {
            try {
                String stringVal = SharedPrefHelper.getInstance().getString("share_pref_key_call_feedback", "{}");
                JsonObject json = new Gson().fromJson(stringVal, JsonObject.class);
                JsonElement prevRecord = json.get(this.phoneKey);
                long prevTime = prevRecord == null ? 0L : prevRecord.getAsLong();

                long now = System.currentTimeMillis();

                // 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int. For example, a record
                // from 23 hours ago is suppressed, while one from 25 hours ago passes and is
                // overwritten.
                if (now - prevTime < 24 * 3600 * 1000) {
                    return true;
                }

                for(Iterator<Map.Entry<String, JsonElement>> iter = json.entrySet().iterator(); iter.hasNext(); ) {
                    Map.Entry<String, JsonElement> entry = iter.next();
                    // Pruning keeps the stored object from growing with keys whose window has
                    // already passed.
                    if (entry.getValue() != null && now - entry.getValue().getAsLong() > 24 * 3600 * 1000) {
                        iter.remove();
                    }
                }
                json.addProperty(this.phoneKey, now);
                SharedPrefHelper.getInstance().putString("share_pref_key_call_feedback", json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public DailyThrottleChecker(String phoneKey) {
            this.phoneKey = phoneKey;
        }
    }

    public interface SuppressChecker {
        boolean isSuppressed();
    }

    /**
     * Works only for an Activity context and only when the config service supplies an evaluation;
     * the bundle is dereferenced for the show report, so it must be non-null. feedbackType 1 turns
     * on autoShow. The new dialog takes over this context's map entry, or adds one, before bind
     * and attach.
     */
    public static void show(Context context, Contact contact, HouseReportBundle reportBundle, int feedbackType, JSONObject chatInfo) {
        if (!(context instanceof Activity)) {
            return;
        }
        RealtorEvaluationBean evaluation = null;
        IConfigManagerService configManagerService = ServiceProvider.getConfigManagerService();
        if (configManagerService != null) {
            evaluation = configManagerService.getRealtorEvaluationBean();
        }
        if (evaluation == null) {
            return;
        }
        Report.create("realtor_evaluate_popup_show")
                .pageType(reportBundle.getPageType())
                .enterFrom(reportBundle.getEnterFrom())
                .originFrom(reportBundle.getOriginFrom())
                .originSearchId(reportBundle.getOriginSearchId())
                .elementFrom(reportBundle.getElementFrom())
                .logPd(reportBundle.getLogPb())
                .rank(reportBundle.getRank())
                .realtorId(contact != null ? contact.getRealtorId() : null)
                .requestId(reportBundle.getRequestId())
                .put("conversation_id", chatInfo == null ? "be_null" : chatInfo.optString("conversation_id"))
                .send();
        PhoneCallFeedbackDialog dialog = new PhoneCallFeedbackDialog(context, feedbackType == 1);
        dialog.feedbackType = feedbackType;
        dialog.chatInfo = chatInfo;
        boolean associated = false;
        for (Map.Entry<WeakReference<Context>, PhoneCallFeedbackDialog> entry : dialogsByContext.entrySet()) {
            Context entryContext = entry.getKey().get();
            if (entryContext != null && entryContext == context) {
                entry.setValue(dialog);
                associated = true;
                break;
            }
        }
        if (!associated) {
            dialogsByContext.put(new WeakReference<>(context), dialog);
        }
        dialog.bind(contact, evaluation, reportBundle);

        dialog.attachToActivity();
    }

    /**
     * Registers itself as a lifecycle observer of the activity when built. Mode 0 shows after
     * activate() once an OldDetailActivity is resumed, retrying on each ON_RESUME until it
     * succeeds; mode 1 shows as soon as showWithParams is called. The mode is passed to show() as
     * feedbackType, so manual mode also turns on autoShow.
     */
    public static class Listener implements LifecycleObserver {
        private WeakReference<Context> contextRef;
        private Contact contact;
        private HouseReportBundle reportBundle;
        private JSONObject extraParams;
        private boolean pending;
        private boolean manualPending;
        private int mode;

        private SuppressChecker suppressChecker = new NoSuppressChecker();

        private  int resumeMode = 0;
        private  int manualMode = 1;

        /**
         * A pending flag is cleared only when the dialog is actually shown, so a blocked attempt
         * waits for the next ON_RESUME. The suppression check runs only when the other conditions
         * already hold, which matters because DailyThrottleChecker records a timestamp whenever it
         * answers false.
         */
        private void tryShow() {
            Context context = contextRef.get();
            Activity activity = ActivityUtils.getActivity(context);

            boolean shouldShow = false;

            if (mode == resumeMode) {
                shouldShow = activity instanceof LifecycleOwner
                        && ((LifecycleOwner) activity).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
                shouldShow = shouldShow && pending && activity instanceof OldDetailActivity;
            } else if (mode == manualMode) {
                shouldShow = manualPending;
            }

            if (!(shouldShow && (suppressChecker == null || !suppressChecker.isSuppressed()))) {
                return;
            }

            if (mode == resumeMode) {
                pending = false;
            } else if (mode == manualMode) {
                manualPending = false;
            }

            PhoneCallFeedbackDialog.show(activity, contact, reportBundle, mode, extraParams);
        }

        /**
         * Arms resume mode; if the activity is already resumed, the dialog can show at once.
         */
        public void activate() {
            pending = true;
            mode = resumeMode;

            tryShow();
        }

        /**
         * Swaps in a NoSuppressChecker, so manual shows ignore the throttle, and so do later
         * resume-mode attempts from this listener.
         */
        public void showWithParams(JSONObject extraParams) {
            suppressChecker = new NoSuppressChecker();
            mode = manualMode;
            manualPending = true;
            this.extraParams = extraParams;
            tryShow();
        }

        /**
         * Retries whichever mode is armed each time the activity resumes.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume(LifecycleOwner source) {
            tryShow();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy(LifecycleOwner source) {
            // Stops observing once the activity is destroyed, and drops the dialog kept for it.
            Context context = contextRef.get();
            Activity activity = ActivityUtils.getActivity(context);
            // Also drops entries whose context has already been collected, not only the one for
            // this activity.
            Iterator<Map.Entry<WeakReference<Context>, PhoneCallFeedbackDialog>> iterator = dialogsByContext.entrySet().iterator();
            while (iterator.hasNext()) {
                Context entryContext = iterator.next().getKey().get();
                if (entryContext == null || entryContext == activity) {
                    iterator.remove();
                }
            }
            if (context instanceof LifecycleOwner) {
                ((LifecycleOwner) context).getLifecycle().removeObserver(this);
            }
        }

        /**
         * The context is held through WeakEqualReference; a null suppressChecker replaces the
         * default field value, and tryShow treats null as never suppressed.
         */
        public Listener(Context context, Contact contact, HouseReportBundle reportBundle, SuppressChecker suppressChecker) {
            contextRef = new WeakEqualReference<>(context);
            this.contact = contact;
            this.reportBundle = reportBundle;
            if (ActivityUtils.getActivity(context) instanceof LifecycleOwner) {
                ((LifecycleOwner) ActivityUtils.getActivity(context)).getLifecycle().addObserver(this);
            }
            this.suppressChecker = suppressChecker;
        }
    }

    /**
     * Bottom-sheet callback that, on state 5, sends the same click report and not-submitted toast
     * as detachFromActivity and stops keyboard tracking; it does not touch the map or the view
     * tree, and slide offsets are ignored.
     */
    private BottomSheetBehavior.a starClickListener =
            new BottomSheetBehavior.a() {
                @Override
                public void a(@NonNull View bottomSheet, int newState) {
                    // 5: the sheet has been hidden
                    if (newState == 5) {
                        if (reportBundle != null) {
                            Report.create("realtor_evaluate_popup_click")
                                .pageType(reportBundle.getPageType())
                                    .enterFrom(reportBundle.getEnterFrom())
                                    .elementFrom(reportBundle.getElementFrom())
                                    .logPd(reportBundle.getLogPb())
                                    .rank(reportBundle.getRank())
                                    .clickPosition(submitted ? "confirm" : "cancel")
                                .put("star_num", String.valueOf(getSelectedScore()))
                                    .realtorId(realtorId)
                                .requestId(reportBundle.getRequestId())
                                    .originFrom(reportBundle.getOriginFrom())
                                    .originSearchId(reportBundle.getOriginSearchId())
                            .realtorLogPb(realtorContact == null ? null : realtorContact.getRealtorLogPb())
                                    .put("conversation_id", chatInfo == null ? "be_null" : chatInfo.optString("conversation_id"))
                            .send();
                        }
                        if (!submitted) {
                            ToastUtils.showToast(context, "您未提交评价");
                        }
                        if (keyboardHelper != null) {
                            keyboardHelper.stop();
                        }
                    }
                }

                @Override
                public void a(@NonNull View bottomSheet, float slideOffset) {
                }
            };
}
