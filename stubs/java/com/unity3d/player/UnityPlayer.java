/*
 * Stand-in for the Unity engine's player class (com.unity3d.player.UnityPlayer), which a Unity game provides at run
 * time. Only the members the profiler bridges call: the game's current activity, and UnitySendMessage, which here
 * records each message (receiver object, method, text) instead of handing it to the engine's scripts.
 */
package com.unity3d.player;

import android.app.Activity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

    /** The Unity game's activity; the host sets it when the activity is created. */
    public static Activity currentActivity;

    /** What UnitySendMessage received, in order: {gameObject, methodName, message}. */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        messages.add(new String[]{gameObject, methodName, message});
    }
}
