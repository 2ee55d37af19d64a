/*
 * Long-pressing clears the whole DTMF input; returning false leaves the event unconsumed for other
 * handling.
 */
package com.vx.ui.incall;

import android.view.View;

class ClearTextLongClickListener implements View.OnLongClickListener {
    final InCallCardActivity activity;
    ClearTextLongClickListener(InCallCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.dtmfInput.setText("");
        return false;
    }
}
