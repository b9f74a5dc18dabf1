package org.cocos2dx.cpp;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity with its Play Games helper, which is created with the activity and connected
 * only when the game asks (ConnectGPG).
 */
public abstract class BaseGameActivity extends Cocos2dxActivity {

	protected GameHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new GameHelper(this);
	}

	public GameHelper getGameHelper() {
		return mHelper;
	}
}
