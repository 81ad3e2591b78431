package com.allevel.portal.fragment.tab;

import android.support.v4.app.Fragment;

/**
 * Unlike the other tab pages, this extends the support Fragment directly, not BaseFragment.
 */
public class NewsUserFragment extends Fragment {

}
