/*
 * Stand-in for the native SIP engine (vx.plt), which can't be had here: the engine's opaque error
 * handle. It carries nothing; the stand-in never fails through it.
 */
package vx.plt;

public class SWIGTYPE_p__VX_ERROR
{
}
