/*
 * Runs one second after a call ends, posted by the call-status receiver, and uses the engine's
 * remaining call count to decide whether the in-call screen closes. On closing it clears the
 * active call id, resets the stored add-call, transfer, speaker and mute flags, clears the
 * notification, refreshes the home call listener and finishes the activity; otherwise it only logs
 * the count.
 */
package com.vx.ui.incall;

import com.vx.ui.Home;
import com.vx.ui.SplashActivity;
import com.vx.utils.NotificationService;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VoxEngine;

	   class CallEndRunnable implements Runnable{
	        final CallStatusReceiver callReceiver;
			private final SWIGTYPE_p__VX_ERROR error;

	        CallEndRunnable(CallStatusReceiver receiver, SWIGTYPE_p__VX_ERROR e) {
	            callReceiver = receiver;
	            this.error = e;
	        }
	        
	        @Override
	       public void run() {
	           // The error object is the one the receiver used for its own engine calls during the
	           // same broadcast.
	           int count = VoxEngine.JNI_VX_GetCallCount(this.error);
	           System.out.println("call disconnected IncallCardActivity count:" + count);
	           // Close the call screen when no call is left or the ended call was the active one
	           if (count == 0 || SplashActivity.callId == Home.activeCallId) {
	               Home.activeCallId = -1;
	               System.out.println("Handler count zero and call finish");

	               callReceiver.activity.settings.putBoolean("add_call", false);
	               callReceiver.activity.settings.putBoolean("att_transfer", false);
	               callReceiver.activity.settings.putBoolean("incallspeaker", false);
	               callReceiver.activity.settings.putBoolean("incallmute", false);

	               NotificationService notification = NotificationService.getInstance();
	               if(notification != null) {
	                   notification.clearNotification();
	               }
	               if(Home.callListener!=null){
	               	Home.callListener.refresh();
	               }
	               callReceiver.activity.finish();
	           } else {
	               System.out.println("Handler count not zero" + count);
	           }
	       }
	   }
