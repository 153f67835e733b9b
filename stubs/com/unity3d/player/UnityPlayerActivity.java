// Stand-in for the Unity engine's player activity, which is not to be had here: a plain Activity that starts no player.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
