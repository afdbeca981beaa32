/*
 * A mutable holder for one int ad type, which stays 0 until setAdType is called.
 */
package com.adsmogo.controller.adsmogoconfigsource;

/** The core's settings: ad type 2 is a banner, 128 an interstitial. */
public class AdsMogoConfigCenter {
	private int adType;

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}
}
