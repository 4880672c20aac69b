// Stand-in for the outside HTTP client library's service factory: turns an interface annotated with
// @GET/@POST, @Query/@QueryMap/@Field/@Body into a java.lang.reflect.Proxy that makes real requests
// with HttpURLConnection and parses the JSON answer with Gson into the method's declared type.
// Call<T> runs on execute()/enqueue(); Observable<T>/Single<T> run when subscribed; an Observable
// method first takes a response prefetched for the same arguments.
package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.rxjava2.adapter.HttpException;
import com.google.gson.Gson;
import com.ss.android.prefetcher.core.PrefetchManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import io.reactivex.Observable;
import io.reactivex.Single;

public final class Retrofit {
    private static final Gson GSON = new Gson();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http-call");
        t.setDaemon(true);
        return t;
    });

    private Retrofit() {
    }

    /** The base URL is read at each request, so a service made early follows later changes. */
    @SuppressWarnings("unchecked")
    public static <T> T create(Supplier<String> baseUrl, Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                : service.getName() + " service";
                    }
                    // A prefetched response of this method with the same key arguments answers
                    // the call once (see com.ss.android.prefetcher.core.PrefetchManager).
                    Object prefetched = method.getReturnType() == Observable.class
                            ? PrefetchManager.take(service.getName() + "_" + method.getName(), args) : null;
                    return prefetched != null ? prefetched : adapt(method, new Request(baseUrl.get(), method, args));
                });
    }

    private static Object adapt(Method method, Request request) {
        Type returnType = method.getGenericReturnType();
        Class<?> raw = rawType(returnType);
        Type inner = typeArgument(returnType);
        if (raw == Call.class) {
            return new HttpCall<>(request, inner);
        }
        if (raw == Observable.class) {
            return Observable.fromCallable(() -> request.performOrThrow(inner));
        }
        if (raw == Single.class) {
            return Single.fromCallable(() -> request.performOrThrow(inner));
        }
        throw new UnsupportedOperationException("Unsupported return type of " + method);
    }

    static Class<?> rawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof WildcardType) {
            return rawType(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }

    static Type typeArgument(Type type) {
        if (type instanceof WildcardType) {
            return typeArgument(((WildcardType) type).getUpperBounds()[0]);
        }
        if (!(type instanceof ParameterizedType)) {
            return Object.class;
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        return arg instanceof WildcardType ? ((WildcardType) arg).getUpperBounds()[0] : arg;
    }

    /** One prepared request: method, full URL and optional body. */
    static final class Request {
        final String httpMethod;
        final String url;
        String contentType;
        byte[] body;

        Request(String baseUrl, Method method, Object[] args) throws IOException {
            GET get = method.getAnnotation(GET.class);
            POST post = method.getAnnotation(POST.class);
            // A method with neither @GET nor @POST is sent here as a GET to the bare base URL,
            // whereas Retrofit rejects a method that has no HTTP annotation.
            httpMethod = post != null ? "POST" : "GET";
            String path = post != null ? post.value() : get != null ? get.value() : "";
            StringBuilder query = new StringBuilder();
            StringBuilder form = new StringBuilder();
            Annotation[][] annotations = method.getParameterAnnotations();
            for (int i = 0; i < annotations.length; i++) {
                Object arg = args[i];
                for (Annotation a : annotations[i]) {
                    if (a instanceof Query) {
                        append(query, ((Query) a).value(), arg);
                    } else if (a instanceof QueryMap && arg != null) {
                        for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                            append(query, String.valueOf(e.getKey()), e.getValue());
                        }
                    } else if (a instanceof Field) {
                        append(form, ((Field) a).value(), arg);
                    } else if (a instanceof Body) {
                        contentType = "application/json; charset=utf-8";
                        body = GSON.toJson(arg).getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
            if (method.isAnnotationPresent(FormUrlEncoded.class)) {
                contentType = "application/x-www-form-urlencoded";
                body = form.toString().getBytes(StandardCharsets.UTF_8);
            }
            String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
            url = base + (path.startsWith("/") ? path : "/" + path)
                    + (query.length() > 0 ? (path.contains("?") ? "&" : "?") + query : "");
        }

        private static void append(StringBuilder sb, String name, Object value) throws IOException {
            if (value == null) {
                return;
            }
            if (value instanceof Iterable) {
                for (Object v : (Iterable<?>) value) {
                    append(sb, name, v);
                }
                return;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(name, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        }

        /** Sends the request; a 2xx body is parsed into type (SsResponse<X> wraps X). */
        @SuppressWarnings({"unchecked", "rawtypes"})
        <T> SsResponse<T> perform(Type type) throws IOException {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try {
                c.setRequestMethod(httpMethod);
                c.setConnectTimeout(15000);
                c.setReadTimeout(30000);
                c.setRequestProperty("Accept", "application/json");
                if (body != null) {
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", contentType);
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body);
                    }
                }
                int code = c.getResponseCode();
                boolean ok = code >= 200 && code < 300;
                String text = read(ok ? c.getInputStream() : c.getErrorStream());
                if (!ok || text.isEmpty()) {
                    // A non-2xx answer gives a null body and drops the error text, whereas
                    // Retrofit's response keeps that text as its error body.
                    return new SsResponse<>(code, null);
                }
                if (rawType(type) == SsResponse.class) {
                    return new SsResponse<>(code, (T) new SsResponse(code, GSON.fromJson(text, typeArgument(type))));
                }
                return new SsResponse<>(code, GSON.fromJson(text, type));
            } finally {
                c.disconnect();
            }
        }

        <T> T performOrThrow(Type type) throws IOException {
            SsResponse<T> response = perform(type);
            if (!response.isSuccessful()) {
                throw new HttpException(response);
            }
            if (response.body() == null) {
                throw new IOException("Empty response body from " + url);
            }
            return response.body();
        }

        private static String read(InputStream in) throws IOException {
            if (in == null) {
                return "";
            }
            try (InputStream input = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = input.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        }
    }

    /** Call over a prepared request; enqueue answers on the main thread. */
    static final class HttpCall<T> implements Call<T> {
        private final Request request;
        private final Type type;
        private volatile boolean canceled;

        HttpCall(Request request, Type type) {
            this.request = request;
            this.type = type;
        }

        @Override
        public SsResponse<T> execute() throws Exception {
            return request.perform(type);
        }

        @Override
        public void enqueue(Callback<T> callback) {
            EXECUTOR.execute(() -> {
                SsResponse<T> response = null;
                Throwable error = null;
                try {
                    response = execute();
                } catch (Throwable t) {
                    error = t;
                }
                final SsResponse<T> result = response;
                final Throwable failure = error;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (canceled) {
                        return;
                    }
                    if (failure != null) {
                        callback.onFailure(this, failure);
                    } else {
                        callback.onResponse(this, result);
                    }
                });
            });
        }

        @Override
        public void cancel() {
            // Cancelling only sets the flag, so the request still runs and its answer is dropped
            // without any callback. Retrofit instead aborts the request and calls onFailure.
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }
}
