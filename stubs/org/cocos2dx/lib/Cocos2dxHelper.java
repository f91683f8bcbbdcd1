/*
 * Stand-in for the Cocos2d-x engine's helper (the engine is not served): it holds the sound
 * player that the activity creates.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

    private static Cocos2dxSound sCocos2dSound = null;

    public static void init(Activity activity) {
        sCocos2dSound = new Cocos2dxSound(activity);
    }

    public static Cocos2dxSound getCocos2dxSound() {
        return sCocos2dSound;
    }
}
