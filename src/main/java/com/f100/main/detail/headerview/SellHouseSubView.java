/*
 * Shows a sell-house prompt with a title, a hint and a button, and forwards button taps to an
 * optional listener. The constructor inflates the layout and finds all three views, so setTexts
 * can be called any time after construction.
 */
package com.f100.main.detail.headerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.common.view.IDetailSubView;

public class SellHouseSubView extends LinearLayout implements IDetailSubView{

    private TextView topTextView;
    private TextView hintTextView;
    private TextView sellButton;

    /**
     * Null by default, so taps do nothing until setOnSellBtnListener supplies a listener.
     */
    public OnSellButtonListener sellListener;

    @Override
    public String getName() {
        return "middle_sell_house_subview";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {
        //do nothing
    }

    public interface OnSellButtonListener {
        void onSellClick();
    }

    public void setOnSellBtnListener(OnSellButtonListener listener){
        this.sellListener = listener;
    }

    public SellHouseSubView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.bottom_sell_house_subview, this);
        topTextView = findViewById(R.id.top_tv);
        hintTextView = findViewById(com.f100.housedetail.R.id.hint_tv);
        sellButton = findViewById(R.id.sell_house_btn);
        // The listener field is read at tap time, so setting or replacing it later takes effect.
        sellButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (sellListener != null) {
                    sellListener.onSellClick();
                }
            }
        });
    }

    /**
     * Each argument goes to its own view in order: the top title, the hint, then the button label.
     */
    public void setTexts(String top, String hint, String sell){
        topTextView.setText(top);
        hintTextView.setText(hint);
        sellButton.setText(sell);
    }

}
