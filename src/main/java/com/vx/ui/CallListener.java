/*
 * Lets code that sees call changes refresh Home's status line.
 */
package com.vx.ui;

/**
 * Told when a call's state changes, so that the screen behind the call can show it.
 */
public interface CallListener
{
   void refresh ();
}
