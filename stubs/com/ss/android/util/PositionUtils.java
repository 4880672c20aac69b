// Stand-in for the outside utility library's guarded calls: each getter runs the given lambda and
// answers a default (0, false, null, or an empty list) when it throws (a null on the way, a bad
// number); each runner runs the given code and logs what it throws instead of crashing.
package com.ss.android.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class PositionUtils {
    private static final String TAG = "PositionUtils";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Supplier {
        long getAsLong();
    }

    public interface IntSupplier {
        int getAsInt();
    }

    public interface FloatSupplier {
        float get();
    }

    public interface LongGetter {
        long get();
    }

    public interface StringGetter {
        String get();
    }

    public interface ValueGetter<T> {
        T get();
    }

    public interface ListGetter {
        List getList();
    }

    public interface ListProvider {
        List getList();
    }

    public interface DataSupplier {
        Object getData();
    }

    private PositionUtils() {
    }

    public static void run(Runnable runnable) {
        try {
            runnable.run();
        } catch (RuntimeException e) {
            Log.w(TAG, "guarded call failed", e);
        }
    }

    public static void runSafely(Runnable runnable) {
        run(runnable);
    }

    public static void safeRun(Runnable runnable) {
        run(runnable);
    }

    public static void execute(Runnable runnable) {
        run(runnable);
    }

    /** Runs at once on the main thread; from another thread it is handed to the main thread. */
    public static void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run(runnable);
        } else {
            MAIN.post(() -> run(runnable));
        }
    }

    /** Runs after the current main-thread work (such as a pending layout) is done. */
    public static void runWhenReady(Runnable runnable) {
        MAIN.post(() -> run(runnable));
    }

    public static long getLongSafely(Supplier supplier) {
        try {
            return supplier.getAsLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** For getters that answer a boxed or textual number: a Number, or a String parsed as a long. */
    public static long getLongSafely(ValueGetter<?> getter) {
        Object value = safeGet(getter);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public static long getLong(Supplier supplier) {
        return getLongSafely(supplier);
    }

    public static long safeLong(Supplier supplier) {
        return getLongSafely(supplier);
    }

    public static long resolveLong(Supplier supplier) {
        return getLongSafely(supplier);
    }

    public static long parseLongSafely(Supplier supplier) {
        return getLongSafely(supplier);
    }

    public static long safeGetLong(LongGetter getter) {
        try {
            return getter.get();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int getIntSafely(IntSupplier supplier) {
        try {
            return supplier.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int safeInt(IntSupplier supplier) {
        return getIntSafely(supplier);
    }

    public static int resolveInt(IntSupplier supplier) {
        return getIntSafely(supplier);
    }

    public static int safeCall(IntSupplier supplier) {
        return getIntSafely(supplier);
    }

    public static float getFloat(FloatSupplier supplier) {
        try {
            return supplier.get();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static float resolveFloat(FloatSupplier supplier) {
        return getFloat(supplier);
    }

    public static float parseFloatSafely(FloatSupplier supplier) {
        return getFloat(supplier);
    }

    public static float parseSafely(FloatSupplier supplier) {
        return getFloat(supplier);
    }

    public static boolean getBoolean(ValueGetter<Boolean> getter) {
        Boolean value = safeGet(getter);
        return value != null && value;
    }

    public static boolean safeGetBoolean(ValueGetter<Boolean> getter) {
        return getBoolean(getter);
    }

    public static String getString(StringGetter getter) {
        try {
            return getter.get();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getStringSafely(StringGetter getter) {
        return getString(getter);
    }

    public static String safeGetString(StringGetter getter) {
        return getString(getter);
    }

    public static <T> T safeGet(ValueGetter<T> getter) {
        try {
            return getter.get();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T safeGetObject(ValueGetter<T> getter) {
        return safeGet(getter);
    }

    public static <T> List<T> getList(ValueGetter<List<T>> getter) {
        List<T> list = safeGet(getter);
        return list != null ? list : new ArrayList<>();
    }

    public static <T> List<T> getListSafely(ValueGetter<List<T>> getter) {
        return getList(getter);
    }

    public static List safeGetList(ListGetter getter) {
        try {
            List list = getter.getList();
            return list != null ? list : new ArrayList();
        } catch (RuntimeException e) {
            return new ArrayList();
        }
    }

    public static List resolveAgencies(ListProvider provider) {
        try {
            List list = provider.getList();
            return list != null ? list : new ArrayList();
        } catch (RuntimeException e) {
            return new ArrayList();
        }
    }
}
