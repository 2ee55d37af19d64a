/*
 * Reacts to phone call state changes by releasing or holding the app's engine calls while the
 * phone line is in use, and resuming them afterwards. The state is saved to settings, and the
 * isGSMCall flag is set, which onIncomingCallCb reads to reject new calls in the meantime. Any
 * throwable is caught and logged.
 */
package com.vx.ui;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VoxEngine;

class GsmCallStateListener extends PhoneStateListener
{
   final Home home;
   private boolean active = true;
   
   GsmCallStateListener (Home h)
   {
      home = h;
   }
   
   public void onCallStateChanged (int gsmState, String incomingNumber)
   {
      Home.settings.putInt ("gsmstate", gsmState);
      try
      {
         System.out.println ("Invoke onCallStateChanged in ServicePhoneStateReceiver init status="
               + gsmState);
         
         SWIGTYPE_p__VX_ERROR error =
               new SWIGTYPE_p__VX_ERROR ();
         if (error != null)
         {
            final int callCount = VoxEngine.JNI_VX_GetCallCount (error);
            System.out.println ("Invoke onCallStateChanged in ServicePhoneStateReceiver JNI_VX_GetCallCount");
            
            // Copies the call id list so the first two ids can be picked by index. With fewer than
            // two ids, the placeholders -1 and -2 remain; they are used only when the engine
            // counts two or more calls.
            List<String> ids = new ArrayList<String> (Home.callIds);
            int firstCallId = -1;
            int secondCallId = -2;
            if (ids.size () >= 2)
            {
               firstCallId = Integer.parseInt (ids.get (0));
               secondCallId = Integer.parseInt (ids.get (1));
            }
            if (gsmState == TelephonyManager.CALL_STATE_OFFHOOK
                  || gsmState == TelephonyManager.CALL_STATE_RINGING)
            {
               Home.settings.putBoolean ("isGSMCall", true);
               // Unless the app's call is in state 5, the confirmed state, all engine calls are
               // released when the phone rings or goes off-hook.
               if (5 != home.callState)
               {
                  try
                  {
                     VoxEngine.JNI_VX_ReleaseAllCalls (error);
                  }
                  catch (Throwable t)
                  {}
               }
               // Off-hook holds the single current call, or the first two listed ids when there
               // are two or more calls. Ringing alone holds nothing.
               if (gsmState == TelephonyManager.CALL_STATE_OFFHOOK)
               {
                  if (callCount == 1)
                  {
                     VoxEngine.JNI_VX_HoldCall (SplashActivity.callId, error);
                  }
                  if (callCount >= 2)
                  {
                     VoxEngine.JNI_VX_HoldCall (firstCallId, error);
                     VoxEngine.JNI_VX_HoldCall (secondCallId, error);
                  }
               }
            }
            else
            {
               // Any other state clears the flag and turns the speaker back on in call mode if it
               // was on. It then resumes calls by the same count rule used for holding.
               Home.settings.putBoolean ("isGSMCall", false);
               
               if (Home.settings.getBoolean ("incallspeaker"))
               {
                  System.out.println ("speaker enabled");
                  AudioManager am =
                        (AudioManager) home.getSystemService (Context.AUDIO_SERVICE);
                  am.setMode (AudioManager.MODE_IN_CALL);
                  am.setSpeakerphoneOn (true);
               }
               else
               {
                  System.out.println ("speaker disabled");
                  
               }
               
               if (callCount == 1)
               {
                  VoxEngine.JNI_VX_ResumeCall (SplashActivity.callId, error);
               }
               if (callCount >= 2)
               {
                  VoxEngine.JNI_VX_ResumeCall (firstCallId, error);
                  VoxEngine.JNI_VX_ResumeCall (secondCallId, error);
               }
            }
            super.onCallStateChanged (gsmState, incomingNumber);
         }
      }
      catch (Throwable t)
      {
         System.out.println ("Invoke onCallStateChanged Exception " + t);
      }
   }
}
