/*
 * Empty subclass of the support-library Fragment that adds no behaviour of its own.
 */
package com.bravonia.fragments;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
