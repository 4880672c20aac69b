/*
 * Floating question menu laid over the screen. A menu button slides in and out from the right
 * edge, and tapping it fans the question items upward over a fading white scrim. setQuestions adds
 * item views at index 0, so the menu view from initView stays the last child, and the loops in
 * expandMenu and collapseMenu treat every other child as an item. Four flags coordinate the calls:
 * animating blocks clicks and new slides while an animation runs, expanded tracks the item list,
 * collapsed tracks the slid-out state, and hidden marks that hide has run. Taps on items, on the
 * menu and on the scrim all end in onClick, which tells them apart by tag.
 */
package com.f100.main.view.questionfab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.house_service.HouseReportBundle;
import com.f100.main.detail.model.old.QuestionItem;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.common.util.report.Report;

import java.util.List;

public class QuestionFab extends RelativeLayout implements View.OnClickListener {

    /**
     * Both flags are cleared only in animation-end callbacks, or at once when there are no items.
     */
    public boolean animating, expanded;
    /**
     * collapsed is set when the slide-out ends and cleared when the slide-in ends. hidden is set
     * by hide and never cleared, and once it is set show restarts the pulse.
     */
    boolean collapsed, hidden;
    public ObjectAnimator slideInAnimator, slideOutAnimator;
    public TextView menuText;
    /**
     * Put on the menu view so onClick can recognise it; the check uses equals.
     */
    private Object expandedTag = -1;
    private View arrowView, expandedMenu;

    private ValueAnimator openAnimator;
    private ValueAnimator closeAnimator;
    private Context context;
    private int scrimColor = Color.parseColor("#ccffffff");
    private FabClickListener clickListener;
    private final String className = getClass().getSimpleName();
    private ScaleAnimation pulseAnimation;
    private HouseReportBundle reportBundle;

    public boolean isExpanded() {
        return expanded;
    }

