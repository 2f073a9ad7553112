/*
 * Stand-in for the reward-video ad SDK's listener (an ad service, not rebuilt here): only the
 * callbacks that the app implements.
 */
package com.qq.e.o.ads.v2.ads.video;

import com.qq.e.o.ads.v2.error.AdError;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onADPresentLP(int code, String info);

    void onADClicked();

    void onVideoComplete();

    void onReward();

    void onADClosed();

    void onFailed(int code, AdError error);

    void onSuccess(int code);

    void onSkippedVideo();

    void onPreload();
}
