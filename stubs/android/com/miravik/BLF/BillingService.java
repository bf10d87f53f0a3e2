/*
 * Stand-in for the in-app billing service (a billing service this build can't reach): an empty
 * Service, so that starting it works. BillingHelper answers every purchase unpaid.
 */
package com.miravik.BLF;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BillingService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
