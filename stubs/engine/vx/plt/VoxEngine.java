/*
 * Stand-in for the native SIP engine (vx.plt), which can't be had here. It keeps its calls in
 * memory, sends no SIP and plays no sound. Beside the JNI_VX_ calls the app makes, it has the far
 * end's side that runs and tests use: a call coming in, an outgoing call, the far end answering and
 * hanging up, and the DTMF digits the far end heard. Every change of a call's state is reported
 * through the app's callback, with the call already counted (or, once disconnected, gone).
 */
package vx.plt;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class VoxEngine
{
   // Call states, as the app's callback lists them.
   private static final int CALLING = 1, INCOMING = 2, EARLY = 3, CONNECTING = 4, CONFIRMED = 5,
         DISCONNECTED = 6;
   
   private static VX_AppCallback callback;
   private static String domain = "localhost";
   private static int accounts;
   // A disconnected call stays readable until its id is taken by a new call.
   private static final Map<Integer, Call> calls = new TreeMap<Integer, Call> ();
   
   private static class Call
   {
      final VX_CallInfo info = new VX_CallInfo ();
      long confirmedAt = -1;
      long endedAt;
      boolean localHold;
      final StringBuilder digits = new StringBuilder ();
   }
   
   public static int JNI_VX_SetAppCallback (VX_AppCallback cb, SWIGTYPE_p__VX_ERROR error)
   {
      callback = cb;
      return 0;
   }
   
   /**
    * Registers an account; the answer comes through onRegStateCb: 200 when a user and a server
    * are given, else 400. Returns the account id.
    */
   public static int JNI_VX_RegisterAccount (String user, String password, String server,
         SWIGTYPE_p__VX_ERROR error)
   {
      int accountId = accounts++;
      boolean complete = user != null && user.length () > 0 && server != null && server.length () > 0;
      if (complete)
         domain = server;
      if (callback != null)
         callback.onRegStateCb (accountId, complete ? 200 : 400);
      return accountId;
   }
   
   public static int JNI_VX_GetCallCount (SWIGTYPE_p__VX_ERROR error)
   {
      int count = 0;
      for (Call c : calls.values ())
         if (c.info.callState != DISCONNECTED)
            count++;
      return count;
   }
   
   public static int JNI_VX_GetCallInfo (int callId, VX_CallInfo info, SWIGTYPE_p__VX_ERROR error)
   {
      Call c = calls.get (callId);
      if (c == null)
         return -1;
      info.callState = c.info.callState;
      info.lastStatusText = c.info.lastStatusText;
      info.remoteInfo = c.info.remoteInfo;
      long until = c.info.callState == DISCONNECTED ? c.endedAt : SystemClock.elapsedRealtime ();
      info.connectDuration = c.confirmedAt < 0 ? 0 : (int) ((until - c.confirmedAt) / 1000);
      return 0;
   }
   
   /** Answers an incoming call: 2xx connects it, any other code rejects and ends it. */
   public static int JNI_VX_AnswerCall (int callId, int code, SWIGTYPE_p__VX_ERROR error)
   {
      Call c = live (callId);
      if (c == null || c.info.callState != INCOMING)
         return -1;
      if (code >= 300)
         end (callId, c, code == 486 ? "Busy Here" : "Declined");
      else
         confirm (callId, c);
      return 0;
   }
   
   public static int JNI_VX_HoldCall (int callId, SWIGTYPE_p__VX_ERROR error)
   {
      return setHold (callId, true);
   }
   
   public static int JNI_VX_ResumeCall (int callId, SWIGTYPE_p__VX_ERROR error)
   {
      return setHold (callId, false);
   }
   
   public static int JNI_VX_IsLocalHold (int callId, SWIGTYPE_p__VX_ERROR error)
   {
      Call c = live (callId);
      return c != null && c.localHold ? 1 : 0;
   }
   
   public static int JNI_VX_ReleaseAllCalls (SWIGTYPE_p__VX_ERROR error)
   {
      for (Integer callId : new ArrayList<Integer> (calls.keySet ()))
      {
         Call c = live (callId);
         if (c != null)
            end (callId, c, "Normal call clearing");
      }
      return 0;
   }
   
   /** There is no audio here, so there is nothing to unmute. */
   public static int JNI_VX_UnMuteCall (SWIGTYPE_p__VX_ERROR error)
   {
      return 0;
   }
   
   public static int JNI_VX_DialDtmf (int callId, String digits, int method, SWIGTYPE_p__VX_ERROR error)
   {
      Call c = live (callId);
      if (c == null)
         return -1;
      c.digits.append (digits);
      return 0;
   }
   
   /** The far end calls in, from a remote info such as "\"Ann\" <sip:1001@host>". */
   public static int farEndCalls (String remoteInfo)
   {
      int callId = newCall (remoteInfo);
      report (callId, INCOMING, "");
      if (callback != null)
         callback.onIncomingCallCb (callId, remoteInfo);
      return callId;
   }
   
   /** An outgoing call to number; it rings until the far end answers. */
   public static int callOut (String number)
   {
      int callId = newCall ("<sip:" + number + "@" + domain + ">");
      report (callId, CALLING, "");
      report (callId, EARLY, "Ringing");
      return callId;
   }
   
   public static void farEndAnswers (int callId)
   {
      Call c = live (callId);
      if (c != null && (c.info.callState == CALLING || c.info.callState == EARLY))
         confirm (callId, c);
   }
   
   public static void farEndHangsUp (int callId)
   {
      Call c = live (callId);
      if (c != null)
         end (callId, c, c.confirmedAt < 0 ? "Request Terminated" : "Normal call clearing");
   }
   
   /** The DTMF digits the far end has heard on a call. */
   public static String digitsHeard (int callId)
   {
      Call c = calls.get (callId);
      return c == null ? "" : c.digits.toString ();
   }
   
   private static Call live (int callId)
   {
      Call c = calls.get (callId);
      return c != null && c.info.callState != DISCONNECTED ? c : null;
   }
   
   private static int setHold (int callId, boolean hold)
   {
      Call c = live (callId);
      if (c == null)
         return -1;
      c.localHold = hold;
      return 0;
   }
   
   /** Takes the smallest id that no live call has. */
   private static int newCall (String remoteInfo)
   {
      int callId = 0;
      while (live (callId) != null)
         callId++;
      Call c = new Call ();
      c.info.remoteInfo = remoteInfo;
      calls.put (callId, c);
      return callId;
   }
   
   private static void confirm (int callId, Call c)
   {
      report (callId, CONNECTING, "");
      c.confirmedAt = SystemClock.elapsedRealtime ();
      report (callId, CONFIRMED, "OK");
   }
   
   private static void end (int callId, Call c, String reason)
   {
      c.endedAt = SystemClock.elapsedRealtime ();
      report (callId, DISCONNECTED, reason);
   }
   
   private static void report (int callId, int state, String statusText)
   {
      Call c = calls.get (callId);
      c.info.callState = state;
      c.info.lastStatusText = statusText;
      if (callback != null)
      {
         VX_CallInfo info = new VX_CallInfo ();
         JNI_VX_GetCallInfo (callId, info, null);
         callback.onCallStateCb (callId, state, info);
      }
   }
}
