/*
 * Task that AutoLoginThread posts to the main thread before its request.
 */
package com.solnomex.account;

class AutoLoginUiRunnable implements Runnable{
	final AutoLoginThread thread;
	AutoLoginUiRunnable(AutoLoginThread autoLoginThread){
		this.thread = autoLoginThread;
	}
	public void run() {
	}
	
}
