/*
 * Shows a map image for a location, preferring a rendered snapshot and falling back to a static
 * map image or an empty placeholder. attachHost must run before loadSnap, because loadSnap posts
 * its work through the executor stored there. The posted task reads SnapMapViewConfig to choose
 * the in-detail stub path, the plugin service path or a downgrade. The stub, the pending task and
 * the lifecycle registration are shared state that release tears down, and lifecycle callbacks
 * forward pause and resume to the stub. Each path ends in a JSON event handed to
 * com.bytedance.apm.b.a with the coordinates, zoom and page data.
 */
package com.f100.main.detail.headerview.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.widget.ImageView;

import com.bytedance.depend.utility.UIUtils;
import com.bytedance.router.SmartRouter;
import com.f100.android.R;
import com.f100.main.common.GaodeStaticMapImage;
import com.f100.main.detail.headerview.callback.MapSnapCallback;
import com.f100.main.detail.headerview.callback.PostTaskRunner;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.app.LifeCycleInvoker;
import com.ss.android.common.app.LifeCycleMonitor;
import com.ss.android.common.mapsnap.IMapSnapService;
import com.ss.android.common.mapsnap.IMapSnapServiceV2;
import com.ss.android.common.mapsnap.IMapSnapTask;
import com.ss.android.common.mapsnap.ISnapMapViewStub;
import com.ss.android.common.mapsnap.LoadFrom;
import com.ss.android.common.mapsnap.SnapMapViewConfig;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.PluginHelper;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class SnapMapView extends AppCompatImageView implements LifeCycleMonitor {

    /**
     * Shared config instance; its flags are read again on every loadSnap and every debug draw, so
     * a changed flag applies to the next call.
     */
    private final SnapMapViewConfig config = SnapMapViewConfig.getInstance();
    /**
     * Label paint for the debug draw; attachHost makes it red at 14dp, and until then it keeps
     * Paint defaults.
     */
    Paint paint = new Paint();
    /**
     * Both services stay null when the map plugin is inactive or a route lookup throws; the snap
     * paths then downgrade with a plugin_not_ready reason.
     */
    private IMapSnapService snapService;
    private IMapSnapServiceV2 snapServiceV2;
    private MapSnapCallback stubHost;
    /**
     * Off-screen map stub created lazily by takeSnapFromDetail and cleared by release; null means
     * the next detail snap builds a new one.
     */
    private ISnapMapViewStub stub;
    private PostTaskRunner mainExecutor;
    /**
     * Task in flight that release cancels; the plugin callback clears it itself, while the stub
     * path leaves that to release.
     */
    private IMapSnapTask currentTask;

    public SnapMapView(Context context) {
        super(context);
        // Service lookup runs once per instance, at construction.
        initSnapServices();
    }

    public SnapMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSnapServices();
    }

    public SnapMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSnapServices();
    }

    /**
     * Registers this view for lifecycle callbacks only when the context implements
     * LifeCycleInvoker; with any other context, pause, resume and destroy never arrive and release
     * has to be called directly.
     */
    public void attachHost(MapSnapCallback host, @NonNull PostTaskRunner executor) {
        paint.setColor(Color.RED);
        paint.setTextSize(UIUtils.dip2Pixel(getContext(), 14));
        this.stubHost = host;
        this.mainExecutor = executor;
        if (getContext() instanceof LifeCycleInvoker) {
            ((LifeCycleInvoker) getContext()).registerLifeCycleMonitor(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Debug label with the active snap modes on test channel builds
        if ("local_test".equals(AbsApplication.getInst().getChannel())) {
            // Drawing at y equal to the text size puts the baseline one text height down, so the
            // label sits at the top edge.
            canvas.drawText(getSnapModeLabel(), 0, paint.getTextSize(), paint);
        }
    }

    /**
     * The placeholder is set at once on the calling thread, and the mode choice runs later on the
     * executor. Detail wins when both flags are on: enableSnap, detail and main all true leads to
     * takeSnapFromDetail.
     */
    public void loadSnap(float latitude, float longitude, float zoom, GaodeStaticMapImage mapImage) {
        showEmptyImage();
        mainExecutor.postTask(() -> {
            // With snap off entirely the reason is snap_disable; with snap on but both modes off
            // it is snap_enable_main_detail_disable.
            if (!config.getEnableSnap()) {
                reportDowngrade(mapImage, latitude, longitude, zoom, "snap_disable");
                return;
            }
            if (config.getEnableSnapInDetail()) {
                takeSnapFromDetail(latitude, longitude, zoom, mapImage);
            } else if (config.getEnableSnapInMain()) {
                takeSnapFromPlugin(latitude, longitude, zoom, mapImage);
            } else {
                reportDowngrade(mapImage, latitude, longitude, zoom, "snap_enable_main_detail_disable");
            }
        });
    }

    /**
     * Cancels any pending task, then shuts the stub down in the order bindMapStub on the host,
     * onPause, onDestroy. The stub reference is cleared even without a host, and the registration
     * made in attachHost is removed, so lifecycle events stop reaching this view until attachHost
     * runs again.
     */
    public void release() {
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
        if (stubHost != null && stub != null) {
            stubHost.bindMapStub(stub);
            stub.onPause();
            stub.onDestroy();
        }
        stub = null;
        if (getContext() instanceof LifeCycleInvoker) {
            ((LifeCycleInvoker) getContext()).unregisterLifeCycleMonitor(this);
        }
    }

    /**
     * Asks the plugin service for a snapshot. The callback loads the result string into this view
     * with the cache skipped. If the task failed or the result is empty, it downgrades with
     * snap_fail instead. It reports the load in both cases.
     */
    private void takeSnapFromPlugin(float latitude, float longitude, float zoom, GaodeStaticMapImage mapImage) {
        if (snapService == null) {
            reportDowngrade(mapImage, latitude, longitude, zoom, "plugin_not_ready");
            return;
        }

        currentTask = snapService.takeSnap(latitude, longitude, zoom, (task, result) -> {
            currentTask = null;
            if (task.isSuccess() && !TextUtils.isEmpty(result)) {
                FImageOptions options = new FImageOptions.Builder()
                        .setPlaceHolder(R.drawable.snap_map_empty)
                        .setError(R.drawable.snap_map_empty)
                        .skipCache().build();
                GlideImageLoader.getInstance().loadImage((Context) getContext(), (ImageView) this, (Object) result, options);
            } else {
                reportDowngrade(mapImage, latitude, longitude, zoom, "snap_fail");
            }
            reportSnapLoad(task, latitude, longitude, zoom, mapImage);
            return null;
        });


    }

    /**
     * Cache first: a non-empty result from fetchFromCache at the configured snap size is shown and
     * reported at once, without creating a stub. Only a cache miss falls through to the stub.
     */
    private void takeSnapFromDetail(float latitude, float longitude, float zoom, GaodeStaticMapImage mapImage) {
        if (snapServiceV2 == null) {
            reportDowngrade(mapImage, latitude, longitude, zoom, "plugin_not_ready_in_detail");
            return;
        }

        IMapSnapTask mapSnapTask = snapServiceV2.fetchFromCache(latitude, longitude, zoom, new Size(config.getSnapWidth(), config.getSnapHeight()));
        if (!TextUtils.isEmpty(mapSnapTask.getResult())) {
            FImageOptions options = new FImageOptions.Builder()
                    .setPlaceHolder(R.drawable.snap_map_empty)
                    .setError(R.drawable.snap_map_empty)
                    .skipCache().build();
            GlideImageLoader.getInstance().loadImage((Context) getContext(), (ImageView) this, (Object) mapSnapTask.getResult(), options);
            reportSnapLoadInDetail(mapSnapTask, latitude, longitude, zoom, mapImage);
            return;
        }
        // Binding the stub needs a host, so without one the snapshot is abandoned with
        // host_be_null_in_detail.
        if (stubHost == null) {
            reportDowngrade(mapImage, latitude, longitude, zoom, "host_be_null_in_detail");
            return;
        }
        // Lazily create the map stub that renders the snapshot off screen
        if (stub == null) {
            stub = snapServiceV2.createSnapMapViewStub(getContext());
            stubHost.bindMapStubWithSize(stub, config.getSnapWidth(), config.getSnapHeight());
            // An empty Bundle to onCreate followed by onResume brings the new stub to a resumed
            // state before takeSnap is issued on it.
            stub.onCreate(new Bundle());
            stub.onResume();
        }
        // This callback calls release after reporting, which destroys the stub and cancels
        // currentTask. Each stub therefore serves a single snapshot, and the next detail load
        // creates another.
        currentTask = stub.takeSnap(latitude, longitude, zoom, (task, result) -> {
            if (task.isSuccess() && !TextUtils.isEmpty(result)) {
                FImageOptions options = new FImageOptions.Builder()
                        .setPlaceHolder(R.drawable.snap_map_empty)
                        .setError(R.drawable.snap_map_empty)
                        .skipCache().build();
                GlideImageLoader.getInstance().loadImage((Context) getContext(), (ImageView) this, (Object) result, options);
            } else {
                reportDowngrade(mapImage, latitude, longitude, zoom, "snap_fail_in_detail");
            }
            reportSnapLoadInDetail(task, latitude, longitude, zoom, mapImage);
            release();
            return null;
        });
    }

    /**
     * Used only by the downgrade path. A null or empty URL becomes an empty string, which is still
     * handed to the loader with the empty-map drawable as placeholder and error image. Unlike
     * snapshot loads, the cache is not skipped here.
     */
    private void loadStaticImage(@NonNull GaodeStaticMapImage mapImage) {
        String url = TextUtils.isEmpty(mapImage.getUrl()) ? "" : mapImage.getUrl();
        FImageOptions options = new FImageOptions.Builder()
                .setPlaceHolder(R.drawable.snap_map_empty)
                .setError(R.drawable.snap_map_empty)
                .build();
        GlideImageLoader.getInstance().loadImage((Context) getContext(), (ImageView) this, (Object) url, options);
    }

    private void showEmptyImage() {
        setImageResource(R.drawable.snap_map_empty);
    }

    /**
     * Both lookups share one try block, so an exception on the first lookup also leaves
     * snapServiceV2 null.
     */
    private void initSnapServices() {
        if (PluginHelper.getInstance().isMapPluginActive()) {
            try {
                snapService = (IMapSnapService) SmartRouter.buildProviderRoute("//bt.provider/mapplugin/snap").navigation();
                snapServiceV2 = (IMapSnapServiceV2) SmartRouter.buildProviderRoute("//bt.provider/mapplugin/snap/v2").navigation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the static map only when downgrade is enabled and mapImage exists, and the empty
     * placeholder otherwise. It then logs status 0 with the given reason, plus the coordinates as
     * strings, the static URL when present, and group_id and page_type from the context's
     * DataCenter.
     */
    private void reportDowngrade(GaodeStaticMapImage mapImage, float latitude, float longitude, float zoom, String message) {
        if (config.getEnableDowngrade() && mapImage != null) {
            loadStaticImage(mapImage);
        } else {
            showEmptyImage();
        }
        try {
            JSONObject logFilter = new JSONObject();
            logFilter.put("message", message);
            logFilter.put("status", 0);
            JSONObject extra = new JSONObject();
            extra.put("latitude", String.valueOf(latitude));
            extra.put("longitude", String.valueOf(longitude));
            extra.put("zoom", String.valueOf(zoom));
            if (mapImage != null) {
                extra.put("static_map_url", mapImage.getUrl());
            }
            extra.put("group_id", DataCenter.of(getContext()).getString("group_id"));
            extra.put("page_type", DataCenter.of(getContext()).getString("page_type"));
            com.bytedance.apm.b.a("snap_map_downgrade", logFilter, null, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Durations come from the task timestamps: total is finish minus create and run is finish
     * minus start. For example, create 100, start 150 and finish 400 give total 300 and run 250.
     * The event is snap_map_load_snap when getLoadFrom is SNAP and snap_map_load_cache otherwise.
     */
    private void reportSnapLoad(@NonNull IMapSnapTask task, float latitude, float longitude, float zoom, GaodeStaticMapImage mapImage) {
        try {
            JSONObject logDuration = new JSONObject();
            logDuration.put("total_duration", task.getFinishTime() - task.getCreateTime());
            logDuration.put("run_duration", task.getFinishTime() - task.getStartTime());
            JSONObject logFilter = new JSONObject();
            logFilter.put("status", task.getState());
            logFilter.put("is_success", task.isSuccess() ? 1 : 0);
            JSONObject extra = new JSONObject();
            extra.put("latitude", String.valueOf(latitude));
            extra.put("longitude", String.valueOf(longitude));
            extra.put("zoom", String.valueOf(zoom));
            if (mapImage != null) {
                extra.put("static_map_url", mapImage.getUrl());
            }
            extra.put("group_id", DataCenter.of(getContext()).getString("group_id"));
            extra.put("page_type", DataCenter.of(getContext()).getString("page_type"));
            com.bytedance.apm.b.a(task.getLoadFrom() == LoadFrom.SNAP ? "snap_map_load_snap" : "snap_map_load_cache", logFilter, logDuration, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the same fields as reportSnapLoad, plus load_from in the filter and the v2 service's
     * stub count when that service exists. It always uses a single event name.
     */
    private void reportSnapLoadInDetail(@NonNull IMapSnapTask task, float latitude, float longitude, float zoom, GaodeStaticMapImage mapImage) {
        try {
            JSONObject logDuration = new JSONObject();
            logDuration.put("total_duration", task.getFinishTime() - task.getCreateTime());
            logDuration.put("run_duration", task.getFinishTime() - task.getStartTime());
            if (snapServiceV2 != null) {
                logDuration.put("stub_count", snapServiceV2.mapStubCount());
            }
            JSONObject logFilter = new JSONObject();
            logFilter.put("status", task.getState());
            logFilter.put("load_from", task.getLoadFrom());
            logFilter.put("is_success", task.isSuccess() ? 1 : 0);
            JSONObject extra = new JSONObject();
            extra.put("latitude", String.valueOf(latitude));
            extra.put("longitude", String.valueOf(longitude));
            extra.put("zoom", String.valueOf(zoom));
            if (mapImage != null) {
                extra.put("static_map_url", mapImage.getUrl());
            }
            extra.put("group_id", DataCenter.of(getContext()).getString("group_id"));
            extra.put("page_type", DataCenter.of(getContext()).getString("page_type"));
            com.bytedance.apm.b.a("snap_map_load_snap_in_detail", logFilter, logDuration, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        if (stub != null) {
            stub.onPause();
        }
    }

    /**
     * onStop pauses the stub exactly as onPause does; destruction waits for onDestroy.
     */
    @Override
    public void onStop() {
        if (stub != null) {
            stub.onPause();
        }
    }

    /**
     * Destroy tears everything down through release, including the lifecycle unregistration.
     */
    @Override
    public void onDestroy() {
        release();
    }

    @Override
    public void onResume() {
        if (stub != null) {
            stub.onResume();
        }
    }

    /**
     * Builds the debug label from the config flags. Snap off gives DISABLE. Main only gives
     * MAIN,STATIC, both modes give MAIN,DETAIL,STATIC, and neither gives STATIC.
     */
    public String getSnapModeLabel() {
        if (!config.getEnableSnap()) {
            return "DISABLE";
        }
        StringBuilder builder = new StringBuilder();
        if (config.getEnableSnapInMain()) {
            builder.append("MAIN");
        }
        if (config.getEnableSnapInDetail()) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("DETAIL");
        }
        if (builder.length() > 0) {
            builder.append(",");
        }
        builder.append("STATIC");
        return builder.toString();
    }
}
