// Stand-in for the ad network's SDK: a banner that answers loadAd itself, later.
package com.chance.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.chance.exception.PBException;
import com.chance.listener.AdListener;

public class AdView extends FrameLayout {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String publisherId = "";
	private AdListener adListener;

	public AdView(Activity activity) {
		super(activity);
	}

	public AdView(Activity activity, String placementID) {
		super(activity);
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	public void setDisplayTime(int seconds) {
	}

	public void setRequestInterval(int seconds) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(publisherId)) {
					adListener.onFailedToReceiveAd(new PBException(1));
				} else {
					adListener.onReceiveAd();
					adListener.onPresentScreen();
				}
			}
		});
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
