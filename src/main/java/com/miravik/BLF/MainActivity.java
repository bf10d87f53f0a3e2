/*
 * In onCreate it starts BillingService and hands mTransactionHandler to BillingHelper, so the
 * handler is registered before any purchase is requested. A click checks BillingHelper for billing
 * support and requests the product id "blf_in_app_purchase", or else shows an alert. Whatever
 * message the handler receives, it reads BillingHelper.latestPurchase and shows either the bought
 * or the not-completed dialog.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

/**
 * Buys an extra transfer through in-app billing, as CreateLeague buys its purchase.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	Button buy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		buy = (Button) findViewById(R.id.button1);
		buy.setOnClickListener(this);
		startService(new Intent(this, BillingService.class));
		BillingHelper.setCompletedHandler(mTransactionHandler);
	}

	@Override
	public void onClick(View v) {
		if (BillingHelper.isBillingSupported()) {
			BillingHelper.requestPurchase(this, "blf_in_app_purchase");
		} else {
			showAlert("Not Supported");
		}
	}

	void showAlert(String message) {
		new AlertDialog.Builder(this).setTitle("BLF").setMessage(message).setPositiveButton("OK", null).show();
	}

	public Handler mTransactionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (BillingHelper.latestPurchase.isPurchased()) {
				showAlert("Transfer gekauft");
			} else {
				showAlert("Kauf nicht abgeschlossen");
			}
		}
	};
}
