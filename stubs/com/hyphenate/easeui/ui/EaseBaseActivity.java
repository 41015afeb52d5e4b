// EaseUI stand-in (the app's customised copy of Easemob's chat UI kit, rewritten): the base of the chat screens.
package com.hyphenate.easeui.ui;

import android.support.v7.app.AppCompatActivity;

public class EaseBaseActivity extends AppCompatActivity {
}
