/*
 * Receives the voice engine's call-state, incoming-call and registration callbacks and mirrors
 * them into Home. It sets call state, call info, duration, remote number and contact name on the
 * Home instance, plus the static call id list and SplashActivity.callId. Each callback makes its
 * engine queries and settings changes on the calling thread, then posts a runnable to Home's UI
 * thread, which reads those fields when it runs. A disconnect also updates notifications, writes a
 * call-log row, broadcasts a recent-list refresh, may start a balance fetch, and moves the current
 * call to any id that remains.
 */
package com.vx.ui;

import android.content.ContentValues;
import android.content.Intent;

import com.vx.db.CallLogDatabase;
import com.vx.ui.dialpad.DialerActivity;
import com.vx.utils.NotificationService;

import java.util.Calendar;
import java.util.Iterator;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VX_AppCallback;
import vx.plt.VX_CallInfo;
import vx.plt.VoxEngine;

public class CallEventCallback extends VX_AppCallback
{
   /**
    * Holds the shared call fields that the posted runnables read.
    */
   final Home home;
   
   public CallEventCallback (Home h)
   {
      home = h;
   }
   
   // Call Events
   public int onCallStateCb (int callId, int callState, VX_CallInfo info)
   {
      /*
       * VX_INV_STATE_NULL = 0, /** < Before INVITE is sent or received
       */
      /*
       * VX_INV_STATE_CALLING, /** < After INVITE is sent
       */
      /*
       * VX_INV_STATE_INCOMING, /** < After INVITE is received.
       */
      /*
       * VX_INV_STATE_EARLY, /** < After response with To tag.
       */
      /*
       * VX_INV_STATE_CONNECTING, /** < After 2xx is sent/received.
       */
      /*
       * VX_INV_STATE_CONFIRMED, /** < After ACK is sent/received.
       */
      /*
       * VX_INV_STATE_DISCONNECTED, /**< Session is terminated.
       */
      home.callState = callState;
      // State values follow the list above: 5 is confirmed and 6 is disconnected. Every state
      // callback adds its id to Home.callIds, and only the disconnect branch removes it.
      System.out.println ("oncallstate Callback is called callid: " + callId);
      Home.callIds.add ("" + callId);
      
      SWIGTYPE_p__VX_ERROR error =
            new SWIGTYPE_p__VX_ERROR ();
      
      NotificationService n =
            NotificationService.getInstance ();
      if (n != null)
         n.handleCallStateChange ();
      // The id of the latest callback becomes the current call. On disconnect it may be replaced
      // below by an id that remains.
      SplashActivity.callId = callId;
      
      // Call info is fetched again on each callback into a new object held by Home, which
      // CallStatusRunnable later reads.
      home.callInfo = new VX_CallInfo ();
      VoxEngine.JNI_VX_GetCallInfo (callId, home.callInfo,
            error);
      
      home.callDuration = "" + home.callInfo.getConnect_duration ();
      String msg = home.callInfo.getLast_status_text ();
      System.out.println ("call status::" + msg);
      // In state 5 the call timer, if there is one, is stopped and the duration is read again.
      if (5 == callState)
      {
         if (Home.callTimer != null)
            Home.callTimer.stop ();
         
         home.callDuration =
               "" + home.callInfo.getConnect_duration ();
      }
      
      System.out.println ("Log CallInfo2 Callback getLast_status_text"
            + home.callInfo.getLast_status_text ());
      
      // This count is taken before the disconnect branch and drives that branch's decisions.
      // callsCount below is only logged.
      int callCount =
            VoxEngine.JNI_VX_GetCallCount (error);
      
      if (6 == callState)
      {
         System.out.println ("oncallstate VX_INV_STATE_DISCONNECTED ");
         VoxEngine.JNI_VX_UnMuteCall (error);
         
         Home.settings.putBoolean ("iscalldisconnected", true);
         Home.settings.putBoolean ("incallhold", false);
         int callsCount = VoxEngine.JNI_VX_GetCallCount (error);
         
         NotificationService ns =
               NotificationService.getInstance ();
         if (ns != null)
         {
            ns.handleCallEnded ();
            // After the call ends, the registered notification comes back only when the
            // registration text is exactly Ready to call.
            if (Home.settings.getString ("Registration").equals ("Ready to call"))
               ns.showRegisteredNotification ();
         }
         home.callDuration = "" + home.callInfo.getConnect_duration ();
         System.out.println ("call disconnected home card count: " + callCount
               + " call state: " + home.callInfo.getCallState () + "callid=" + callId
               + "inside count=" + callsCount);
         
         // With exactly two calls, the timer stops only if the call info reports state 5.
         // Otherwise it stops for an incoming call that was not marked busy.
         if (callCount == 2)
         {
            if (home.callInfo.getCallState () == 5)
            {
               if (Home.callTimer != null)
                  Home.callTimer.stop ();
            }
         }
         else
         {
            boolean isBusy = Home.settings.getBoolean ("isbusy");
            if (Home.incomingCall && !isBusy)
            {
               if (Home.callTimer != null)
                  Home.callTimer.stop ();
            }
         }
         
         System.out.println ("Home page call type: " + Home.callType);
         // Call type 3 is the case that raises a missed-call notification for the parsed remote
         // number.
         if (3 == Home.callType)
         {
            NotificationService n1 =
                  NotificationService.getInstance ();
            if (n1 != null)
            {
               n1.showMissedCallNotification (home.remoteNumber);
               
               System.out.println ("missed notification home contact:"
                     + home.remoteNumber);
            }
         }
         
         long time = System.currentTimeMillis ();
         Calendar calendar = Calendar.getInstance ();
         calendar.setTimeInMillis (time);
         String dura =
               Home.formatDuration (home.callInfo
                     .getConnect_duration ());
         
         // One call-log row is written per disconnect, with the database opened and closed around
         // that single insert. The number column and the user id column both take the remote
         // number.
         CallLogDatabase s3wdatabase =
               new CallLogDatabase (home);
         s3wdatabase.open ();
         
         ContentValues cv = new ContentValues ();
         cv.put ("table_row_number", "" + home.remoteNumber);
         cv.put ("table_row_time", "" + time);
         cv.put ("table_row_duration", "" + dura);
         cv.put ("table_row_type", "" + Home.callType);
         cv.put ("table_row_user_id", "" + home.remoteNumber);
         s3wdatabase.insert (
               "database_table_callLogs", cv);
         s3wdatabase.close ();
         
         System.out.println ("Home iscalldisconnected"
               + Home.settings.getBoolean ("iscalldisconnected"));
         // Tells RECENTUPDATE listeners to reload the call log that was just written.
         Intent intent =
               new Intent (Home.packagePrefix + ".RECENTUPDATE");
         home.sendBroadcast (intent);
         
         // The balance is fetched only for calls not flagged incoming that connected for a
         // positive duration. The fetch runs on its own thread.
         if (!Home.incomingCall)
         {
            System.out.println ("Log call not income : "
                  + home.callInfo.getConnect_duration ());
            if (home.callInfo.getConnect_duration () > 0)
               new BalanceFetchThread (this).start ();
         }
         
         System.out.println ("Log callduration of last call: " + dura);
         
         // Removes the ended id, then makes the first remaining id, if any, the current call. Its
         // info and duration are reloaded, and uiUpdate is set so the next status broadcast
         // carries it as true.
         Home.callIds.remove ("" + callId);
         Iterator<String> iterator = Home.callIds.iterator ();
         if (iterator.hasNext ())
         {
            String callNext = iterator.next ();
            SplashActivity.callId = Integer.parseInt (callNext);
            home.callInfo = new VX_CallInfo ();
            VoxEngine.JNI_VX_GetCallInfo (SplashActivity.callId,
                  home.callInfo, error);
            
            home.callDuration = "" + home.callInfo.getConnect_duration ();
            System.out.println ("Log CallInfo2 JNI_VX_GetCallInfo getLast_status_text"
                  + home.callInfo.getLast_status_text ());
            
            home.uiUpdate = true;
         }
         System.out.println ("Log Call disconnected  count=" + callCount);
         // A conference in progress is ended when calls remain: finish_Conference listeners are
         // told and the flag is cleared.
         if (Home.settings.getBoolean ("isConference") && callCount > 0)
         {
            System.out.println ("Log Call conferece = ecxcuted");
            Intent intentconf =
                  new Intent ("finish_Conference");
            home.sendBroadcast (intentconf);
            Home.settings.putBoolean ("isConference", false);
         }
      }
      
      // For any state, the number is taken from between the first colon and the first @. For
      // example, "sip:1234@host" gives indexes 3 and 8 and the number 1234. With no colon the
      // index is -1, so the text from the start up to @ is taken.
      if (home.callInfo.getRemote_info () != null && home.callInfo.getRemote_info ().contains ("@"))
      {
         String remoteInfo = home.callInfo.getRemote_info ();
         if (remoteInfo != null && remoteInfo.length () > 0)
         {
            int startIndex = remoteInfo.indexOf (":");
            int nextLastIndex = remoteInfo.indexOf ("@");
            if (nextLastIndex > startIndex)
            {
               home.remoteNumber =
                     remoteInfo.substring ((startIndex + 1),
                           nextLastIndex);
            }
         }
      }
      
      // The broadcast runs later on the UI thread and reads Home's fields at that time, not at
      // posting time.
      home.runOnUiThread (new CallStatusRunnable (this, callState));
      
      // After a disconnect with calls remaining, the info passed up belongs to the next call, not
      // to the one that ended.
      return super.onCallStateCb (callId, callState,
            home.callInfo);
   }
   
