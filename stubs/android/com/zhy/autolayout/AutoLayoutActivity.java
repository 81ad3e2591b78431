// Stand-in for AutoLayout's AutoLayoutActivity (com.zhy.autolayout, not served here): a plain AppCompatActivity; views are scaled where the code calls AutoUtils.autoSize.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
