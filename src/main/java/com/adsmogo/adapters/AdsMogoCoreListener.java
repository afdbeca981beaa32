/*
 * Callbacks an adapter uses to report to the core: banner outcomes through requestAdSuccess or
 * requestAdFail, and interstitial load, show and close through the three onInterstitial methods.
 */
package com.adsmogo.adapters;

import android.view.ViewGroup;

/** Where an adapter reports to the core. */
public interface AdsMogoCoreListener {
	void requestAdSuccess(ViewGroup adView, int type);

	void requestAdSuccess(ViewGroup adView, int type, int width, int height);

	void requestAdFail(ViewGroup adView);

	void onInterstitialRequestResult(boolean isSucceed);

	void onInterstitialShowSucceed();

	void onInterstitialClosed(boolean isClickClose);
}
