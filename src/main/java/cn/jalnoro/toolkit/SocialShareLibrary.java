package cn.jalnoro.toolkit;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Keeps the activity that sharing starts from.
 */
public class SocialShareLibrary {

	private static Cocos2dxActivity m_targetView;

	public static void init(final Cocos2dxActivity targetView)
	{
		m_targetView = targetView;
	}
}
