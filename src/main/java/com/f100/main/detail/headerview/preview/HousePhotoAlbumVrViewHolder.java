/*
 * Shows a VR entry of the photo album preview as a thumbnail with a VR icon, and opens the VR web
 * page through the router when tapped. On a tap the handler first checks the network. It then
 * appends URI-encoded report parameters to the item's VR url, built from the bundle data and the
 * global report data. Finally it sends a click_options report and routes to the VR web screen with
 * its bar hidden.
 */
package com.f100.main.detail.headerview.preview;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bytedance.android.adapter.BaseViewHolder;
import com.bytedance.router.SmartRouter;
import com.f100.housedetail.R;
import com.f100.main.detail.gallery.BundleData;
import com.f100.main.detail.headerview.preview.event.VrItem;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeToast;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.uilib.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HousePhotoAlbumVrViewHolder extends BaseViewHolder<VrItem> {
    public ImageView thumbnail;
    private View vrIcon;

    public HousePhotoAlbumVrViewHolder(View itemView) {
        super(itemView);
        vrIcon = itemView.findViewById(R.id.vr_icon);
        thumbnail = itemView.findViewById(R.id.preview_thumbnail);
    }

    @Override
    protected void bind(@NonNull VrItem item) {
        UIUtils.setViewVisibility(vrIcon, View.VISIBLE);
        loadThumbnail(thumbnail, item.getTitle());

        // Bundle data is read from the holder's extras under bundle_data once per bind and
        // captured by the click listener, so the extra must be set before binding.
        BundleData bundleData = (BundleData) this.getExtra("bundle_data");
        thumbnail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Without a network only a toast is shown; nothing is reported or opened.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    SafeToast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                String url = getData().getVrUrl();
                try {
                    JSONObject j = new JSONObject();
                    j.put("enter_from", bundleData.pageType);
                    j.put("origin_from", ReportGlobalData.getInstance().getOriginFrom());
                    j.put("origin_search_id", ReportGlobalData.getInstance().getOriginSearchId());
                    j.put("log_pb", bundleData.logPb);

                    String report = j.toString();
                    // The JSON is URI-encoded so its braces, quotes and commas survive inside the
                    // query string.
                    report = Uri.encode(report);
                    // The parameter is added with a leading '&', so it joins a query that is
                    // already present on the VR url.
                    url += "&report_params=" + report;

                } catch (JSONException e1) {
                    // If building the JSON fails, the VR url is opened without report parameters.
                    e1.printStackTrace();
                }
                Report.create("click_options").pageType(bundleData.pageType).enterFrom(bundleData.enterFrom).clickPosition("house_vr_icon").send();
                // The final url goes to the VR web screen under KEY_URL, with key_hide_bar set to
                // true.
                SmartRouter.buildRoute(getContext(), "//vr_web_activity")
                        .withParam("KEY_URL", url)
                        .withParam("key_hide_bar", true)
                        .open();
            }
        });
    }

    private void loadThumbnail(ImageView imageView, String url) {
        FImageOptions options = new FImageOptions.Builder()
                .setTargetSize(imageView.getWidth(), imageView.getHeight())
                .setPlaceHolder(R.drawable.thumbnail_default)
                .setPlaceHolderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setEnableFade(true)
                .build();

        GlideImageLoader.getInstance().loadImage(getContext(), imageView, (Object) url, options);
    }

    @Override
    protected int getLayoutId() {
        return com.f100.android.R.layout.house_photo_album_viewholder_layout;
    }
}
