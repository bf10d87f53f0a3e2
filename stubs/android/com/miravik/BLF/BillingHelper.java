/*
 * Stand-in for in-app billing: a purchase is recorded as latestPurchase, unpaid, and the completed
 * handler is told. Nothing here marks a purchase paid.
 */
package com.miravik.BLF;

import android.content.Context;
import android.os.Handler;

public class BillingHelper {

	public static Purchase latestPurchase;
	private static Handler mCompletedHandler;

	public static void setCompletedHandler(Handler handler) {
		mCompletedHandler = handler;
	}

	public static boolean isBillingSupported() {
		return true;
	}

	public static void requestPurchase(Context activityContext, String itemId) {
		latestPurchase = new Purchase(itemId);
		if (mCompletedHandler != null) {
			mCompletedHandler.sendEmptyMessage(0);
		}
	}

	public static class Purchase {
		public final String productId;

		Purchase(String productId) {
			this.productId = productId;
		}

		public boolean isPurchased() {
			return false;
		}
	}
}
