/*
 * Redraws the in-call screen for the current call SplashActivity.callId from fresh engine info and
 * the status already stored in the activity. Unlike CallInfoUpdateRunnable it does not reread
 * lastStatus from the engine, and it also reapplies the stored speaker setting and takes a locally
 * held call off hold. A call in state 5 back-dates the chronometer by the static callDuration,
 * enables the controls and sets Home.callType; any other state shows the incoming layout only for
 * an incoming status. It ends by updating the notification and the contact name.
 */
package com.vx.ui.incall;

import android.os.SystemClock;
import android.view.View;

import com.vbr.viberphd.R;
import com.vx.ui.Home;
import com.vx.ui.SplashActivity;
import com.vx.ui.dialpad.DialerActivity;
import com.vx.utils.ContactNameResolver;
import com.vx.utils.NotificationService;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VX_CallInfo;
import vx.plt.VoxEngine;

	    class UpdateUiRunnable implements Runnable{
	    	
    		final InCallCardActivity activity;

	        UpdateUiRunnable(InCallCardActivity activity) {
	        	this.activity = activity;
	        }

	        @Override
	        public void run() {
				// Any exception stops the rest of the update silently.
				try {

	            System.out.println("incallcard updateui "+ SplashActivity.callId);
	            SWIGTYPE_p__VX_ERROR e = new SWIGTYPE_p__VX_ERROR();
	            System.out.println("updateui "+InCallCardActivity.callDuration);
	            activity.callPanel.setVisibility(View.VISIBLE);
	            activity.callInfo = new VX_CallInfo();
	            VoxEngine.JNI_VX_GetCallInfo(SplashActivity.callId, activity.callInfo, e);

	            // lastStatus is whatever the receiver or CallInfoUpdateRunnable stored last; the
	            // mapping matches CallInfoUpdateRunnable's.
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
	            // The stored incallspeaker flag decides the audio route, the button and icon
	            // selection and the button background, keeping them in step.
	            if (activity.settings.getBoolean("incallspeaker")) {
	                activity.audioManager.setSpeakerphoneOn(true);
	                activity.settings.putBoolean("incallspeaker", true);
	                activity.speakerButton.setSelected(true);
	                activity.speakerIcon.setSelected(true);
	                activity.speakerButton.setBackgroundResource(R.drawable.rounded_rectangle_dialpad_textview_pressed);
	            } else {
	                activity.audioManager.setSpeakerphoneOn(false);
	                activity.settings.putBoolean("incallspeaker", false);
	                activity.speakerButton.setSelected(false);
	                activity.speakerIcon.setSelected(false);
	                activity.speakerButton.setBackgroundResource(R.drawable.rounded_rectangle_dialpad_textview_normal);
	            }
	            if (activity.callInfo.getCallState() == 5) {
	                activity.chronometer.setVisibility(View.VISIBLE);
	                // For callDuration 30 the base lies 30000 ms back and the display resumes at
	                // 00:30.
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
	                activity.incomingLayout.setVisibility(View.GONE);
	                // isIncoming, set by the receiver when an "income" call connects, selects
	                // callType 1, otherwise 2.
	                if (activity.isIncoming) {
	                    Home.callType = 1;
	                } else {
	                    Home.callType = 2;
	                }
	                System.out.println("Call type: " + Home.callType);
	            } else {
	                // This reads the text set just above, so the layout shows only when the status
	                // was empty with an incoming call flagged, or was itself "Incoming Call".
	                if (activity.statusText.getText().toString().trim()
	                        .equals("Incoming Call")) {
	                    activity.incomingLayout.setVisibility(View.VISIBLE);
	                } else {
	                    activity.incomingLayout.setVisibility(View.GONE);
	                }
	            }
	            // A result of 1 from the local-hold check resumes the call, so redrawing the
	            // screen takes the current call off local hold.
	            if (VoxEngine.JNI_VX_IsLocalHold(SplashActivity.callId, e) == 1) {
	                VoxEngine.JNI_VX_ResumeCall(SplashActivity.callId, e);
	            }
	            NotificationService notification = NotificationService.getInstance();
	            if(notification != null) {
	                notification.updateNotification(activity.statusText.getText().toString(), activity.remoteNumber);
	            }
	            if(activity.remoteNumber != null && activity.remoteNumber.length() >0) {
	            	// Only the part of the resolved name before the first "%24%" is displayed.
	            	String contactName = ContactNameResolver.getContactName(activity.remoteNumber,
	                        activity.getApplicationContext()).split("%24%")[0];
	                activity.contactNameText.setText(""+ contactName);
	            }
				} catch (Exception e) {
	        }
		}
	}
