// Stand-in for the host app's page prefetch registry (obfuscated name): a(page, request) registers
// the prefetch of a page route; onPageOpen runs it with the page's extras when that page is opened;
// d() drops every cached response.
package com.ss.android.prefetcher.a;

import android.net.Uri;
import android.os.Bundle;

import com.ss.android.prefetcher.core.PrefetchCache;

import java.util.HashMap;
import java.util.Map;

public class b {
    private static final Map<String, PageRequest> PAGES = new HashMap<>();

    public static synchronized void a(String page, PageRequest request) {
        PAGES.put(normalize(page), request);
    }

    public static void d() {
        PrefetchCache.clear();
    }

    /** Starts the registered prefetch of the page named by url ("//page", "scheme://page?..."). */
    public static boolean onPageOpen(String url, Bundle extras) {
        PageRequest request;
        synchronized (b.class) {
            request = PAGES.get(normalize(url));
        }
        if (request == null) {
            return false;
        }
        request.request(extras != null ? extras : new Bundle());
        return true;
    }

    private static String normalize(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int s = path.indexOf("://");
        if (s >= 0) {
            Uri uri = Uri.parse(path);
            path = uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    public interface PageRequest {
        void request(Bundle extras);
    }
}
