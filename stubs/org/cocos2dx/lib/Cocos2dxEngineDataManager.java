/*
 * Stand-in for the Cocos2d-x engine's data manager (the engine is not served): there is no
 * engine data to turn off.
 */
package org.cocos2dx.lib;

public class Cocos2dxEngineDataManager {

    public static void disable() {
    }
}
