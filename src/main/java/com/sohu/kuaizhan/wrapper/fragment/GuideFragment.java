/*
 * Shows the guide layout and reports to the host activity through OnGuideListener: onGuideStart as
 * the view is built, and onGuideEnd when the end button is tapped. The listener is the activity
 * itself. It is set on attach and cleared on detach, so a tap after detach is dropped.
 */
package com.sohu.kuaizhan.wrapper.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.kuaizhan.wrapper.R;

/**
 * Shows the guide picture with a button that ends the guide.
 */
public class GuideFragment extends BaseFragment {

    private OnGuideListener mListener;

    public static GuideFragment newInstance() {
        return new GuideFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnGuideListener; any other host makes this cast throw.
        mListener = (OnGuideListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_guide, container, false);
        root.findViewById(R.id.guide_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGuideEnd();
                }
            }
        });
        mListener.onGuideStart();
        return root;
    }

    public interface OnGuideListener {
        void onGuideStart();
        void onGuideEnd();
    }
}
