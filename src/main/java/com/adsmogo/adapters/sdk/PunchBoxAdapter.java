/*
 * Adapts the SDK's AdView to the AdsMogo adapter lifecycle. handle() resolves the config
 * interface, activity and config center from weak references, reads two ids from the ration's JSON
 * key, and for ad type 2 starts the timer and loads a view. Every result reaches the core listener
 * through sendResult, which stops the timer and then clears the listener, so only the first
 * outcome of a request is delivered. Later failure, timeout or present callbacks then do nothing,
 * and clearCache destroys the view.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;
import com.chance.ads.AdRequest;
import com.chance.ads.AdView;
import com.chance.exception.PBException;
import com.chance.listener.AdListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * PunchBoxIWA
 */
public class PunchBoxAdapter extends AdsMogoAdapter implements AdListener {
	private String mPunchBoxID = "";
	private String placementID = "";
	private AdView adView;

	public PunchBoxAdapter(AdsMogoConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	/**
	 * Kept as a field so sendResult can check the activity handle resolved; it stays null if
	 * handle returned before that point, which makes sendResult a no-op.
	 */
	private Activity activity;

	private AdsMogoConfigInterface adsMogoConfigInterface;

	private AdsMogoConfigCenter configCenter;

	@Override
	public void handle() {

		// Each missing link returns silently, so the core gets neither success nor failure from
		// this adapter in that case.
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface == null) {
			return;
		}
		WeakReference<Activity> weakReference = adsMogoConfigInterface.getActivityReference();
		if (weakReference == null) {
			return;
		}
		activity = weakReference.get();
		if (activity == null) {
			return;
		}
		configCenter = adsMogoConfigInterface.getAdsMogoConfigCenter();
		if (configCenter == null) {
			return;
		}
		try {
			JSONObject key = new JSONObject(getRation().key);
			// getString throws when a field is absent, so a key lacking either mPunchBoxID or
			// placementID fails the request through the catch below.
			mPunchBoxID = key.getString("mPunchBoxID");

			placementID = key.getString("placementID");
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "PunchBoxAdapter get key err:" + e);
			sendResult(false, null);
			return;
		}

		// Only ad type 2 is loaded here; for any other type handle ends with no request, timer or
		// result.
		if (configCenter.getAdType() == 2) {
			// The timer starts before the other-sizes check, so the early failure below still
			// passes through sendResult, which shuts it down.
			startTimer();
			// banner is only requested when other sizes are allowed
			if (!adsMogoConfigInterface.getIsOtherSizes()) {
				sendResult(false, adView);
				return;
			}
			// An empty placement id selects the constructor that takes only the activity.
			if (TextUtils.isEmpty(placementID)) {
				adView = new AdView(activity);
			} else {
				adView = new AdView(activity, placementID);
			}
			adView.setPublisherId(mPunchBoxID);
			adView.setDisplayTime(601);
			adView.setRequestInterval(601);
			adView.loadAd(new AdRequest());
			adView.setAdListener(this);
		}
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "PunchBoxAdapter time out");
		// If a result was already sent, the listener is null and this failure is dropped.
		sendResult(false, adView);
	}

	@Override
	public void finish() {
		if (adsMogoCoreListener != null) {
			// Clearing the listener makes any late SDK callback that reaches sendResult return
			// without reporting.
			adsMogoCoreListener = null;
		}
		L.d("AdsMOGO SDK", "PunchBoxAdapter Finished");
	}

	@Override
	public void clearCache() {
		if (adView != null) {
			adView.destroy();
		}
		super.clearCache();
	}

	@Override
	public void onDismissScreen() {
		L.i("AdsMOGO SDK", "PunchBox onDismissScreen");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onFailedToReceiveAd(PBException ex) {
		L.d("AdsMOGO SDK", "PunchBox 失败代码: " + ex.getErrorCode());
		sendResult(false, adView);

	}

	@Override
	public void onPresentScreen() {
		L.d_developer("AdsMOGO SDK", "onPresentScreen 成功展示在屏幕上");
		// Success is reported on presentation rather than on receipt, since onReceiveAd does
		// nothing, and only for ad type 2.
		if (configCenter.getAdType() == 2)
			sendResult(true, adView);

	}

	@Override
	public void onReceiveAd() {

	}

	/**
	 * The timer is shut down first in every case, even when the activity is gone or the listener
	 * already cleared. On success, ad type 2 uses the four-argument requestAdSuccess and 128 the
	 * two-argument one; any other type reports nothing.
	 */
	private void sendResult(boolean isSucceed, ViewGroup adView) {
		shoutdownTimer();
		if (activity == null) {
			return;
		}
		if (activity.isFinishing() || adsMogoCoreListener == null) {
			return;
		}
		if (!isSucceed) {
			adsMogoCoreListener.requestAdFail(adView);
		} else {
			if (configCenter.getAdType() == 2) {
				adsMogoCoreListener.requestAdSuccess(adView, 79, -2, -2);
			} else if (configCenter.getAdType() == 128) {
				adsMogoCoreListener.requestAdSuccess(adView, 79);
			}
		}
		adsMogoCoreListener = null;
	}
}
