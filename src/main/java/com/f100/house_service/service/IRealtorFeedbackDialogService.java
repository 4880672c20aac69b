package com.f100.house_service.service;

import android.content.Context;

import com.f100.house_service.HouseReportBundle;
import com.f100.main.common.Contact;

import org.json.JSONObject;

/**
 * The realtor evaluation dialog shown after a call or a chat. Provider route:
 * {@code //bt.provider/housedetail/realtor_feedback}.
 */
public interface IRealtorFeedbackDialogService {

    void init(Context context);

    /** origin 0: show after the next answered call; 1: show now with extra. */
    void showDialog(Context context, Contact contact, HouseReportBundle bundle, int origin, JSONObject extra);

    /** Closes the dialog shown for context; true if there was one. */
    boolean close(Context context);
}
