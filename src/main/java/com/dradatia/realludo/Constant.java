/*
 * Integer message codes that MainActivity's public methods post to its handler, whose switch maps
 * each code to one action.
 */
package com.dradatia.realludo;

public class Constant
{
	public final static int MSG_RATE_APP=0;
	public final static int MSG_MORE_APP=1;
	public final static int MSG_QUIT_APP_QUERY=2;
	public final static int MSG_DISAD=3;
	public final static int MSG_ENAD=4;
	public final static int MSG_ENINTERSTITIALAD=5;
}
