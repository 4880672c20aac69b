// Stand-in for the outside praise-dialog library: it decides nothing itself; tryShowDialog answers at
// once with the result code a test set through answerForTest (none by default); the answers are ignored.
package com.bytedance.praisedialoglib.manager;

public class PraiseDialogManager {
    private static final PraiseDialogManager INSTANCE = new PraiseDialogManager();
    private Integer answer;

    public interface Callback {
        void onResult(int resultCode, String result);
    }

    public static PraiseDialogManager getInstance() {
        return INSTANCE;
    }

    /** The result code later tryShowDialog calls answer (100: show the dialog); null answers none. */
    public void answerForTest(Integer resultCode) {
        answer = resultCode;
    }

    public void tryShowDialog(long userId, long delayMillis, Callback callback) {
        if (answer != null && callback != null) {
            callback.onResult(answer, null);
        }
    }

    public void tryShowDialog(String userId, long delayMillis, Callback callback) {
        if (answer != null && callback != null) {
            callback.onResult(answer, null);
        }
    }

    public void handlePositive() {
    }

    public void handleNegative() {
    }
}
