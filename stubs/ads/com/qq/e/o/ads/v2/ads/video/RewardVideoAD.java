/*
 * Stand-in for the reward-video ad SDK (an ad service, not rebuilt here): it shows no ad and lets
 * the app run as a watched ad would. preloadAD() reports onPreload(), after which isPreloaded()
 * is true; showAD() reports onADShow(), onReward() and onADClosed(); loadAD() reports onADLoad();
 * destroy() ends it.
 */
package com.qq.e.o.ads.v2.ads.video;

import android.app.Activity;

import java.util.Map;

public class RewardVideoAD {
    private RewardVideoADListener listener;
    private boolean preloaded;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void setRewardParams(Map<String, String> params) {
    }

    public void preloadAD() {
        preloaded = true;
        listener.onPreload();
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public void loadAD() {
        listener.onADLoad();
    }

    public void showAD(Activity activity) {
        preloaded = false;
        listener.onADShow();
        listener.onReward();
        listener.onADClosed();
    }

    public void destroy() {
        preloaded = false;
    }
}
