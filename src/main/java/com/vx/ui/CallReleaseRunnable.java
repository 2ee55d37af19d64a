/*
 * When run, releases all engine calls, but only if the call count captured at construction was
 * positive. Any throwable from the engine call is caught and dropped.
 */
package com.vx.ui;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VoxEngine;

class CallReleaseRunnable implements Runnable
{
   final CallController owner;
   private final int callCount;
   private final SWIGTYPE_p__VX_ERROR error;
   
   CallReleaseRunnable (CallController o,
         int cC, SWIGTYPE_p__VX_ERROR e)
   {
      owner = o;
      callCount = cC;
      error = e;
   }

   @Override
   public void run ()
   {
      try
      {
         if (callCount > 0)
         {
            VoxEngine.JNI_VX_ReleaseAllCalls (error);
         }
      }
      catch (Throwable t)
      {
         
      }
      
   }
}
