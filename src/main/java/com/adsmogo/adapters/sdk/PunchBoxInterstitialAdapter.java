/*
 * Loads an SDK InterstitialAd for ad type 128 and reports its progress to the AdsMogo core.
 * handle() reads two ids from the ration's JSON key, starts the full timer and begins loading.
 * onReceiveAd reports readiness, while onFailedToReceiveAd and requestTimeOut report failure, all
 * through sendInterstitialRequestResult. Showing is a later, separate call: showInterstitialAd
 * relies on handle having stored adsMogoConfigInterface and created ad. onPresentScreen and
 * onDismissScreen report show and close, and finish destroys the ad and drops the listener.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;
import com.chance.ads.AdRequest;
import com.chance.ads.InterstitialAd;
import com.chance.exception.PBException;
import com.chance.listener.AdListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * PunchBoxIWA
 */
public class PunchBoxInterstitialAdapter extends AdsMogoAdapter implements AdListener {
	private String mPunchBoxID = "";
	private String placementID = "";
	private InterstitialAd ad;

	public PunchBoxInterstitialAdapter(AdsMogoConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	/**
	 * Set in handle and reused by showInterstitialAd to reach the activity again at show time.
	 */
	private AdsMogoConfigInterface adsMogoConfigInterface;

	private AdsMogoConfigCenter configCenter;

	@Override
	public void handle() {
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface == null) {
			return;
		}
		WeakReference<Activity> weakReference = adsMogoConfigInterface.getActivityReference();
		if (weakReference == null) {
			return;
		}
		// Held only locally; showInterstitialAd re-reads the weak reference so it shows on
		// whatever activity is current then.
		Activity activity = weakReference.get();
		if (activity == null) {
			return;
		}
		configCenter = adsMogoConfigInterface.getAdsMogoConfigCenter();
		if (configCenter == null) {
			return;
		}
		try {
			JSONObject key = new JSONObject(getRation().key);
			// Both fields are required; getString throws on a missing one and the failure is
			// reported as a request result.
			mPunchBoxID = key.getString("mPunchBoxID");

			placementID = key.getString("placementID");
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "PunchBoxAdapter get key err:" + e);
			sendInterstitialRequestResult(false);
			return;
		}

		// Other ad types return here with no timer started and no result sent.
		if (configCenter.getAdType() == 128) {
			startFullTimer();
			ad = new InterstitialAd(activity);
			ad.setPublisherId(mPunchBoxID);
			ad.setPlacementID(placementID);
			ad.setAdListener(this);
			// 如果不想用mogo的重复缓存,可以调用这个方法
			ad.donotReloadAfterClose();
			ad.loadAd(new AdRequest());
		}
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "PunchBoxAdapter time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void finish() {
		if (ad != null) {
			ad.destroy();
		}
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener = null;
		}
		L.d("AdsMOGO SDK", "PunchBoxAdapter Finished");
	}

	@Override
	public void onDismissScreen() {
		L.i("AdsMOGO SDK", "PunchBox onDismissScreen");
		// The close is forwarded with false and only for ad type 128.
		if (configCenter.getAdType() == 128) {
			sendInterstitialCloseed(false);
		}
	}

	@Override
	public void onFailedToReceiveAd(PBException ex) {
		L.d("AdsMOGO SDK", "PunchBox 失败代码: " + ex.getErrorCode());
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onPresentScreen() {
		L.d_developer("AdsMOGO SDK", "onPresentScreen 成功展示在屏幕上");
		if (configCenter.getAdType() == 128) {
			sendInterstitialShowSucceed();
		}
	}

	@Override
	public void onReceiveAd() {
		// Readiness is signalled on receipt, not on presentation, so the core can call
		// showInterstitialAd afterwards.
		if (configCenter.getAdType() == 128)
			sendReadyed();
	}

	private void sendReadyed() {
		sendInterstitialRequestResult(true);
	}

	@Override
	public void showInterstitialAd() {
		WeakReference<Activity> weakReference = adsMogoConfigInterface.getActivityReference();
		if (weakReference == null) {
			return;
		}
		Activity activity = weakReference.get();
		if (activity == null) {
			return;
		}
		// A missing or finishing activity ends the call without reporting anything.
		if (activity.isFinishing()) {
			return;
		}
		super.showInterstitialAd();

		try {
			// An ad that is not ready, or a PBException from showing, is reported as a failed
			// request rather than a failed show.
			if (ad.isReady()) {
				ad.setCloseMode(1);
				ad.showFloatView(activity);
			} else {
				L.e("AdsMOGO SDK", "punchbox is not ready");
				sendInterstitialRequestResult(false);
			}

		} catch (PBException e) {
			e.printStackTrace();
			sendInterstitialRequestResult(false);
		}
	}
}