   /**
    * Decides whether a new call rings. Do-not-disturb, an ongoing GSM call, or more than one
    * engine call rejects it with status 486; otherwise the call is recorded and the incoming
    * screen is shown. Returns -1 for rejected calls and the superclass result for a call that
    * rings.
    */
   public int onIncomingCallCb (int callId, String remoteInfo)
   {
      int status = -1;
      DialerActivity.incomingCall = true;
      Home.incomingCall = true;
      
      SWIGTYPE_p__VX_ERROR error =
            new SWIGTYPE_p__VX_ERROR ();
      
      boolean dnd = Home.settings.getBoolean ("dnd");
      // isbusy is cleared for each new call, so only a rejection below sets it.
      Home.settings.putBoolean ("isbusy", false);
      if (dnd)
      {
         VoxEngine.JNI_VX_AnswerCall (callId, 486, error);
         Home.settings.putBoolean ("isbusy", true);
      }
      else if (Home.settings.getBoolean ("isGSMCall"))
      {
         Home.settings.putBoolean ("isbusy", true);
         // The number is parsed only when @ comes after the colon, and the missed-call
         // notification shows it. Otherwise the previous remote number stays.
         if (remoteInfo != null && remoteInfo.indexOf ("@") > remoteInfo.indexOf (":"))
            home.remoteNumber = remoteInfo.substring (remoteInfo.indexOf (":") + 1, remoteInfo.indexOf ("@"));
         VoxEngine.JNI_VX_AnswerCall (callId, 486, error);
         NotificationService n1 =
               NotificationService.getInstance ();
         if (n1 != null)
            n1.showMissedCallNotification (home.remoteNumber);
      }
      else
      {
         System.out.println ("onIncomingCallCb call status =" + remoteInfo);
         VX_CallInfo callInfo = new VX_CallInfo ();
         VoxEngine.JNI_VX_GetCallInfo (callId, callInfo, error);
         int callCount = VoxEngine.JNI_VX_GetCallCount (error);
         // A count above one rejects this call as busy, but its number is still parsed into Home.
         if (callCount > 1)
         {
            Home.settings.putBoolean ("isbusy", true);
            VoxEngine.JNI_VX_AnswerCall (callId, 486, error);
            if (remoteInfo != null && remoteInfo.length () > 0)
            {
               int startIndex = remoteInfo.indexOf (":");
               int nextLastIndex = remoteInfo.indexOf ("@");
               if (nextLastIndex > startIndex)
               {
                  home.remoteNumber = remoteInfo.substring ((startIndex + 1), nextLastIndex);
               }
               
            }
         }
         else
         {
            // Only an accepted call becomes the current and active id and joins the call id list.
            SplashActivity.callId = callId;
            Home.activeCallId = callId;
            Home.callIds.add ("" + callId);
            
            if (remoteInfo != null && remoteInfo.length () > 0)
            {
               int startIndex = remoteInfo.indexOf (":");
               int nextLastIndex = remoteInfo.indexOf ("@");
               if (nextLastIndex > startIndex)
               {
                  home.remoteNumber = remoteInfo.substring ((startIndex + 1), nextLastIndex);
               }
               
               // display name is quoted in the remote info
               int nameStartIndex = remoteInfo.indexOf ("\"");
               // The display name is taken from between the first and last quote. For example,
               // "\"Front Desk\" <sip:...>" gives indexes 0 and 11 and the name Front Desk. With
               // fewer than two quotes the name is cleared. Null or empty remote info leaves both
               // number and name as they were.
               int nameLastIndex = remoteInfo.lastIndexOf ("\"");
               if (nameLastIndex > nameStartIndex)
               {
                  home.contactName = remoteInfo.substring ((nameStartIndex + 1), nameLastIndex);
               }
               else
               {
                  home.contactName = "";
               }
            }
            
            home.runOnUiThread (new IncomingCallRunnable (this, callId));
            
            status = super.onIncomingCallCb (callId, remoteInfo);
         }
         
      }
      return status;
   }
   
   /**
    * Stores the account id in settings and resets the stored call count to 0. It then broadcasts
    * the registration status on the UI thread, with the id read back from settings.
    */
   public int onRegStateCb (int accId, int regStatus)
   {
      String messages = "OnRegStateCb:arg0:" + accId + "arg1:"+regStatus;
      System.out.println ("OnRegStateCb=" + messages);
      System.out.println ("OnRegStateCb accid =" + accId);
      
      Home.settings.putInt ("AccID", accId);
      int accountId = Home.settings.getInt ("AccID");
      
      Home.settings.putInt ("CallCount", 0);
      
      home.runOnUiThread (new RegStatusBroadcastRunnable (this, regStatus, accountId));
      
      return super.onRegStateCb (accId, regStatus);
   }
   
}
