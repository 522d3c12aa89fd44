/*
 * Helpers that let a fragment open another activity from its host, either keeping the host or
 * finishing it right after the start call so that it leaves the back stack.
 */
package com.sohu.kuaizhan.wrapper.fragment;

import android.app.Fragment;
import android.content.Intent;

import com.sohu.kuaizhan.wrapper.Constants;

/**
 * BaseFragment
 * <p/>
 * Common methods of Fragment
 */
public class BaseFragment extends Fragment {

    public void goActivity(Class<?> clz) {
        Intent toActivity = new Intent(getActivity(), clz);
        getActivity().startActivity(toActivity);
    }

    public void goActivityAndFinish(Class<?> clz) {
        Intent toActivity = new Intent(getActivity(), clz);
        getActivity().startActivity(toActivity);
        getActivity().finish();
    }

    public void goActivityAndFinish(Class<?> clz, Intent data) {
        Intent toActivity = new Intent(getActivity(), clz);
        // The whole data Intent is nested as one extra under Constants.EXTRA, so the receiving
        // activity must read it back as an Intent.
        toActivity.putExtra(Constants.EXTRA, data);
        getActivity().startActivity(toActivity);
        getActivity().finish();
    }
}
