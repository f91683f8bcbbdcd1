/*
 * Stand-in for the Cocos2d-x engine's sound player (the engine is not served): preloading reads
 * the effect from the assets and gives it a sound id; nothing is played.
 */
package org.cocos2dx.lib;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

public class Cocos2dxSound {

    private final Context mContext;
    private final HashMap<String, Integer> mPathSoundIDMap = new HashMap<String, Integer>();

    public Cocos2dxSound(Context context) {
        mContext = context;
    }

    /**
     * Returns the effect's sound id, or -1 when the asset cannot be read.
     */
    public synchronized int preloadEffect(String path) {
        Integer soundID = mPathSoundIDMap.get(path);
        if (soundID == null) {
            try {
                mContext.getAssets().open(path).close();
            } catch (IOException e) {
                return -1;
            }
            soundID = mPathSoundIDMap.size() + 1;
            mPathSoundIDMap.put(path, soundID);
        }
        return soundID;
    }
}
