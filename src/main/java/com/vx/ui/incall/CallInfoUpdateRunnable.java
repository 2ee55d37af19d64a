/*
 * Rereads the engine's information for one call id and redraws the in-call card from it; when the
 * action is "swap" it also resumes that call after reading its info. The info object is kept in
 * activity.callInfo and its values are copied into shared state: the remote number, the static
 * callDuration and lastStatus. That state then drives the chronometer, the control buttons, the
 * status text, the notification and the contact name, in that order, so later steps see values set
 * by earlier ones.
 */
package com.vx.ui.incall;

import android.os.SystemClock;
import android.view.View;

import com.vx.ui.dialpad.DialerActivity;
import com.vx.utils.ContactNameResolver;
import com.vx.utils.NotificationService;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VX_CallInfo;
import vx.plt.VoxEngine;

class CallInfoUpdateRunnable implements Runnable {
    final InCallCardActivity activity;
    private final int callId;
    private final String action;

    CallInfoUpdateRunnable(InCallCardActivity activity, int callId, String action) {
        this.activity = activity;
        this.callId = callId;
        this.action = action;

    }

    @Override
    public void run() {
		// Any exception ends the update silently, leaving the steps done so far in place.
		try {

	        System.out.println("incallcard updateuiswap Call id: "+ callId);
	        SWIGTYPE_p__VX_ERROR error = new SWIGTYPE_p__VX_ERROR();
	        activity.callInfo = new VX_CallInfo();
	        VoxEngine.JNI_VX_GetCallInfo(callId, activity.callInfo, error);
	        
	        System.out.println("incallcard updateuiswap Log Call status: " + activity.callInfo.getLast_status_text());
	        if (action.equals("swap")) {
	            VoxEngine.JNI_VX_ResumeCall(callId, error);
	        }
			if (activity.callInfo.getRemote_info() != null
	                && activity.callInfo.getRemote_info().contains("@")) {

	            String remoteInfo = activity.callInfo.getRemote_info();
	            if (remoteInfo.length() > 0) {
	                // Keep the user part between the scheme and the host
	                int start = remoteInfo.indexOf(":");
	                int end = remoteInfo.indexOf("@");
	                // For "sip:1001@host" this keeps "1001"; with no colon, indexOf gives -1 and
	                // the text starts at index 0.
	                activity.remoteNumber = remoteInfo.substring(start + 1, end);
	            }
	        }
	        // The connect duration, in seconds as the chronometer math below treats it, becomes
	        // the static callDuration shared with the other in-call classes.
	        String duration =  "" + activity.callInfo.getConnect_duration();
	        if (duration != null && duration.length() > 0) {
	            InCallCardActivity.callDuration = Integer.parseInt(duration);
	            System.out.println("log duration conformed:" + InCallCardActivity.callDuration);
	        }
	        activity.lastStatus = activity.callInfo.getLast_status_text();
	       System.out.println("Log VX_CallID updateui calldur" + InCallCardActivity.callDuration);
	        if (activity.callInfo.getCallState() == 5) {
	            activity.chronometer.setVisibility(View.VISIBLE);
	            // Back-dating the base by the duration makes the display continue from the call's
	            // real age: 42 seconds gives a base 42000 ms ago, shown as 00:42.
	            activity.chronometer.setBase(SystemClock.elapsedRealtime()
	                    - (InCallCardActivity.callDuration * 1000));
	            activity.chronometer.start();
	            activity.chronometerStarted = true;
	            activity.settings.putBoolean("cronoMeterStart",true);
	            activity.dialpadButton.setEnabled(true);
	            activity.addCallButton.setEnabled(true);
	            activity.transferButton.setEnabled(true);
	            activity.holdButton.setEnabled(true);
	            activity.keypadButton.setEnabled(true);
	            int count = VoxEngine.JNI_VX_GetCallCount(error);
	            System.out.println("Log Call confirmed count=" + count);
	            activity.settings.getBoolean("att_transfer");
	            // The call panel is shown only when this is the sole call.
	            if (count == 1) {
	                activity.callPanel.setVisibility(View.VISIBLE);
	                activity.keypadButton.setEnabled(true);
	            }
	        }

	        // An empty status shows "Incoming Call" only when the dialer flagged an incoming call;
	        // otherwise the previous text stays.
	        if (activity.lastStatus.equalsIgnoreCase("OK")) {
	            activity.statusText.setText("In Call");
	        } else if (activity.lastStatus.equalsIgnoreCase("Ringing")) {
	            activity.statusText.setText("Calling...");
	        } else if (activity.lastStatus.equalsIgnoreCase("")) {
	            if (DialerActivity.incomingCall) {
	                activity.statusText.setText("Incoming Call");
	            }
	        } else if (activity.lastStatus.startsWith("Session")) {
	            activity.statusText.setText("Calling...");
	        } else {
	            activity.statusText.setText("" + activity.lastStatus);
	        }

	        NotificationService notification = NotificationService.getInstance();
	        if(notification != null) {
	            // The notification takes the status text just chosen above.
	            notification.updateNotification(activity.statusText.getText().toString(), activity.remoteNumber);
	        }
	        if(activity.remoteNumber != null && activity.remoteNumber.length() >0) {
	        	// Only the part of the resolved name before the first "%24%" is shown.
	        	String contactName = ContactNameResolver.getContactName(activity.remoteNumber,
	                    activity.getApplicationContext()).split("%24%")[0];
	            activity.contactNameText.setText(""+ contactName);
	        }
		}catch (Exception e) {
        }
    }

}
