/*
 * Last guide page. It inflates a layout whose button calls entryApp on the host GuideActivity.
 */
package com.allevel.portal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.activities.GuideActivity;
import com.allevel.portal.base.BaseFragment;

/**
 * 引导页最后一页：点击按钮进入应用。
 */
public class FragmentEntry extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entry, container, false);
        // The fragment must be hosted by a GuideActivity, or the click fails with
        // ClassCastException.
        view.findViewById(R.id.btn_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GuideActivity) getActivity()).entryApp();
            }
        });
        return view;
    }
}
