// Stand-in for the host app's full-screen image preview page: start() opens this activity with the
// images (kept in memory, as they cannot travel in the Intent) and the start index; it shows nothing.
package com.ss.android.article.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.image.Image;

import java.util.ArrayList;
import java.util.List;

public class ThumbPreviewActivity extends Activity {
    public static final String EXTRA_INDEX = "index";

    private static List<Image> pendingImages = new ArrayList<>();

    private List<Image> images;
    private int index;

    public static void start(Context context, List<Image> images, int index, boolean showSave,
                             String pageType, String groupId, String logPb) {
        Bundle extras = new Bundle();
        extras.putBoolean("show_save", showSave);
        extras.putString("page_type", pageType);
        extras.putString("group_id", groupId);
        extras.putString("log_pb", logPb);
        start(context, images, index, extras);
    }

    public static void start(Context context, List<Image> images, int index, Bundle extras) {
        if (context == null || images == null || images.isEmpty()) {
            return;
        }
        pendingImages = new ArrayList<>(images);
        Intent intent = new Intent(context, ThumbPreviewActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(EXTRA_INDEX, index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void a(Context context, List<Image> images, int index, Bundle extras) {
        start(context, images, index, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = pendingImages;
        index = getIntent().getIntExtra(EXTRA_INDEX, 0);
    }

    public List<Image> getImages() {
        return images;
    }

    public int getIndex() {
        return index;
    }
}
