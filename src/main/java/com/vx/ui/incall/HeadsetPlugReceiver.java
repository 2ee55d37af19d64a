package com.vx.ui.incall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiver that listens for headset plugged/unplugged
 * state, turns the speakerphone off when the headset is plugged in and
 * restores the previous speakerphone state when the headset is unplugged.
 *
 */
class HeadsetPlugReceiver extends BroadcastReceiver {
    final InCallCardActivity activity;
    /**
     * Variable indicating
     * if speakerphone was
     * on before the headset was
     * plugged in.
     */
    boolean speakerWasOn;

    HeadsetPlugReceiver(InCallCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
            // -1 when the extra is absent; that value falls to the default branch and the speaker
            // is left as it is.
            int state = intent.getIntExtra("state", -1);
            switch (state) {
                case 0:
                    System.out.println("Headset is unplugged");
                    // Restores the value saved when the headset was plugged in; before any plug-in
                    // event speakerWasOn is false, so the speaker stays off.
                    InCallCardActivity.setSpeakerphone(activity, speakerWasOn);
                    break;
                case 1:
                    System.out.println("Headset is plugged");
                    // get speakerPhone according to history value
                    speakerWasOn = activity.settings.getBoolean("incallspeaker");
                    // set speakerphone according to headset status
                    InCallCardActivity.setSpeakerphone(activity, false);
                    break;
                default:
                    System.out.println("I have no idea what the headset state is");
            }
        }
    }
}
