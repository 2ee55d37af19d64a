/*
 * Runs against the activity of the CallStatusReceiver it holds, changing that card's views, so it
 * must run on the UI thread. It only hides and disables views, so the buttons stay disabled until
 * other code enables them again.
 */
package com.vx.ui.incall;

import android.view.View;

/**
 * Shows the ended call on the card: hides the incoming panel and disables the buttons that a
 * connected call enables.
 */
class CallDisconnectRunnable implements Runnable {
    final CallStatusReceiver callReceiver;

    CallDisconnectRunnable(CallStatusReceiver receiver) {
        callReceiver = receiver;
    }

    @Override
    public void run() {
        InCallCardActivity activity = callReceiver.activity;
        activity.incomingLayout.setVisibility(View.GONE);
        activity.dialpadButton.setEnabled(false);
        activity.addCallButton.setEnabled(false);
        activity.transferButton.setEnabled(false);
        activity.holdButton.setEnabled(false);
        activity.keypadButton.setEnabled(false);
    }
}
