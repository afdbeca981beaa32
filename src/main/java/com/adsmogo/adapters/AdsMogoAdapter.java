/*
 * Holds what every network adapter shares: a weak link to the core's config, the core listener,
 * the ration it serves, and one timeout Runnable on a main-thread Handler. A subclass starts
 * startTimer or startFullTimer when it requests. sendInterstitialRequestResult stops that timer.
 * If nothing stops it first, requestTimeOut runs on the main looper 30 or 60 seconds later. Every
 * listener call is skipped while no listener is set, so setAdsMogoCoreListener has to come before
 * handle for reports to arrive.
 */
package com.adsmogo.adapters;

import android.os.Handler;
import android.os.Looper;

import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

import java.lang.ref.WeakReference;

/** Base of the ad network adapters: they report to the core's listener until finish(). */
public abstract class AdsMogoAdapter {
	/**
	 * Milliseconds, as postDelayed takes them: 30000 is 30 seconds and 60000 is 60 seconds.
	 */
	private static final int TIMEOUT = 30000;
	private static final int FULL_TIMEOUT = 60000;

	/**
	 * Held weakly, so the adapter does not keep the core alive; get() can return null once the
	 * core is collected.
	 */
	protected WeakReference<AdsMogoConfigInterface> adsMogoConfigInterfaceReference;
	protected AdsMogoCoreListener adsMogoCoreListener;
	private final Ration ration;
	/**
	 * Bound to the main looper, so requestTimeOut always runs on the main thread, whichever thread
	 * started the timer.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * A single shared instance, so removeCallbacks(timeout) cancels every pending post of it.
	 * Calling a start method twice, or both of them, queues it twice until shoutdownTimer runs.
	 */
	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			requestTimeOut();
		}
	};

	public AdsMogoAdapter(AdsMogoConfigInterface adsMogoConfigInterface, Ration ration) {
		adsMogoConfigInterfaceReference = new WeakReference<AdsMogoConfigInterface>(adsMogoConfigInterface);
		this.ration = ration;
	}

	/**
	 * Starts the request; the example core calls it right after setting the listener.
	 */
	public abstract void handle();

	public abstract Ration click();

	public abstract void requestTimeOut();

	public abstract void finish();

	public void setAdsMogoCoreListener(AdsMogoCoreListener adsMogoCoreListener) {
		this.adsMogoCoreListener = adsMogoCoreListener;
	}

	public Ration getRation() {
		return ration;
	}

	protected void startTimer() {
		handler.postDelayed(timeout, TIMEOUT);
	}

	protected void startFullTimer() {
		handler.postDelayed(timeout, FULL_TIMEOUT);
	}

	protected void shoutdownTimer() {
		handler.removeCallbacks(timeout);
	}

	public void clearCache() {
		shoutdownTimer();
	}

	/**
	 * Does nothing here, so an adapter that does not override it shows nothing and reports
	 * nothing.
	 */
	public void showInterstitialAd() {
	}

	/**
	 * The timer is stopped before reporting, so a result that arrives in time keeps requestTimeOut
	 * from also running later; the show and close helpers leave the timer alone.
	 */
	protected void sendInterstitialRequestResult(boolean isSucceed) {
		shoutdownTimer();
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener.onInterstitialRequestResult(isSucceed);
		}
	}

	protected void sendInterstitialShowSucceed() {
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener.onInterstitialShowSucceed();
		}
	}

	protected void sendInterstitialCloseed(boolean isClickClose) {
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener.onInterstitialClosed(isClickClose);
		}
	}
}
