package org.cocos2dx.cpp;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxSound;

/**
 * Preloads the note sounds in assets/notes/ through the engine, so the first notes play without
 * a delay.
 */
public class SoundNotePlayer {

    private static final String NOTES_DIR = "notes";

    /**
     * Returns at once; the preload runs on its own thread, off the UI thread.
     */
    public static void startPreload(final Context context, final Cocos2dxSound sound) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (String name : context.getAssets().list(NOTES_DIR)) {
                        sound.preloadEffect(NOTES_DIR + "/" + name);
                    }
                } catch (IOException e) {
                    Log.e("SoundNotePlayer", "preload failed", e);
                }
            }
        }).start();
    }
}
