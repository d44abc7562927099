/*
 * Android entry activity that sets up the platform hooks, builds the libGDX game view inside a
 * RelativeLayout, and passes activity results and lifecycle events on to those hooks. onCreate
 * fills the static fields (instance, StoreRegistry.backend and purchaseListener, both listeners,
 * and AndroidPlatform's activity, handler and layout) before initializeForView, so they already
 * exist when the game view is built. onActivityResult handles saved-game extras and the sign-in
 * request code before anything reaches the superclass. onPause, onResume and onDestroy forward to
 * StoreRegistry, and onDestroy also releases the billing client that AndroidPlatform creates.
 */
package com.galtevik.idleninjaprime;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.auth.api.signin.d;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.c.q;
import com.galtevik.idleninjaprime.billing.StoreBackend;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.core.GameListener;
import com.galtevik.idleninjaprime.core.StartupLoader;
import com.galtevik.idleninjaprime.core.StoreService;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.game.DarkShogunReward;

public class AndroidLauncher extends com.badlogic.gdx.backends.android.AndroidApplication {
    /**
     * Set in onCreate; AndroidPlatform.enterImmersiveMode reaches the activity through this field.
     */
    public static AndroidLauncher instance;
    public static View gameView;
    private boolean resolvingError=false;
    /**
     * Shared with AndroidPlatform, whose onBackgrounded and onForegrounded drive the offerwall
     * through this object.
     */
    public static OfferwallListener offerwallListener;
	public static AdEventListener ironSourceListener;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Gdx.app.log("MyTag", "    onActivityResult: "+requestCode+" " + resultCode);
		// Results that carry either saved-game extra return early, so they never reach the sign-in
		// handling or super.onActivityResult.
		if(data!=null){
			if(data.hasExtra("com.google.android.gms.games.SNAPSHOT_METADATA")){
				// Reloading the cloud save is skipped until the splash is done and a backend
				// exists.
				if(SharedAssets.splashDone && StoreRegistry.backend!=null){
					StoreRegistry.backend.readCloudSave();
				}
				return;
			}
			if(data.hasExtra("com.google.android.gms.games.SNAPSHOT_NEW")){
				return;
			}	
		}
		// RC_SIGN_IN is the request code that AndroidPlatform.startSignIn passes to
		// startActivityForResult.
		if (requestCode == AndroidPlatform.RC_SIGN_IN) {
			d result = com.google.android.gms.auth.api.a_2.h.a(data);
			if (result.c()) {
				AndroidPlatform.signInAccount=result.a();
				if(StoreRegistry.purchaseListener!=null){
					StoreRegistry.purchaseListener.cancelPendingRequest();
				}
			} else {
				String message = result.b().a();
				// A missing or empty message falls back to the localized signin_other_error text,
				// so the dialog always has something to show.
				if (message == null || message.isEmpty()) {
					message = getString(R.string.signin_other_error);
				}
				new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
			}
		}
		// The superclass is skipped only when pendingFlag is true and a billing client exists;
		// onCreate leaves pendingFlag true after the game view is built.
		if(StartupLoader.pendingFlag && AndroidPlatform.billingClient!=null)return;
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The backend and purchase listener are created here, before the view exists, so calls
		// made while the game initializes can find them.
		instance = AndroidLauncher.this;
		StoreRegistry.backend=new AndroidPlatform();
		StoreRegistry.backend.type= StoreBackend.StoreType.android;
		StoreRegistry.purchaseListener=new StoreService();
		DarkShogunReward.giveVideoPending=false;
		offerwallListener=new OfferwallListener();
		ironSourceListener=new AdEventListener();
		q.a(ironSourceListener);
		q.a(offerwallListener);

		q.a(this, true);
		SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
		q.a(this,"YOUR_IRONSOURCE_APP_KEY", q.a_2.OFFERWALL, q.a_2.REWARDED_VIDEO);

		// requestWindowFeature must run before setContentView, otherwise Android throws, so the
		// window setup stays ahead of the layout code below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useWakelock=true;
		config.useAccelerometer=false;
		config.useCompass=false;
		config.useImmersiveMode=true;
		AndroidPlatform.activity = this;
		// A no-argument Handler binds to the calling thread's looper, here the main thread, so
		// AndroidPlatform's handler.post calls run on the UI thread.
		AndroidPlatform.handler  =new Handler();
		AndroidPlatform.layout  =new RelativeLayout(this);

		// pendingFlag is false only while initializeForView builds the view, and is set to true
		// once it returns.
		StartupLoader.pendingFlag=false;
		gameView=initializeForView(new GameListener(),config);
		StartupLoader.pendingFlag=true;
		Gdx.input.setCatchBackKey(true);
		// The game view is wrapped in AndroidPlatform.layout, so other views can be added beside
		// it later.
		AndroidPlatform.layout.addView(gameView);
		setContentView(AndroidPlatform.layout);
	}

	@Override
	public void onDestroy() {
		StoreRegistry.onStop();
		if (AndroidPlatform.billingClient != null){
			// Exceptions from releasing the client are only printed, so the field is cleared and
			// super.onDestroy still runs.
			try{AndroidPlatform.billingClient.a();}catch(Exception e){e.printStackTrace();}
		}
		AndroidPlatform.billingClient = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		StoreRegistry.onDestroy();
		super.onPause();
		q.b(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// activity is reassigned on each resume, so AndroidPlatform always points at the live
		// activity.
		AndroidPlatform.activity = this;
		StoreRegistry.onCreate();
		q.a(this);
	}

	  @Override
	  protected void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        // The flag is written under the key resolving_error so that it travels in the
	        // instance-state bundle.
	        outState.putBoolean("resolving_error", resolvingError);
	    }

	  @Override
	  protected void onStart() {
	      super.onStart();
	  }

	  @Override
	  protected void onStop() {
	     super.onStop();
	  }
}
