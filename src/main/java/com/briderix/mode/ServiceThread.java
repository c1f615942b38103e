package com.briderix.mode;

import android.os.Looper;

/**
 * Runs a looper thread and creates a ServiceHandler bound to that looper.
 */
public class ServiceThread extends Thread {

	private volatile ServiceHandler handler;

	public ServiceThread() {
	}

	public ServiceThread(ServiceHandler h) {
		handler = h;
	}

	@Override
	public void run() {
		// A Handler needs a prepared looper on its own thread. loop() blocks until the looper
		// quits.
		Looper.prepare();
		System.out.println("运行handler异步线程");
		// This replaces any handler given to the constructor.
		handler = new ServiceHandler(Looper.myLooper());
		Looper.loop();
	}

	/**
	 * The handler on this thread's looper, null until run() has created it.
	 */
	public ServiceHandler getHandler() {
		return handler;
	}
}
