/*
 * Android implementation of StoreBackend covering in-app billing, account sign-in, cloud saves,
 * network time, sharing, toasts and offerwall control. Most UI and billing calls are posted
 * through the static handler, so they run on the main thread, and they use the static activity
 * that AndroidLauncher fills in. Billing runs as startSetup, then queryInventory and
 * queryPurchases, with purchases arriving in a(int, List); each step records its outcome in
 * BillingManager.state. Cloud reads and writes both pass through runWithCloudSave, which opens the
 * snapshot, settles conflicts in resolveSnapshot and stores the chosen snapshot in cloudSnapshot
 * before the caller's onDone runs.
 */
package com.galtevik.idleninjaprime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.billingclient.api.b;
import com.android.billingclient.api.f;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.e.e;
import com.google.android.gms.games.m;
import com.ironsource.c.q;
import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.billing.Logger;
import com.galtevik.idleninjaprime.billing.Product;
import com.galtevik.idleninjaprime.billing.StoreBackend;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.core.StoreService;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.save2.CloudSave;
import com.galtevik.idleninjaprime.atlas.ResultCallback;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AndroidPlatform extends StoreBackend implements f, h {
    final static int RC_SIGN_IN=1056;
	/**
	 * Holds the text of the most recent showToast call.
	 */
	public static String message;
	/**
	 * Created inside startSetup's posted runnable and set back to null by
	 * AndroidLauncher.onDestroy, so every use must allow for null.
	 */
	public static b billingClient;
	/**
	 * Written by isSignedIn, by silent sign-in and by AndroidLauncher.onActivityResult, then read
	 * when building the snapshot clients.
	 */
	public static GoogleSignInAccount signInAccount;
	public static RelativeLayout layout;
	public static Activity activity;
	/**
	 * Assigned only in connect, so connect must run before onSlotChanged uses it.
	 */
	public static com.facebook.a.g analytics;
	private static k purchaseListener;
	public static Handler handler;
	private com.android.billingclient.api.d billingStateListener;
	/**
	 * Shared between runWithCloudSave, which sets it, and the onDone callbacks in writeCloudSave
	 * and readCloudSave, which read it.
	 */
	static com.google.android.gms.games.g.a_2 cloudSnapshot;

	private class NtpTimeTask extends AsyncTask<ResultCallback,Void,Void> {
		@Override
		protected Void doInBackground(ResultCallback... params) {
			ResultCallback onError=params[0];
			Logger.log("   running in background");
			try {
				SntpClient client = new SntpClient();
				if (client.requestTime("pool.ntp.org", 1000)) {
					Logger.log("   got ntp time!");
					// The callback fires only when requestTime succeeds; on failure or an
					// exception the result is just logged and the caller receives nothing.
					onError.onLongResult(client.getOffset() + SystemClock.elapsedRealtime() - client.getSyncTime());
				} else {
					Logger.log("   failed to get ntp time!");
				}
			} catch (Exception e) {
				Logger.log("   async exception: " + e.getMessage());
			}
			return null;
		}

	}

	@Override
	public int getPendingCount() {
		return 106;
	}

	@Override
	public int getDayNumber(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// every year counted as 366 days so the number only grows
		int yearDays = calendar.get(Calendar.YEAR) * 366;
		return calendar.get(Calendar.DAY_OF_YEAR) + yearDays;
	}

	@Override
	public boolean isProductAvailable(String productId) {
		return !q.b(productId)&&q.a();
	}

	@Override
	public void onPause() {
		if(q.c()) {
			StoreRegistry.backend.showToast("Launching Offerwall Interface...");
			q.b();

		}else{
			showToast("Offerwall not available!");
		}
	}

	@Override
	public boolean isRateSupported(){
		boolean installed = true;
		// Returns false when package info for this package name is found, and true only when the
		// lookup throws NameNotFoundException.
		PackageManager pm = activity.getPackageManager();
		try {
		    pm.getPackageInfo("com.galtevik.idleninjaprime", PackageManager.GET_ACTIVITIES);
		    installed=false;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return installed;
	}

	@Override
	public void onBackgrounded(){
		// With both flags cleared, a later credit callback in OfferwallListener is handled as the
		// background case (type 2).
		if(q.c()){
			AndroidLauncher.offerwallListener.showOfferwall();
		}else{
			AndroidLauncher.offerwallListener.syncRequested=false;
			AndroidLauncher.offerwallListener.offerwallOpen=false;
		}
	}

	@Override
	public void onForegrounded(){
		if(q.c()){
			// requestSync sets syncRequested, so the next credit callback is handled as a sync
			// (type 1).
			AndroidLauncher.offerwallListener.requestSync();
		}else{
			showToast("Offerwall not available!");
			AndroidLauncher.offerwallListener.syncRequested=false;
			AndroidLauncher.offerwallListener.offerwallOpen=false;
		}
	}

	@Override
	public String getVersionCode() {
		return "0.9.19";
	}

	@Override
	public boolean isSignedIn() {
		// Checking also refreshes signInAccount, so calling isSignedIn updates the shared account.
		signInAccount=com.google.android.gms.auth.api.signin.a_2.a(activity);
		return signInAccount!=null;
	}
	
	@Override
	public void connect() {
		analytics = com.facebook.a.g.a(activity);
	}

	@Override
	public void enterImmersiveMode() {
		AndroidLauncher.instance.useImmersiveMode(true);
	}
		
	@Override
	public void signIn() {
		// Silent sign-in is tried first; the interactive flow starts only if it fails, and its
		// result comes back to AndroidLauncher.onActivityResult under RC_SIGN_IN.
		if(!isSignedIn()){
			signInSilently();
		}
	}
	
	private void signInSilently() {
		com.google.android.gms.auth.api.signin.GoogleSignInOptions signInOptions = new com.google.android.gms.auth.api.signin.GoogleSignInOptions.a_2(
				com.google.android.gms.auth.api.signin.GoogleSignInOptions.g)
				.a(com.google.android.gms.drive.b.c)
				.c();

		com.google.android.gms.auth.api.signin.a_2.a(activity, signInOptions).b().a(activity, new com.google.android.gms.e.c<GoogleSignInAccount>() {
			@Override
			public void a(com.google.android.gms.e.g<GoogleSignInAccount> task) {
				if (task.a()) {
					// Silent success stores the account directly, without going through
					// onActivityResult.
					signInAccount = task.c();
				} else {
					// silent sign-in failed, fall back to the interactive one
					startSignIn();
				}
			}
		});
	}

	private void startSignIn() {
		StoreRegistry.backend.showToast("Signing in...");
		com.google.android.gms.auth.api.signin.GoogleSignInOptions signInOptions = new com.google.android.gms.auth.api.signin.GoogleSignInOptions.a_2(
				com.google.android.gms.auth.api.signin.GoogleSignInOptions.g)
				.a(com.google.android.gms.drive.b.c)
				.c();
		Intent intent = com.google.android.gms.auth.api.signin.a_2.a(activity, signInOptions).a();
		activity.startActivityForResult(intent, RC_SIGN_IN);
	}

	@Override
	public void shareText(final String highScoreString){
		// Posted to the handler so the chooser is started from the main thread.
		handler.post(new Runnable(){
			@Override
			public void run() {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, highScoreString);
				activity.startActivity(Intent.createChooser(sendIntent, "Share"));
			}});
	}

	@Override
	public long getLastSyncTime() {
		// elapsedRealtime counts milliseconds since boot, including sleep, so values go up but are
		// not wall-clock time.
		return SystemClock.elapsedRealtime();
	}

	@Override
	public void setCallback(ResultCallback onError) {
		// The callback receives the computed time from NtpTimeTask on a worker thread, and only if
		// the request succeeds.
		new NtpTimeTask().execute(onError);
	}
	@Override
	public void setup() {
		activity.moveTaskToBack(true);
	}
	
	@Override
	public void queryInventory(){
		final List<String> skuList = new ArrayList<String>();
	    // The query asks for every product known to BillingManager, identified by its sku.
	    for(int i=0;i<BillingManager.products.size;i++){
	        skuList.add(BillingManager.products.get(i).sku);
	    }
	    j params = j.c().a(skuList).a("inapp").a();
	    purchaseListener = new k() {
	        @Override
	        public void a(int responseCode, List<i> list) {
	            // Any nonzero response code marks billing as not set up and leaves product data
	            // unchanged.
	            if (responseCode != 0) {
		    		BillingManager.state= BillingManager.BillingState.notSetup;
	            } else {
	            	for(i item : list){
	            		String sku=item.a();
					    for(int i=0;i<BillingManager.products.size;i++){
					    	// Each returned item updates only the first product with a matching
					    	// sku; products missing from the reply keep their earlier title and
					    	// price.
					    	if(BillingManager.products.get(i).sku.equals(sku)) {
						    	Product product=BillingManager.products.get(i);
				            	product.title=item.c();
				            	// price in micros, shown with two decimals
				            	long p=item.d()/10000L;
				            	// Both branches below format alike; for example a value of 1990000
				            	// becomes p = 199, which becomes "1" + "." + "99" = "1.99", and p
				            	// = 99 gives "0.99".
				            	if(p<100) product.price="0."+p;
				            	else if(p<1000){
				            		String s = "" + p;
				            		int len=s.length();
				            		product.price=s.substring(0,len-2)+"."+s.substring(len-2,len);
				            	}else{
				            		String s = "" + p;
				            		int len=s.length();
				            		product.price=s.substring(0,len-2)+"."+s.substring(len-2,len);
				            	}
				            	product.description = item.e();
				            	// Only USD and EUR get a currency symbol; any other value leaves
				            	// the price without one.
				            	if(product.description.equals("USD")){
				            		product.price="$"+product.price;
				            	}else if(product.description.equals("EUR")){
				            		product.price="€"+product.price;
				            	}
					    		break;
					    	}
					    }
	            	}
		    		// State becomes emptyInventory after every successful reply, even when no
		    		// items match.
		    		BillingManager.state= BillingManager.BillingState.emptyInventory;
	            }
	        }
	    };
	    billingClient.a(params, purchaseListener);
	}
	
	@Override
	public void startSetup(){
		handler.post(new Runnable(){
		     @Override
		     public void run() {
		    	 // The client is built with this object as its listener, so purchase results
		    	 // arrive in a(int, List) below.
		    	 billingClient = b.a(activity).a(AndroidPlatform.this).a();
		 		 billingStateListener=new com.android.billingclient.api.d(){
					@Override
					public void a(int result) {
						// Only result 0 moves the state on to queryInventory; any other code, and
						// the second callback, set notSetup.
						if (result == 0){
							com.badlogic.gdx.Gdx.app.log("MyTag", "    IAP connected");
				    		BillingManager.state= BillingManager.BillingState.queryInventory;
						} else {
							com.badlogic.gdx.Gdx.app.log("MyTag","Problem setting up In-app Billing: " + result);
							BillingManager.state= BillingManager.BillingState.notSetup;
						}
					}

					@Override
					public void a() {
			    		BillingManager.state= BillingManager.BillingState.notSetup;
					}
				};
			    billingClient.a(billingStateListener);
		     }

		});
	}

	@Override
	public void queryPurchases(){
		handler.post(new Runnable(){
			@Override
			public void run() {
				com.android.billingclient.api.g.a_2 result = billingClient.a("inapp");
				// A nonzero code marks billing as not set up; otherwise every owned purchase is
				// verified and the state moves to completeOrders.
				if (result.a() != 0) {
					BillingManager.state= BillingManager.BillingState.notSetup;
				} else {
					for (com.android.billingclient.api.g purchase : result.b()) {
						verifyPurchase(purchase);
					}
					BillingManager.state= BillingManager.BillingState.completeOrders;
				}
			}
		});
	}

	@Override
	public void a(int responseCode, final List<com.android.billingclient.api.g> purchases){
		// Response codes other than 0, 1 and 7 leave BillingManager.state as it was.
		if (responseCode == 0 && purchases!=null) {
			for (com.android.billingclient.api.g purchase : purchases) {
				handlePurchase(purchase);
				verifyPurchase(purchase);
			}
			BillingManager.state= BillingManager.BillingState.completeOrders;
		} else if (responseCode == 1) {
			// user cancelled the purchase flow
			BillingManager.state= BillingManager.BillingState.readyForPurchase;
		} else if(responseCode == 7){
			showToast("Not synced with Google Play Store!");
			BillingManager.state= BillingManager.BillingState.readyForPurchase;
		}
	}

	/**
	 * Receives the callback from the consume request sent in verifyPurchase; the result is
	 * ignored.
	 */
	@Override
	public void a(int responseCode, String purchaseToken) {
	}

	private void verifyPurchase(final com.android.billingclient.api.g purchase) {
		boolean validated=false;
		try {
	        String base64Key=StoreService.joinedSegments;
	        // This is the key you got in the google play developer page
	        PublicKey key = KeyFactory.getInstance("RSA").
	                generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
	        Signature sig=Signature.getInstance("SHA1withRSA");
	        sig.initVerify(key);
	        sig.update(purchase.d().getBytes());
	        validated=sig.verify(Base64.decode(purchase.e(), Base64.DEFAULT));
			Logger.log("validated "+validated);
		}catch(Exception e){
			Logger.log("error");
		}
		// A failed check or an exception leaves validated false, so nothing is recorded as
		// unfulfilled, but the consume step below still runs for consumable products.
		if (validated){
			BillingManager.addUnfulfilledPurchase(purchase.a(),purchase.b()+"");
		}
		if(BillingManager.isConsumable(purchase.a())) billingClient.a(purchase.c(), this);
	}

	private void handlePurchase(final com.android.billingclient.api.g purchase) {
	}
	
	@Override
	public void launchPurchaseFlow() {
		if(billingClient!=null) {
			com.badlogic.gdx.Gdx.app.log("MyTag", "   posting runnable ");
			handler.post(new Runnable(){
			     @SuppressWarnings("deprecation")
				@Override
			     public void run() {
			    	 // Checked again inside the runnable because AndroidLauncher.onDestroy can set
			    	 // billingClient to null before the posted runnable runs.
			    	 if(billingClient!=null) {
				    	com.badlogic.gdx.Gdx.app.log("MyTag", "    launching purchase flow "+BillingManager.pendingPurchase.sku);
				    	// The product comes from BillingManager.pendingPurchase, which must be set
				    	// before this call; the outcome arrives in a(int, List).
				    	com.android.billingclient.api.e billingFlowParams = com.android.billingclient.api.e.i().a(BillingManager.pendingPurchase.sku).b("inapp").a();
				    	billingClient.a(activity, billingFlowParams);
			    	 }
			     }
			});
		}else{
			com.badlogic.gdx.Gdx.app.log("MyTag", "  Not setup ");
			BillingManager.state= BillingManager.BillingState.notSetup;
		}
	}

  //saving

	@Override
	public void writeCloudSave(final String saveName,final String data, boolean showNotification) {
		if(showNotification)StoreRegistry.backend.showToast("Cloud Saving...");
		com.badlogic.gdx.Gdx.app.log("MyTag", "       cloud saving");

		// The write happens in onDone, once runWithCloudSave has opened the snapshot, resolved any
		// conflict and stored it in cloudSnapshot.
		runWithCloudSave(

			new ResultCallback(){
				@Override
				public void onDone() {
					try {
						// The icon.png asset is decoded into the snapshot's cover image.
						InputStream ins=activity.getAssets().open("icon.png");
						Bitmap snapshotImage = BitmapFactory.decodeStream(ins);
						ins.close();
						saveSnapshot(cloudSnapshot,data.getBytes(), snapshotImage, "Tap Wiz Save").a(new e<com.google.android.gms.games.g.d>() {
							@Override
							public void a(com.google.android.gms.games.g.d d_) {
								StoreRegistry.backend.showToast("Cloud Save Success!");
							}}).a(new com.google.android.gms.e.d() {
								@Override
								public void a(Exception e) {
									StoreRegistry.backend.showToast("Cloud Save Failed!");
								}});
					} catch (Exception e) {
						StoreRegistry.backend.showToast("Cloud Error reading Snapshot");
						Log.e("MyTag", "Error while reading Snapshot.", e);
					}
				}
			}
		);
	}

	// Writes the data and metadata into the snapshot and commits it.
	private com.google.android.gms.e.g<com.google.android.gms.games.g.d> saveSnapshot(com.google.android.gms.games.g.a_2 snapshot, byte[] data, Bitmap coverImage, String desc) {
		// The bytes go into the snapshot's contents first; the commit below sends them together
		// with the new cover image and description.
		snapshot.c().a(data);
	
		// Change the metadata
		com.google.android.gms.games.g.f metadataChange = new com.google.android.gms.games.g.f.a_2()
		        .a(coverImage)
		        .a(desc)
		        .a();
	
		// Commit the operation
		return com.google.android.gms.games.c_2.a(activity, signInAccount).a(snapshot, metadataChange);
	}
	
	public void runWithCloudSave(final ResultCallback run) {
		m ssc = com.google.android.gms.games.c_2.a(activity, AndroidPlatform.signInAccount);
		StoreBackend backend = StoreRegistry.backend;
		// Reads and writes always use the snapshot named CloudSave and create it if it does not
		// exist.
		String saveName="CloudSave";
		boolean createIfNotFound=true;
		ssc.a(saveName,createIfNotFound).a(new com.google.android.gms.e.c<m.a_2<com.google.android.gms.games.g.a_2>>(){
					@Override
					public void a(final com.google.android.gms.e.g<m.a_2<com.google.android.gms.games.g.a_2>> task) {
						// Conflict resolution starts at attempt 0, and cloudSnapshot is assigned
						// before run.onDone, so the callback always sees the resolved snapshot.
						AndroidPlatform.this.resolveSnapshot(task.c(), 0).a(new com.google.android.gms.e.c<com.google.android.gms.games.g.a_2>() {
							@Override
							public void a(com.google.android.gms.e.g<com.google.android.gms.games.g.a_2> task2) {
								cloudSnapshot=task2.c();
								run.onDone();
							}});
					}});
	}

	public com.google.android.gms.e.g<com.google.android.gms.games.g.a_2> resolveSnapshot(m.a_2<com.google.android.gms.games.g.a_2> result, final int attempt) {
	    com.google.android.gms.e.g<com.google.android.gms.games.g.a_2> runner;
	    // When result.a() is false, the method returns the task from failureTcs after passing it
	    // result.b(), and no conflict handling runs.
	    if (!result.a()) {
	        com.google.android.gms.e.h<com.google.android.gms.games.g.a_2> failureTcs = new com.google.android.gms.e.h<>();
	        failureTcs.a(result.b());
	        return failureTcs.a();
	    }

	    m.b details = result.c();
	    com.google.android.gms.games.g.a_2 snapshotA = details.a();
	    com.google.android.gms.games.g.a_2 snapshotB = details.b();

	    // An empty snapshot loses; otherwise the one with the higher parsed value wins.
	    byte[] dataA=new byte[0];
	    byte[] dataB=new byte[0];
	    // If reading A throws, both arrays stay empty and B is chosen; if only B throws, dataB
	    // stays empty and A is chosen.
	    try {
			dataA=snapshotA.c().d();
		    dataB=snapshotB.c().d();
		} catch (IOException e) {
		}
	    boolean useA;
	    if(dataA.length==0){
	    	useA=false;
	    }else if(dataB.length==0){
	    	useA=true;
	    }else{
		    String stringA=new String(dataA);
		    String stringB=new String(dataB);
		    int dayA=CloudSave.parseGems(stringA);
		    int dayB=CloudSave.parseGems(stringB);
		    // Ties go to A; for example, parseGems results of 120 and 80 pick A.
		    useA=dayA>=dayB;
	    }
	    com.google.android.gms.games.g.a_2 selectedSnapshot = useA ? snapshotA : snapshotB;

	    // Resolve the conflict with the chosen snapshot and retry if another conflict comes back.
	    runner = com.google.android.gms.games.c_2.a(AndroidPlatform.activity, signInAccount).a(
	            details.c(), selectedSnapshot).a(new com.google.android.gms.e.a_2<m.a_2<com.google.android.gms.games.g.a_2>, com.google.android.gms.e.g<com.google.android.gms.games.g.a_2>>() {
	        @Override
	        public com.google.android.gms.e.g<com.google.android.gms.games.g.a_2> a(
	                com.google.android.gms.e.g<m.a_2<com.google.android.gms.games.g.a_2>> task) throws Exception {
	            // Each nested conflict calls resolveSnapshot with attempt + 1; the continuation
	            // running at attempt 10 throws, so at most eleven resolutions are tried.
	            if (attempt >= 10) {
	                throw new Exception("Could not resolve snapshot conflicts");
	            }
	            return resolveSnapshot(task.c(), attempt + 1);
	        }
	    });

	    return runner;
	}

	@Override
	public void showToast(final String message){
        // The runnable shows the final parameter, not the static field, so a later call cannot
        // change the text of a toast that is already queued.
        AndroidPlatform.message=message;
		handler.post(new Runnable(){
		     @Override
		     public void run() {
		    	 Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		     }
		     });
	}

	@Override
	public void onSlotChanged(int expansionSlot){
		Bundle params = new Bundle();
	    params.putInt("planetNumber", expansionSlot);
	    // analytics is assigned only in connect, so calling this first would dereference null.
	    analytics.a("expansePlanetCompleted", params);
	}

	@Override
	public boolean isConnecting() {
		ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiinfo = conMgr.getActiveNetworkInfo();
		// True for any active network that is connected or connecting; a null active network gives
		// false.
		return (wifiinfo != null && wifiinfo.isConnectedOrConnecting());
	}

	@Override
	public void onFailure(String message){
		// In debug mode the superclass handles the message; otherwise it goes to q.a.
		if(Analytics.debugMode){
			super.onFailure(message);
		}else{
			q.a(message);
		}
	}

	@Override
	public void readCloudSave() {
		//load previous snapshot
		StoreRegistry.backend.showToast("Checking Cloud...");
		com.badlogic.gdx.Gdx.app.log("MyTag", "       cloud loading");
		runWithCloudSave(
			new ResultCallback(){
				@Override
				public void onDone() {
					try {
						byte[] data=null;
						data=cloudSnapshot.c().d();
						// An empty snapshot sets cloudSaveText to the empty string rather than
						// leaving the previous text in place.
						if(data.length==0){
							CloudSave.cloudSaveText="";
						}else{
							CloudSave.cloudSaveText = new String(data);
						}
						// Called only after cloudSaveText has been set, so the cancelled request
						// never sees stale text.
						StoreService.cancelActiveRequest();
					} catch (Exception e) {
						StoreRegistry.backend.showToast("Cloud Error reading Snapshot");
						Log.e("MyTag", "Error while reading Snapshot.", e);
					}
				}
			}
		);
	}
}
