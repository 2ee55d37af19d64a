/*
 * Turns call-status broadcasts into changes on the in-call screen. Each broadcast stores its
 * status code in the static InCallCardActivity.callStatus, copies the remote number and duration
 * extras into the activity, and then switches on the code: 1 and 3 show calling, 2 shows the
 * incoming layout, 4 shows connecting, and 5 starts the chronometer and enables the call controls.
 * Code 6 closes out a call through delayed runnables: CallDisconnectRunnable and, when another
 * call is to be shown, CallInfoUpdateRunnable at 200 ms, then CallEndRunnable at 1000 ms to decide
 * whether the screen closes.
 */
package com.vx.ui.incall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import com.vx.ui.Home;
import com.vx.ui.SplashActivity;
import com.vx.utils.NotificationService;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VX_CallInfo;
import vx.plt.VoxEngine;

/**
 * BroadcastReceiver to handle  Call status which update UI according to
 * received call status.
 *
 */
class CallStatusReceiver extends BroadcastReceiver {
    final InCallCardActivity activity;
    CallStatusReceiver(InCallCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which matches no case and changes nothing in the switch.
        InCallCardActivity.callStatus = intent.getIntExtra("callStatus", -1);

        // For status 6 the notification is not updated here; CallEndRunnable clears it when the
        // screen closes.
        if (InCallCardActivity.callStatus != 6) {
            NotificationService notification = NotificationService.getInstance();
            if (notification != null) {
                notification.updateNotification(activity.statusText.getText().toString(), activity.remoteNumber);
            }
        }
        String remoteNumber = intent.getStringExtra("remortnumber");
        String duration = intent.getStringExtra("remortduration");
        // A missing or empty duration leaves callDuration unchanged; otherwise the text must parse
        // as an integer.
        if (duration != null && duration.length() > 0) {
            InCallCardActivity.callDuration = Integer.parseInt(duration);
            System.out.println("log duration conformed:" + InCallCardActivity.callDuration);
        }
        boolean isUiupdate = intent.getBooleanExtra("isUiupdate", false);
        // Assigned even when the extra is absent, so remoteNumber becomes null in that case.
        activity.remoteNumber = remoteNumber;
        System.out.println("missed remortcontact:" + activity.remoteNumber);
        System.out.println("Log VX_CallID incallcard callID" + SplashActivity.callId);

        SWIGTYPE_p__VX_ERROR e = new SWIGTYPE_p__VX_ERROR();
        System.out.println("InCallCardActivity call statusqq: " + InCallCardActivity.callStatus);
        System.out.println("InCallCardActivity call status: " + SplashActivity.callId);
        switch (InCallCardActivity.callStatus) {
            case 1:
                activity.statusText.setText("Calling...");
                break;
            case 2:
                activity.incomingLayout.setVisibility(View.VISIBLE);
                activity.statusText.setText("Incoming Call");
                break;
            case 3:
                activity.statusText.setText("Calling...");
                break;
            case 4:
                activity.statusText.setText("Connecting..");
                break;
            case 5: {
                if (Home.callListener != null) {
                    Home.callListener.refresh();
                }
                activity.callPanel.setVisibility(View.VISIBLE);
                activity.chronometer.setVisibility(View.VISIBLE);
                // Unlike the update runnables, the base is now, so the chronometer starts at
                // 00:00.
                activity.chronometer.setBase(SystemClock.elapsedRealtime());
                activity.chronometer.start();
                activity.chronometerStarted = true;
                activity.settings.putBoolean("cronoMeterStart", true);
                int count = VoxEngine.JNI_VX_GetCallCount(e);
                System.out.println("Log Call confirmed count=" + count);
                boolean isAttTransfer = activity.settings.getBoolean("att_transfer");
                System.out.println("attendent transfer: =" + isAttTransfer);
                if (count == 1) {
                    activity.callPanel.setVisibility(View.VISIBLE);
                    activity.keypadButton.setEnabled(true);
                }
                // Only a direction of "income", in any case, sets callType 1 and isIncoming; other
                // directions leave both as they were.
                if (activity.callDirection.equalsIgnoreCase("income")) {
                    Home.callType = 1;
                    activity.isIncoming = true;
                }
                activity.statusText.setText("In Call");
                activity.callInfo = new VX_CallInfo();
                activity.dialpadButton.setEnabled(true);
                activity.addCallButton.setEnabled(true);
                activity.transferButton.setEnabled(true);
                activity.holdButton.setEnabled(true);
                activity.keypadButton.setEnabled(true);

                // The incoming layout shown for status 2 is hidden once status 5 arrives.
                activity.incomingLayout.setVisibility(View.GONE);
                break;
            }
            case 6: {
                // Speakerphone is turned off as soon as the call ends.
                InCallCardActivity.setSpeakerphone(activity, false);
                activity.settings.putBoolean("iscalldisconnected", true);
                Bundle bundle = intent.getExtras();
                // A missing Statusmsg leaves lastStatus null, which later shows "Call Terminated".
                activity.lastStatus = bundle.getString("Statusmsg");
                System.out.println("Log call status : " + activity.lastStatus);
                // new Handler() binds to the thread running onReceive, the main thread for a
                // normally registered receiver, so these runnables run there in order of their
                // delays.
                Handler handler = new Handler();
                handler.postDelayed(new CallDisconnectRunnable(this), 200);
                // Another call remains and is now SplashActivity.callId: once the ended call is
                // shown, the card switches to that call and resumes it.
                if (isUiupdate) {
                    handler.postDelayed(new CallInfoUpdateRunnable(activity, SplashActivity.callId, "swap"), 200);
                }

                // The call count kept in the activity and in settings is reset to zero, and the
                // conference notification flag is cleared.
                activity.callCount = 0;
                activity.settings.putBoolean("isNotificaitonConference", false);
                activity.settings.putInt("CallCount", activity.callCount);

                int count = VoxEngine.JNI_VX_GetCallCount(e);
                // With one call left, the listener is refreshed only if that call is in state 5;
                // with zero or several calls it is always refreshed.
                if (count == 1) {
                    VX_CallInfo info = new VX_CallInfo();
                    VoxEngine.JNI_VX_GetCallInfo(SplashActivity.callId, info, e);
                    System.out.println("call disconnected call incall card count: " + count + " call state: " + info.getCallState());
                    if (info.getCallState() == 5) {
                        if (Home.callListener != null) {
                            Home.callListener.refresh();
                        }
                    }
                } else {
                    if (Home.callListener != null) {
                        Home.callListener.refresh();
                    }
                }
                activity.chronometer.stop();
                activity.settings.putBoolean("add_call", false);
                activity.settings.putBoolean("att_transfer", false);

                // Status messages starting with "Session" are shown as "Calling...", others as
                // they are.
                if (activity.lastStatus != null) {
                    if (activity.lastStatus.startsWith("Session")) {
                        activity.statusText.setText("Calling...");
                    } else {
                        activity.statusText.setText("" + activity.lastStatus);
                    }
                } else {
                    activity.statusText.setText("Call Terminated");
                }
                System.out.println("Log Call count=" + count);
                // The call type is reapplied only while some call remains.
                if (count > 0) {
                    activity.updateCallType(Home.callType);
                }
                Handler handler1 = new Handler();
                // The one-second delay lets the 200 ms runnables run first; the error object is
                // handed on for its count query.
                handler1.postDelayed(new CallEndRunnable(this, e), 1000);
                break;
            }

            default:
                break;
        }
    }
}
