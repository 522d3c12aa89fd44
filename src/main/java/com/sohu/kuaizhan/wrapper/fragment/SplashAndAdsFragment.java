/*
 * Shows a bundled splash image and fetches an advertisement in the background. After a fixed delay
 * it either shows the ad picture with a seconds countdown or tells the host activity it may move
 * on. onAttach must run first, because it sets up the main-thread handler and the listener that
 * init uses. onCreateView then starts the ad request, builds the timer and the image target, and
 * posts the delayed decision. Each path finishes through endAdsAndSplash, which reports to the
 * host only while it is still attached.
 */
package com.sohu.kuaizhan.wrapper.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.sdk.ResultCallback;
import com.sohu.kuaizhan.wrapper.sdk.api.FSApi;
import com.sohu.kuaizhan.wrapper.sdk.model.Advertise;
import com.sohu.kuaizhan.wrapper.sdk.service.ApplicationService;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import retrofit.Call;

/**
 * Shows the splash picture, then an advertisement with a countdown if one is available.
 */
public class SplashAndAdsFragment extends BaseFragment {
    private static final long SPLASH_DURATION = 2000;
    private static final long ONE_SECOND = 1000;
    private static final long ADS_DURATION = 3000;

    private OnSplashListener mListener;

    private ImageView mIvContentPic;
    private TextView mTvCountDown;
    private Handler mMainHandler;
    CountDownTimer mCountDownTimer;
    /**
     * Kept in a field so the image target stays reachable while Picasso loads, since Picasso holds
     * targets weakly, and so onDetach can cancel that exact request.
     */
    Target mTarget;

    /**
     * Set only in the response's onSuccess and read once by the delayed task, so an ad that
     * arrives after SPLASH_DURATION is never shown.
     */
    Advertise mAdvertise;

    public static SplashAndAdsFragment newInstance() {
        return new SplashAndAdsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_splash_and_ads, container, false);
        mIvContentPic = root.findViewById(R.id.splash_and_ads);
        mTvCountDown = root.findViewById(R.id.ads_count_down);

        mIvContentPic.setImageResource(R.drawable.splash);

        init();
        return root;
    }

    private void init() {
        getAdsInfo();
        mCountDownTimer
                = new CountDownTimer(ADS_DURATION, ONE_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors, so 2980 ms left shows 2.
                mTvCountDown.setText(String.valueOf( millisUntilFinished / ONE_SECOND));
            }

            @Override
            public void onFinish() {
                endAdsAndSplash();
            }
        };

        mTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                mIvContentPic.setImageBitmap(bitmap);
                // The countdown appears only once the ad picture is ready, starting at
                // ADS_DURATION / ONE_SECOND = 3 until the timer's ticks replace it.
                mTvCountDown.setVisibility(View.VISIBLE);
                mTvCountDown.setText(String.valueOf(ADS_DURATION / ONE_SECOND));
                mCountDownTimer.start();
            }

            // An ad picture that can't be loaded ends the splash without the ad.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                endAdsAndSplash();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        // Tells the host the splash has begun before the delay is posted; this needs mListener, so
        // onAttach must already have run.
        mListener.onSplashAndAdsStart();
        // After SPLASH_DURATION the task checks whether the ad response has arrived by then; with
        // no ad the splash ends with no ad step.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("advertise", "run");
                if (mAdvertise != null) {
                    doShowAds(mAdvertise);
                } else {
                    endAdsAndSplash();
                }
            }
        }, SPLASH_DURATION);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMainHandler = new Handler(Looper.getMainLooper());

        try {
            // The host activity must implement OnSplashListener; any other host fails here at
            // attach, with a message naming that host.
            mListener = (OnSplashListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnSplashListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The countdown, the posted splash task and the ad picture's load are stopped; clearing
        // these keeps anything still under way from reaching a detached host.
        mCountDownTimer.cancel();
        Picasso.with(getActivity()).cancelRequest(mTarget);
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
        mListener = null;
    }

    private void getAdsInfo() {
        ApplicationService adService = FSApi.getHttpClient().getService(ApplicationService.class);
        Call<Advertise> adCall = adService.getAdvertise(KZApplication.getInstance().getSiteId());
        // The request runs asynchronously; this method returns at once and the splash timing does
        // not wait for it.
        adCall.enqueue(new ResultCallback<Advertise>() {
            @Override
            public void onSuccess(Advertise data) {
                mAdvertise = data;
            }
        });
    }

    public void endAdsAndSplash() {
        // Null after onDetach, so a timer finish or image failure that arrives late reports
        // nothing.
        if (mListener != null) {
            mListener.onSplashAndAdsEnd();
        }
    }

    private void doShowAds(Advertise advertise) {
        long curTime = System.currentTimeMillis();
        // The ad needs a non-empty adUrl and a current time within startTime..endTime inclusive;
        // with startTime 1000, endTime 5000 and now 6000 the splash ends instead.
        if (advertise == null || TextUtils.isEmpty(advertise.adUrl)
                || curTime < advertise.startTime  || curTime > advertise.endTime) {
            endAdsAndSplash();
        } else {
            // Both fields are cleared in onDetach, so a null here means the fragment has left its
            // host and no image load is started.
            if (mMainHandler != null && mListener != null) {
                Picasso.with(getActivity()).load(advertise.adUrl).into(mTarget);
            } else {
                endAdsAndSplash();
            }

        }
    }

    /**
     * Callbacks the host activity receives: start when the splash begins, end when the splash and
     * any ad are finished.
     */
    public interface OnSplashListener {
        void onSplashAndAdsStart();
        void onSplashAndAdsEnd();
    }


}
