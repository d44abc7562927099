/*
 * Receives offerwall credit callbacks and reconciles the reported total with DarkShogunReward's
 * credit counters. Two flags record why the callback came: showOfferwall sets offerwallOpen (type
 * 0), requestSync sets syncRequested (type 1), and neither set means a background update (type 2).
 * Each credit or error callback clears both flags, so every request is answered once, and
 * callbacks that arrive before the splash is done or while saving is disabled are dropped.
 */
package com.galtevik.idleninjaprime;

import com.ironsource.c.d.b;
import com.ironsource.c.f.n;
import com.ironsource.c.q;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.game.DarkShogunReward;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.battle3.DialogController;

public class OfferwallListener implements n {
	public boolean offerwallOpen=false;
	public boolean syncRequested=false;
	@Override
	public void a(b error) {
	}

	private void handleOfferwallResult(int value, int type) {
		//get currently owed:
		syncRequested=false;
		offerwallOpen=false;
		int creditsDeserved=DarkShogunReward.creditsDeserved;
		// The previous total is kept in a local before the new total from the callback overwrites
		// it.
		DarkShogunReward.creditsDeserved=value;
		//0=offerwall, 1=sync, 2=background
		if(type==2){
			// A background update saves only when more credits are now deserved than given.
			if(DarkShogunReward.creditsDeserved>DarkShogunReward.creditsGiven)DarkShogunReward.save();
		}else{
			if(type==0||type==1){
				// If the reported total dropped, given is reduced by the same amount; for example,
				// old 50, new 30 and given 40 leave given at 20.
				if(creditsDeserved>0&&DarkShogunReward.creditsDeserved>0&&DarkShogunReward.creditsGiven>0&&creditsDeserved>DarkShogunReward.creditsDeserved){
					//give back credits
					DarkShogunReward.creditsGiven-=creditsDeserved-DarkShogunReward.creditsDeserved;
				}
				if(type==1){
					// A sync reports the outstanding difference, refreshes with update(0.0F) and
					// returns without saving; type 0 goes on to save.
					int creditsOwed=DarkShogunReward.creditsDeserved-DarkShogunReward.creditsGiven;
					StoreRegistry.backend.showToast(NumberFormat.formatNumber((double) creditsOwed)+" Credits found!");
					DarkShogunReward.update(0.0F);
					return;
				}
			}
			if(type==1)DarkShogunReward.showOfferwallStatus();
			DarkShogunReward.save();
		}
	}

	@Override
	public void b(b error) {
		// Errors before the splash is done or while saving is disabled only clear the flags, with
		// no message shown.
		if(!SharedAssets.splashDone||!SaveWriter.canSave){
			syncRequested=false;
			offerwallOpen=false;
			return;
		}
		// The toast and dialog appear only for a sync the user asked for.
		if(syncRequested){
			StoreRegistry.backend.showToast("Failed to sync Offerwall!");
			String message="Error Message:\n"+error.b();
			DialogController.showTextWithSpeaker("Offerwall Error", message);
		}
		syncRequested=false;
		offerwallOpen=false;
	}

	@Override
	public boolean a(int dialyCreditsRemaining, int totalCredit, boolean firstTimeCredit) {
		// Returns true only when the credit was handled; otherwise it clears both flags and
		// returns false.
		if(SharedAssets.splashDone&&SaveWriter.canSave){
			if(offerwallOpen){
				handleOfferwallResult(totalCredit,0);
			}else{
				if(syncRequested){
					handleOfferwallResult(totalCredit,1);
				}else{
					handleOfferwallResult(totalCredit,2);
				}
			}
			return true;
		}else{
			syncRequested=false;
			offerwallOpen=false;
			return false;
		}
	}

	public void showOfferwall(){
		offerwallOpen=true;
		syncRequested=false;
		q.d();
	}

	public void requestSync() {
		// A sync is attempted only when the backend reports that purchases are supported.
		if(!StoreRegistry.backend.supportsPurchases()){
			StoreRegistry.backend.showToast("Offerwall not Available");
			return;
		}
		StoreRegistry.backend.showToast("Attempting Sync...");
		offerwallOpen=false;
		syncRequested=true;
		q.d();
	}

	@Override
	public void c() {
	}

	@Override
	public void d() {
	}


	@Override
	public void a(boolean result) {
	}
}
