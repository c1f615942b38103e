/*
 * Stand-in for the ad SDK's ThreadExecutorProxy: runs tasks on a background executor.
 */
package com.android.sdk.ad.dsp.framework.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadExecutorProxy {

	private static ExecutorService executor;

	public static synchronized void buildInstance() {
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}
	}

	public static void execute(Runnable runnable) {
		buildInstance();
		executor.execute(runnable);
	}
}
