/*
 * Process-wide event bus: a lazily created single instance keeps its listeners in registration
 * order, and onEvent passes each event to every one of them in that order. Listeners are only ever
 * added and never removed, and a listener added twice is called twice.
 */
package com.taldalia.sdk;

import android.content.Context;

import com.taldalia.sdk.log.TaldaLiaLog;

import java.util.ArrayList;
import java.util.List;

public class EventHandler {

	private static EventHandler instance;

	private List<IEventListener> listeners;

	private EventHandler() {
		listeners = new ArrayList<IEventListener>();
	}
	
	public static EventHandler getInstance() {
		if (instance == null)
			instance = new EventHandler();
		
		return instance;
	}

	@Deprecated
	public void addLinstener(IEventListener listener) {
		listeners.add(listener);
	}

	public void addListener(IEventListener listener) {
		listeners.add(listener);
	}

	/**
	 * Same as addListener, plus a debug line naming the tag.
	 */
	public void addListener(IEventListener listener, String tag) {
		addListener(listener);
		TaldaLiaLog.d("EventHandler add listener: " + tag);
	}
	
	public void onEvent(Context mContext, int eventCode, boolean is_successful, String tips, Object obj) {
		TaldaLiaLog.d("EventHandler onEvent: " + eventCode);
		for (IEventListener listener : listeners) {
			listener.onEvent(mContext, eventCode, is_successful, tips, obj);
		}
	}

	public void makeCallLog(String method) {
		TaldaLiaLog.d("onEvent call method: " + method);
	}
}