    public void show() {
        // An expanded menu is collapsed first. With items present, that sets animating, so the
        // guard below then returns without sliding.
        if (expanded) {
            collapseMenu();
        }
        if (!collapsed || animating) {
            return;
        }
        // play pulse animation
        if (hidden) {
            expandedMenu.startAnimation(pulseAnimation);
        }

        // The slide animators are null until the first global layout, so calls before then do
        // nothing and collapsed keeps its value.
        if (slideInAnimator != null) {
            animating = true;
            slideInAnimator.setDuration(200);
            slideInAnimator.start();
            // Old listeners are dropped so only the newest end callback updates the flags. It is
            // added after start and still catches the end 200 ms later.
            slideInAnimator.removeAllListeners();
            slideInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    collapsed = false;
                    animating = false;
                }
            });
        }
    }

    public void hide() {
        // Ignored while already slid out or mid-animation. Otherwise the pulse stops and any open
        // item list is folded before the button slides off.
        if (collapsed || animating) {
            return;
        }
        hidden = true;

        // cancel pulse animation
        pulseAnimation.cancel();

        if (expanded) {
            collapseMenu();
        }
        if (slideOutAnimator != null) {
            animating = true;
            slideOutAnimator.setDuration(200);
            slideOutAnimator.start();
            slideOutAnimator.removeAllListeners();
            slideOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    collapsed = true;
                    animating = false;
                }
            });
        }
    }

    private void initColorAnimators() {
        // Only the alpha channel is animated; red, green and blue are kept, so the scrim fades
        // between fully transparent and the scrim color's own alpha over 200 ms.
        final int alpha = Color.alpha(scrimColor);
        final int red = Color.red(scrimColor);
        final int green = Color.green(scrimColor);
        final int blue = Color.blue(scrimColor);

        openAnimator = ValueAnimator.ofInt(0, alpha);
        openAnimator.setDuration(200);
        openAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer a = (Integer) animation.getAnimatedValue();
                        setBackgroundColor(Color.argb(a, red, green, blue));
                    }
                });

        closeAnimator = ValueAnimator.ofInt(alpha, 0);
        closeAnimator.setDuration(200);
        closeAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer a = (Integer) animation.getAnimatedValue();
                        setBackgroundColor(Color.argb(a, red, green, blue));
                    }
                });

    }

    public void collapseMenu() {
        if (!expanded) {
            return;
        }

        // restart the pulse animation from the beginning
        pulseAnimation.reset();
        expandedMenu.startAnimation(pulseAnimation);

        animating = true;

        // reportBundle is read here and in expandMenu, so setReportBundle has to be called before
        // the menu is first opened or closed.
        Report.create("click_options")
                .pageType("old_detail")
                .elementFrom(reportBundle.getElementFrom())
                .enterFrom(reportBundle.getEnterFrom())
                .originFrom(reportBundle.getOriginFrom())
                .originSearchId(reportBundle.getOriginSearchId())
                .clickPosition("house_ask_question")
                .logPd(reportBundle.getLogPb())
                .put("show_type", "close")
                .send();

        ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(arrowView,
                "rotation", 0);
        arrowAnimator.setInterpolator(new DecelerateInterpolator());
        arrowAnimator.setDuration(0);
        arrowAnimator.start();
        closeAnimator.start();

        // With the layout unclickable, taps on the empty background no longer reach onClick.
        setClickable(false);

        // The last child is the menu view and is skipped. Each item fades to alpha 0 over 200 ms
        // and becomes INVISIBLE, keeping its height for the next expandMenu. All fades end
        // together, so every callback writes the same flag values.
        for (int i = 0; i < getChildCount() - 1; i++) {
            final View child = getChildAt(i);
            child.clearAnimation();

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(child,
                    "alpha", 1, 0);
            alphaAnimator.setInterpolator(new DecelerateInterpolator());
            alphaAnimator.setDuration(200);
            alphaAnimator.start();
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    expanded = false;
                    animating = false;
                    child.setVisibility(View.INVISIBLE);
                }
            });
        }
        // With no items no callback would ever fire, so the flags are settled here.
        if (getChildCount() <= 1) {
            expanded = false;
            animating = false;
        }
    }

    public void expandMenu() {
        if (expanded) {
            return;
        }
        animating = true;

        // cancel pulse animation
        pulseAnimation.cancel();

        Report.create("click_options")
                .pageType("old_detail")
                .elementFrom(reportBundle.getElementFrom())
                .enterFrom(reportBundle.getEnterFrom())
                .originFrom(reportBundle.getOriginFrom())
                .originSearchId(reportBundle.getOriginSearchId())
                .clickPosition("house_ask_question")
                .logPd(reportBundle.getLogPb())
                .put("show_type","open")
                .send();

        ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(arrowView,
                "rotation", 180f);
        arrowAnimator.setInterpolator(new DecelerateInterpolator());
        arrowAnimator.setDuration(0);
        arrowAnimator.start();
        openAnimator.start();

        // A clickable layout lets a tap on the scrim reach onClick with a null tag, which closes
        // the menu.
        setClickable(true);

        int offset = 0;

        // each item is stacked 15dp closer than its height
        int amendDp = -15;
        // dpToPx rounds by adding 0.5 and then truncating toward zero, so at density 2 the -15 dp
        // becomes -29.5 and then -29 px.
        int amendPx = dpToPx(amendDp);

        for (int i = 1; i <= getChildCount() - 1; i++) {
            // Child i - 1 walks the items from index 0 up to the one just before the menu view.
            // Because setQuestions inserts at index 0, child 0 holds the last question in the list
            // and gets the smallest offset.
            final View child = getChildAt(i - 1);

            // Offsets accumulate, so each item rises above the one before it: with 100 px items
            // and -29 px, child 0 moves up 71 px and child 1 moves up 142 px.
            offset += child.getHeight() + amendPx;

            setViewVisible(child, true);
            child.clearAnimation();

            AnimatorSet animators = new AnimatorSet();

            ObjectAnimator transXAnimator = ObjectAnimator.ofFloat(child,
                    "translationY", 0, -offset);

            // The second animator grows scaleY from 0 to 1 while the item slides up.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(child,
                    "scaleY", 0, 1);

            animators.setInterpolator(new DecelerateInterpolator());
            animators.play(transXAnimator).with(alphaAnimator);
            animators.setDuration(200).start();
            animators.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    expanded = true;
                    animating = false;
                }
            });
        }
        if (getChildCount() <= 1) {
            expanded = true;
            animating = false;
        }
    }

    public void setFabClickListener(FabClickListener listener) {
        this.clickListener = listener;
    }

    public void setReportBundle(HouseReportBundle reportBundle) {
        this.reportBundle = reportBundle;
    }

    public void setMenuText(String menuText) {
        if (this.menuText != null) {
            this.menuText.setText(menuText);
        }
    }

    public QuestionFab(Context context) {
        super(context);
        initView(context);
        initColorAnimators();
    }

    /**
     * Reads context, which initView sets first, so this cannot run before initView. Positive
     * values round to the nearest pixel: 10 dp at density 3 is 30.5, giving 30 px.
     */
    private int dpToPx(float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 最上面的按钮点击之后接口不同
     */
    @Override
    public void onClick(View v) {
        // Clicks are ignored mid-animation and while the button is slid out. A null tag comes from
        // the scrim (the layout itself), expandedTag comes from the menu button, and anything else
        // is an item's QuestionItem.
        if (animating || collapsed) {
            return;
        }
        if (v.getTag() == null) {
            collapseMenu();
        } else if (v.getTag().equals(expandedTag)) {
            if (expanded) {
                collapseMenu();
            } else {
                expandMenu();
            }
        } else {
            // Without a listener an item tap does nothing, and the menu is not collapsed either.
            if (clickListener != null) {
                clickListener.onFabClick(v.getTag());
                collapseMenu();
            }
        }
    }

    public void setQuestions(List<QuestionItem> questions) {
        // Null or empty lists add nothing; each call adds new items without removing earlier ones.
        if (questions == null || questions.size() == 0) {
            return;
        }

        for (int i = 0; i < questions.size(); i++) {
            QuestionItem questionItem = questions.get(i);
            questionItem.setPosition(i);
            QuestionFabItemView fabItem = new QuestionFabItemView(context, questionItem);
            fabItem.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    onClick(v);
                }
            });
            // Items start INVISIBLE, not GONE, so they keep a measured height for expandMenu's
            // offsets. The right alignment and the 10 dp margin match the menu view.
            fabItem.setVisibility(INVISIBLE);
            RelativeLayout.LayoutParams btnParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            btnParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
            btnParams.rightMargin = dpToPx(10);
            // Index 0 keeps the menu view last, which both menu loops rely on.
            addView(fabItem, 0, btnParams);
        }
    }

    private void initView(final Context context) {
        this.context = context;
        // The overlay stays invisible until the global layout below has built the slide animators.
        setViewVisible(this, false);
        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.BOTTOM);

        // menu layout
        final View menuView = View.inflate(context,R.layout.question_fab_menu_menu, null);
        menuText = (TextView) menuView.findViewById(R.id.question_fab_tv);
        expandedMenu = menuView.findViewById(com.f100.housedetail.R.id.expanded_menu);

        // init scale animation, value from 0.95f to 1 and scales around the center.
        pulseAnimation = new ScaleAnimation(0.95f, 1f, 0.95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // a linear animation
        pulseAnimation.setInterpolator(new LinearInterpolator());
        // back and forth
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        pulseAnimation.setDuration(300);
        pulseAnimation.setFillAfter(true);

        arrowView = menuView.findViewById(R.id.question_fab_arrow);

        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The slide distance is the gap from the menu text's left edge on screen
                        // to the display's right edge, so sliding out by it moves the text fully
                        // off screen. The listener then removes itself, so this runs once.
                        int[] location = new int[2];
                        menuText.getLocationOnScreen(location);
                        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        int right = windowManager.getDefaultDisplay().getWidth() - location[0];
                        slideInAnimator = ObjectAnimator
                                .ofFloat(menuView, "translationX", right, 0);
                        slideOutAnimator = ObjectAnimator
                                .ofFloat(menuView, "translationX", 0, right);
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        setViewVisible(QuestionFab.this, true);
                    }
                });

        menuView.setOnClickListener(this);
        // The tag marks the menu view as the expand and collapse toggle in onClick.
        menuView.setTag(expandedTag);
        RelativeLayout.LayoutParams menuParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        menuParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        menuParams.rightMargin = dpToPx(10);
        menuParams.bottomMargin = dpToPx(72);
        addView(menuView, menuParams);
        // setOnClickListener makes the layout clickable, so it is switched back off. Only
        // expandMenu turns it on, which lets scrim taps pass through while the menu is closed.
        setOnClickListener(this);
        setClickable(false);
    }

    public void setViewVisible(View view, boolean visible) {
        // Alpha is reset to 1 on every call, so showing an item also undoes the fade left by
        // collapseMenu.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        view.setAlpha(1f);
    }
}
