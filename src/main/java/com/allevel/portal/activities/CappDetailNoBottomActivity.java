/*
 * Reuses the parent activity unchanged and then hides the bottom bar view rlBottom.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.view.View;

import cn.com.allevel.wmh.cnpc.R;

/**
 * 与 CappDetailTopBarActivity 相同（读取 openHttpShare 逐项传入的 extras），只是不显示底部返回栏。
 */
public class CappDetailNoBottomActivity extends CappDetailTopBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GONE also removes the bar's space from the layout, not just its pixels.
        findViewById(R.id.rlBottom).setVisibility(View.GONE);
    }
}
