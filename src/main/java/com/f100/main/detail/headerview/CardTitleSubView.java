/*
 * Shows a card section title as an Android sub-view. The constructor inflates a title layout into
 * itself, pads it 16 dip left and 20 dip top, and sets the text. setTextSize can resize the title
 * later.
 */
package com.f100.main.detail.headerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.UIUtils;

public class CardTitleSubView extends FrameLayout implements IDetailSubView{

    private TextView titleView;

    /**
     * Returns null, so this sub-view carries no name, unlike the other sub-views here, which
     * return a fixed string.
     */
    @Override
    public String getName() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {
        //do nothing
    }

    /**
     * The size is in dip units, and the call is skipped if the title view was not found.
     */
    public void setTextSize(int textSize){
        if(titleView == null){
            return;
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    private void initView(String title){
        int dip16 = UIUtils.dip2Pixel(getContext(), 16);
        int dip20 = UIUtils.dip2Pixel(getContext(), 20);
        LayoutInflater.from(getContext()).inflate(R.layout.sub_view_card_title_lay, this);
        titleView = findViewById(com.f100.housedetail.R.id.title_view);
        setPadding(dip16, dip20, 0, 0);
        UIUtils.setText(titleView, title);
    }

    public CardTitleSubView(@NonNull Context context, String title) {
        super(context);
        initView(title);
    }
}
