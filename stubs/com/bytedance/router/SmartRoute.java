// Stand-in for the outside router library's route builder: collects parameters as Intent extras and
// opens the route (see SmartRouter), first starting the page prefetch the host registered.
package com.bytedance.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.ss.android.prefetcher.a.b;

import java.io.Serializable;

public final class SmartRoute {
    private final Context context;
    private final String url;
    private final Intent intent = new Intent();

    SmartRoute(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public SmartRoute withParam(String key, String value) { intent.putExtra(key, value); return this; }
    public SmartRoute withParam(String key, int value) { intent.putExtra(key, value); return this; }
    public SmartRoute withParam(String key, long value) { intent.putExtra(key, value); return this; }
    public SmartRoute withParam(String key, boolean value) { intent.putExtra(key, value); return this; }
    public SmartRoute withParam(String key, double value) { intent.putExtra(key, value); return this; }
    public SmartRoute withParam(String key, float value) { intent.putExtra(key, value); return this; }
    public SmartRoute withParam(String key, Bundle value) { intent.putExtra(key, value); return this; }
    public SmartRoute withParam(String key, Parcelable value) { intent.putExtra(key, value); return this; }
    public SmartRoute withParam(String key, Serializable value) { intent.putExtra(key, value); return this; }
    public SmartRoute withParamParcelableList(String key, java.util.ArrayList<? extends Parcelable> value) {
        intent.putParcelableArrayListExtra(key, value);
        return this;
    }

    public SmartRoute addFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    /** The Intent this route opens: the mapped class, or the URL for the host. */
    public Intent buildIntent() {
        Intent result = new Intent(intent);
        String className = SmartRouter.findClassName(url);
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                if (!result.hasExtra(name)) {
                    result.putExtra(name, uri.getQueryParameter(name));
                }
            }
        }
        if (className != null) {
            result.setClassName(context, className);
        } else {
            result.setAction(Intent.ACTION_VIEW).setData(uri);
        }
        if (!(context instanceof Activity)) {
            result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return result;
    }

    public void open() {
        context.startActivity(startPrefetch(buildIntent()));
    }

    /** Starts the prefetch the host registered for the opened page, with its extras. */
    private Intent startPrefetch(Intent intent) {
        b.onPageOpen(url, intent.getExtras());
        return intent;
    }

    public void open(int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(startPrefetch(buildIntent()), requestCode);
        } else {
            open();
        }
    }
}
