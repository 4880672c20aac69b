// Stand-in for the outside UI library's themed alert dialog: the platform AlertDialog.
package com.ss.android.common.dialog;

import android.content.Context;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
