// Stand-in for Facebook's AppEventsLogger: events go to the Android log only.
package com.facebook.a;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class g {
	public static g a(Context context) {
		return new g();
	}

	public void a(String eventName, Bundle parameters) {
		Log.d("AppEvents", eventName + " " + parameters);
	}
}
