/*
 * Empty common superclass for the app's support-library fragments, adding no behavior.
 */
package com.allevel.portal.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
