// Stand-in for the outside UI library's confirm dialog: title, message, a close icon and negative
// and positive buttons, built by UIDialog.Builder and reported to an OnButtonClickListener.
package com.ss.android.uilib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UIDialog extends Dialog {

    public interface OnButtonClickListener {
        void onNegativeClick(UIDialog dialog);

        void onCloseClick(UIDialog dialog);

        void onPositiveClick(UIDialog dialog);
    }

    UIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private int closeIconRes;
        private int closeIconColor;
        private String title;
        private String message;
        private int positiveButtonStyle;
        private int negativeButtonStyle;
        private String positiveText;
        private String negativeText;
        private int backgroundRes;
        private boolean cancelable = true;
        private OnButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCloseIconRes(int resId) {
            closeIconRes = resId;
            return this;
        }

        public Builder setCloseIconColor(int colorRes) {
            closeIconColor = colorRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButtonStyle(int styleRes) {
            positiveButtonStyle = styleRes;
            return this;
        }

        public Builder setNegativeButtonStyle(int styleRes) {
            negativeButtonStyle = styleRes;
            return this;
        }

        public Builder setPositiveText(String text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeText(String text) {
            negativeText = text;
            return this;
        }

        public Builder setBackgroundRes(int resId) {
            backgroundRes = resId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnButtonClickListener(OnButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public UIDialog create() {
            final UIDialog dialog = new UIDialog(context);
            int padding = UIUtils.dip2Pixel(context, 20);
            FrameLayout root = new FrameLayout(context);
            if (backgroundRes != 0) {
                root.setBackgroundResource(backgroundRes);
            } else {
                root.setBackgroundColor(Color.WHITE);
            }
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(padding, padding, padding, padding);
            root.addView(content);

            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                content.addView(titleView);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setGravity(Gravity.CENTER);
                messageView.setPadding(0, padding / 2, 0, padding);
                content.addView(messageView);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            content.addView(buttons);
            if (!TextUtils.isEmpty(negativeText)) {
                Button negative = createButton(negativeText, negativeButtonStyle);
                negative.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onNegativeClick(dialog);
                    }
                });
                buttons.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            if (!TextUtils.isEmpty(positiveText)) {
                Button positive = createButton(positiveText, positiveButtonStyle);
                positive.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onPositiveClick(dialog);
                    }
                });
                buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }

            ImageView close = new ImageView(context);
            if (closeIconRes != 0) {
                close.setImageResource(closeIconRes);
            }
            if (closeIconColor != 0) {
                close.setColorFilter(context.getResources().getColor(closeIconColor));
            }
            close.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCloseClick(dialog);
                }
            });
            int closeSize = UIUtils.dip2Pixel(context, 24);
            root.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));

            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private Button createButton(String text, int styleRes) {
            Button button = new Button(context);
            if (styleRes != 0) {
                button.setTextAppearance(context, styleRes);
            }
            button.setText(text);
            return button;
        }
    }
}
