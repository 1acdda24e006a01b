package com.velbeto.khelounity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in: the history screen belongs to the rest of the app, outside these files. It only opens,
 * so that the screens here can start it.
 */
public class SakibulHistoryActivity extends AppCompatActivity {
}
