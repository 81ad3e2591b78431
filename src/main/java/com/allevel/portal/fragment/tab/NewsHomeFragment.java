package com.allevel.portal.fragment.tab;

import com.allevel.portal.base.BaseFragment;

public class NewsHomeFragment extends BaseFragment {

}
