/*
 * Clicking the view this listener is set on dismisses the activity's shared dialog.
 */
package com.vx.ui.incall;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final InCallCardActivity activity;
    DismissClickListener(InCallCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
