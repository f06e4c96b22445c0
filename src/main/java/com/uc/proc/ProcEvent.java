/*
 * Maps numeric process event codes to readable names for logging, where a code's name is its index
 * in a fixed table.
 */
package com.uc.proc;

public abstract class ProcEvent
{
	private static String[] eventNames = {"ON_APP_STATE_CHANGED", "ON_PROC_ATTACHED_TO_AWCONTENTS", "ON_AWCONTENTS_ATTACHED_TO_PROC",
			"ON_RENDER_PROC_MAIN_THREAD_READY", "ON_GPU_PROC_MAIN_THREAD_READY", "ON_PROC_LAUNCHED", "ON_PROC_NORMAL_TERMINATION",
			"ON_PROC_GONE", "ON_SERVICE_EVENT", "SHOULD_RELOAD", "SHOULD_FALLBACK_TO_SINGLE", "BEFORE_CRASH_CUZ_SHORT_LIFE",
			"HANDLE_SERVICE_EXCEPTION", "UPDATE_GLOBAL_SETTING", "ON_SOCKET_MAP_FAILED", "REQUEST_EXT_IMAGE_DECODER_RESULT",
			"ON_GPU_CONTEXT_EVENT", "ON_XHR_DATA_RECEIVED"};

	public static String getEventName(int event)
	{
		// Valid codes are 0 to 17, so getEventName(5) returns "ON_PROC_LAUNCHED" and 42 returns
		// "unknown(42)" instead of throwing.
		if (event >= 0 && event < eventNames.length)
		{
			return eventNames[event];
		}
		return "unknown(" + event + ")";
	}
}
