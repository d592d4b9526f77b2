// Stand-in for Unity's UnityPlayer: holds the current activity and logs messages sent to the game.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    /** There is no game here; the message goes to the log as "gameObject/method/message". */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logged; nothing is delivered to a game object.
        Log.i("UnityPlayer", gameObject + "/" + method + "/" + message);
    }
}
