// Stand-in for the game screen, which the game's engine runs in the full app; the engine is not
// part of this project. An empty Activity, so the splash has a screen to open.
package com.lorranor.puzzle.activity;

import android.app.Activity;

public class AppActivity extends Activity {
}
