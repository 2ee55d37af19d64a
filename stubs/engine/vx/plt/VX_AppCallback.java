/*
 * Stand-in for the native SIP engine (vx.plt), which can't be had here: the callback the app
 * extends to hear of call, incoming-call and registration events. Each event answers 0.
 */
package vx.plt;

public class VX_AppCallback
{
   public int onCallStateCb (int callId, int state, VX_CallInfo info)
   {
      return 0;
   }
   
   public int onIncomingCallCb (int callId, String remoteInfo)
   {
      return 0;
   }
   
   public int onRegStateCb (int accountId, int status)
   {
      return 0;
   }
}
