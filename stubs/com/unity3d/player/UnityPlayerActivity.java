// Stand-in for the Unity engine's activity, which is not rebuilt here: it only shows a plain view.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows a blank view, unlike Unity's activity, which shows its player.
        setContentView(new View(this));
    }
}
