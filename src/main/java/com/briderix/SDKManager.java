/*
 * Shared integer constants: what codes that callers put on Handler messages for pay, activate, buy
 * and active callbacks, plus app and game type flags.
 */
package com.briderix;

public class SDKManager {

	public static final int TYPE_APP = 1;
	public static final int TYPE_GAME = 0;
	public static final int WHAT_ACTIVATE_CALLBACK_DEFAULT = 112;
	public static final int WHAT_ACTIVE_CALLBACK_DEFAULT = 114;
	public static final int WHAT_BUY_CALLBACK_DEFAULT = 113;
	public static final int WHAT_PAY_CALLBACK_DEFAULT = 111;
}
