/*
 * Dialog bound to the in-call activity; pressing back dismisses the activity's shared dialog field
 * before the default back handling runs.
 */
package com.vx.ui.incall;

import android.app.Dialog;
import android.content.Context;

class InCallDialog extends Dialog {
    final InCallCardActivity activity;

    InCallDialog(InCallCardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onBackPressed() {
        activity.dialog.dismiss();
        super.onBackPressed();
    }

}
