/*
 * Owns the app's three notices, each posted under its own fixed id, so posting again replaces it.
 * Other code reaches the running instance through getInstance, which is null before onCreate and
 * after onDestroy. updateNotification shows the in-call notice. handleCallStateChange refreshes it
 * only while it is shown, and handleCallEnded removes it once the engine has no calls. The status,
 * number and start time it shows are kept in fields between these calls. Every notice opens Home
 * with a "notification" extra that Home.openFromNotice reads.
 */
package com.vx.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vbr.viberphd.R;
import com.vx.ui.Home;
import com.vx.ui.SplashActivity;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VX_CallInfo;
import vx.plt.VoxEngine;

/**
 * Shows the app's notices: the call in progress, a missed call, and that the account is ready to
 * call. A tapped notice opens Home, told by the extra "notification" what it was for.
 */
public class NotificationService extends Service
{
   private static final int CALL_NOTICE = 1;
   private static final int MISSED_NOTICE = 2;
   private static final int REGISTERED_NOTICE = 3;
   
   /**
    * Static so activities can reach the service without binding; set in onCreate and cleared in
    * onDestroy.
    */
   private static NotificationService instance;
   
   private NotificationManager manager;
   private boolean callNoticeShown;
   private String callStatus = "";
   private String callNumber = "";
   /** When the current call was confirmed (wall clock), 0 while it is not. */
   private long connectedSince;
   
   /** The running service, or null. */
   public static NotificationService getInstance ()
   {
      return instance;
   }
   
   @Override
   public void onCreate ()
   {
      super.onCreate ();
      manager = (NotificationManager) getSystemService (NOTIFICATION_SERVICE);
      instance = this;
   }
   
   @Override
   public void onDestroy ()
   {
      // The notices go with the service.
      manager.cancelAll ();
      instance = null;
      super.onDestroy ();
   }
   
   @Override
   public IBinder onBind (Intent intent)
   {
      // Returns no binder; the service is only started and stopped, and reached through
      // getInstance.
      return null;
   }
   
   /** Shows the in-call notice: who is on the call, and the call's status. */
   public void updateNotification (String statusText, String number)
   {
      callStatus = statusText;
      // A null or empty number keeps the one from the previous update, so a status-only update
      // still names the caller.
      if (number != null && number.length () > 0)
         callNumber = number;
      callNoticeShown = true;
      showCallNotice ();
   }
   
   /** Brings the in-call notice up to date with the engine's current call. */
   public void handleCallStateChange ()
   {
      // Does nothing until updateNotification has shown the notice, so a state change never brings
      // back a cleared notice.
      if (!callNoticeShown)
         return;
      VX_CallInfo info = new VX_CallInfo ();
      // The call is looked up by SplashActivity.callId.
      VoxEngine.JNI_VX_GetCallInfo (SplashActivity.callId, info, new SWIGTYPE_p__VX_ERROR ());
      // For state 5 the start is set back by the engine's connect duration: with 90 seconds
      // connected at wall time T, connectedSince is T minus 90000 ms and the notice's clock shows
      // 01:30. Any other state sets it to 0, which removes the clock.
      connectedSince = info.getCallState () == 5
            ? System.currentTimeMillis () - 1000L * info.getConnect_duration () : 0;
      showCallNotice ();
   }
   
   /** Removes the in-call notice once the engine has no call left. */
   public void handleCallEnded ()
   {
      // Ending one of several calls leaves the notice up; it is removed only when the count
      // reaches 0.
      if (VoxEngine.JNI_VX_GetCallCount (new SWIGTYPE_p__VX_ERROR ()) == 0)
         clearNotification ();
   }
   
   public void clearNotification ()
   {
      // Clearing the flag makes later handleCallStateChange calls return at once until the next
      // updateNotification.
      callNoticeShown = false;
      connectedSince = 0;
      manager.cancel (CALL_NOTICE);
   }
   
   public void showRegisteredNotification ()
   {
      manager.notify (REGISTERED_NOTICE,
            notice (REGISTERED_NOTICE, getString (R.string.app_name),
                  getString (R.string.notice_registered), null).build ());
   }
   
   public void showMissedCallNotification (String number)
   {
      // All missed calls share MISSED_NOTICE, so each one replaces the previous missed notice.
      manager.notify (MISSED_NOTICE,
            notice (MISSED_NOTICE, getString (R.string.notice_missed),
                  ContactNameResolver.getContactName (number, this), "missed").build ());
   }
   
   private void showCallNotice ()
   {
      Notification.Builder builder =
            notice (CALL_NOTICE, ContactNameResolver.getContactName (callNumber, this), callStatus,
                  "incall").setOngoing (true);
      // Without a start time the notice shows its posting time and no running clock.
      if (connectedSince > 0)
         builder.setWhen (connectedSince).setUsesChronometer (true);
      manager.notify (CALL_NOTICE, builder.build ());
   }
   
   private Notification.Builder notice (int id, String title, String text, String tapped)
   {
      Intent intent = new Intent (this, Home.class);
      // tapped is null for the registered notice, so Home finds no "notification" value and opens
      // nothing.
      intent.putExtra ("notification", tapped);
      // SINGLE_TOP sends the tap to onNewIntent of a Home already on top instead of starting
      // another; NEW_TASK is required when starting an activity from a service.
      intent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      return new Notification.Builder (this)
            .setSmallIcon (R.drawable.ic_notice)
            .setContentTitle (title)
            .setContentText (text)
            .setContentIntent (PendingIntent.getActivity (this, id, intent,
                  PendingIntent.FLAG_UPDATE_CURRENT));
   }
}
