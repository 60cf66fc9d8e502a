/*
 * Extends the shared C2DM_Activity and only wraps its base context with BaseContextWrapper;
 * onCreate adds nothing to the parent.
 */
package com.application.game.scopa;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseContextWrapper;

public class C2DM_Activity extends com.application.common.C2DM_Activity {

	@Override
	public void attachBaseContext(Context newBase) {
		super.attachBaseContext(BaseContextWrapper.wrap(newBase));
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
    }
}
