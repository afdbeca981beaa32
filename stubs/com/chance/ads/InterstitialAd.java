// Stand-in for the ad network's SDK: an interstitial that answers loadAd itself, later.
package com.chance.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chance.exception.PBException;
import com.chance.listener.AdListener;

public class InterstitialAd {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String publisherId = "";
	private AdListener adListener;
	private boolean ready;
	private Dialog dialog;

	public InterstitialAd(Activity activity) {
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	public void setPlacementID(String placementID) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** This stand-in never loads again by itself. */
	public void donotReloadAfterClose() {
	}

	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(publisherId)) {
					adListener.onFailedToReceiveAd(new PBException(1));
				} else {
					ready = true;
					adListener.onReceiveAd();
				}
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void setCloseMode(int closeMode) {
	}

	public void showFloatView(Activity activity) throws PBException {
		if (!ready) {
			throw new PBException(2);
		}
		ready = false;
		dialog = new Dialog(activity);
		dialog.setTitle("Ad");
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface shown) {
				adListener.onDismissScreen();
			}
		});
		dialog.show();
		adListener.onPresentScreen();
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
