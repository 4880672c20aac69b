// Stand-in for the outside praise-dialog library: never decides to show the dialog, so the
// callback is not called; the answers are ignored.
package com.bytedance.praisedialoglib.manager;

public class PraiseDialogManager {
    private static final PraiseDialogManager INSTANCE = new PraiseDialogManager();

    public interface Callback {
        void onResult(int resultCode, String result);
    }

    public static PraiseDialogManager getInstance() {
        return INSTANCE;
    }

    public void tryShowDialog(long userId, long delayMillis, Callback callback) {
    }

    public void tryShowDialog(String userId, long delayMillis, Callback callback) {
    }

    public void handlePositive() {
    }

    public void handleNegative() {
    }
}
