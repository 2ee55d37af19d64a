/*
 * Stand-in for the native SIP engine (vx.plt), which can't be had here: a snapshot of one call,
 * filled by VoxEngine.JNI_VX_GetCallInfo.
 */
package vx.plt;

public class VX_CallInfo
{
   int callState;
   int connectDuration;
   String lastStatusText = "";
   String remoteInfo;
   
   public int getCallState ()
   {
      return callState;
   }
   
   public int getConnect_duration ()
   {
      return connectDuration;
   }
   
   public String getLast_status_text ()
   {
      return lastStatusText;
   }
   
   public String getRemote_info ()
   {
      return remoteInfo;
   }
}
