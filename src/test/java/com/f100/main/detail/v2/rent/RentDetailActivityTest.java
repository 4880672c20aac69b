package com.f100.main.detail.v2.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.f100.housedetail.R;
import com.f100.main.detail.PageTestBase;
import com.f100.main.detail.headerview.HouseSubscribeView;
import com.f100.main.detail.helper.ServiceProvider;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RentDetailActivityTest extends PageTestBase {

    @Test
    public void subscriptionCardPostsThePhoneAndRecordsTheHouse() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HouseSubscribeView card = new HouseSubscribeView(host);
        host.setContentView(card);
        card.setHouseInfo("301", "app_renthouse_subscription");
        EditText phone = card.findViewById(R.id.sub_content);

        // An empty number is refused before anything is sent.
        phone.setText("");
        card.findViewById(R.id.sub_btn).performClick();
        settle();
        assertTrue(server.posted("/f100/api/call_report").isEmpty());
        assertFalse(ServiceProvider.getHouseSubscribeDBService().queryHouseId("301"));

        // The button ignores a second tap within 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        phone.setText("13812345678");
        card.findViewById(R.id.sub_btn).performClick();
        settle();
        JsonObject posted = server.posted("/f100/api/call_report").get(0).getAsJsonObject();
        assertEquals("13812345678", posted.get("user_phone").getAsString());
        assertEquals("301", posted.get("house_id").getAsString());
        assertTrue(ServiceProvider.getHouseSubscribeDBService().queryHouseId("301"));
        assertEquals(View.GONE, card.getVisibility());
    }
}
