/*
 * Asks the engine how many calls it holds, then posts a CallReleaseRunnable with that count and
 * the same error holder to the main looper, so the release runs on the main thread whatever thread
 * calls releaseCalls.
 */
package com.vx.ui;

import android.os.Handler;
import android.os.Looper;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VoxEngine;

/**
 * Releases the engine's calls on the main thread, for exit and the recents clean-up.
 */
public class CallController
{
   private final Handler handler = new Handler (Looper.getMainLooper ());
   
   public void releaseCalls ()
   {
      SWIGTYPE_p__VX_ERROR error = new SWIGTYPE_p__VX_ERROR ();
      handler.post (new CallReleaseRunnable (this, VoxEngine.JNI_VX_GetCallCount (error), error));
   }
}
