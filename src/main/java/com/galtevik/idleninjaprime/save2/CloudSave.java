/*
 * Compares the current game with the cloud copy by gem count and lets the player save or load,
 * plus a silent automatic upload. The manual path runs checkCloudSave, sign-in if needed,
 * showCloudStatus, a cloud read, then showCloudDialog, whose Save and Load choices warn when the
 * other side looks further along. Each step hands on through a callback parked in
 * StoreService.pendingRequest or activeRequest, and cloudSaveText must hold the fetched save
 * before those callbacks parse it, since nothing here assigns it.
 */
package com.galtevik.idleninjaprime.save2;

import com.galtevik.idleninjaprime.atlas.ResultCallback;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.core.StoreService;
import com.galtevik.idleninjaprime.ui.OptionsStore;
import com.galtevik.idleninjaprime.ui.SettingsMenu;

public class CloudSave {

	public static String cloudSaveText;
	public static int localGems;
	public static int cloudGems;

	// The gem count follows the last '#'; short strings are treated as no save.
	public static int parseGems(String data) {
		// The number is the countUnlocks value that SaveText.buildSaveString appends after its
		// closing '#', so a long save ending in "#42" gives 42; text after the last '#' that is
		// not an integer makes Integer.valueOf throw.
		if (data.length() < 100) return 0;
		else return Integer.valueOf(data.substring(data.lastIndexOf("#")+1));
	}

	public static void checkCloudSave() {
		if (StoreRegistry.checkInternetConnection()) {
			if (!StoreRegistry.backend.isSignedIn()) {
				StoreService.pendingRequest = new ResultCallback(){
					@Override public void onDone() {
						showCloudStatus();
					}
				};
				StoreRegistry.backend.signIn();
			}
			else {
				showCloudStatus();
			}
		}
	}
	
	public static void refreshLocalGems() {
		localGems = SaveText.countUnlocks();
	}

	public static void checkCloudUpload() {
		// Upload is skipped when autoCloudSaveOn is negative or the backend is not connecting.
		if (OptionsStore.autoCloudSaveOn < 0 || !StoreRegistry.backend.isConnecting()) return;
		if (!StoreRegistry.backend.isSignedIn()) {
			StoreService.pendingRequest = new ResultCallback(){
				@Override public void onDone() {
					pushCloudSave();
				}
			};
			StoreRegistry.backend.signIn();
		}
		else {
			pushCloudSave();
		}
	}

	private static void showCloudStatus() {
		StoreRegistry.backend.showToast("Checking Cloud Save Status...");
		StoreService.activeRequest = new ResultCallback(){
			@Override public void onDone() {
				showCloudDialog();
			}
		};
		StoreRegistry.backend.readCloudSave();
	}

	private static void showCloudDialog() {
		cloudGems = parseGems(cloudSaveText);
		refreshLocalGems();
		ResultCallback r = new ResultCallback(){
			@Override public void onDone() {
				if (DialogController.hoverIndex == 0) confirmOverwriteCloud();
				else if (DialogController.hoverIndex == 1) loadFromCloud();
			}};
			DialogController.initMessages(r, "Save", "Load");
		if (cloudGems == 0) DialogController.showTextWithSpeaker("Cloud", "No Cloud Save yet!");
		else DialogController.showTextWithSpeaker("Cloud", "Skill Gems in the Cloud Save:  " + NumberFormat.formatNumber(cloudGems)+"\n"
				+"Skill Gems in Current Save:  " + NumberFormat.formatNumber(localGems));
		DialogController.currentListener = r;
		
		// With no cloud save the Load button is only greyed out; loadFromCloud also returns early
		// on a zero count, so clicking it does nothing.
		if (cloudGems == 0) DialogController.messages.get(1).button.setColor(com.badlogic.gdx.graphics.Color.GRAY);
	}

	private static void confirmOverwriteCloud() {
		// Ties count as local being newer: cloud 12 and local 12 save at once, while cloud 13 and
		// local 12 show the warning first.
		if (localIsNewer()) saveToCloud();
		else {
			ResultCallback r = new ResultCallback(){@Override public void onDone() { saveToCloud(); } };
			DialogController.initMessages(r, "Save");
			DialogController.showTextWithSpeaker("Cloud", "Warning!  The Cloud Save appears to have progressed farther in the game than the Current Game.  Saving now will permanently overwrite the Cloud Save.\n\nAre you sure you would like to save?");
			DialogController.currentListener = r;
		}
	}

	private static boolean localIsNewer() {
		return cloudGems <= localGems;
	}
	
	private static void saveToCloud() {
		// Saving is refused while animTime is not positive; setting it to -10 after a write blocks
		// further saves until it rises above 0 again.
		if (SettingsMenu.animTime > 0)  {
			StoreRegistry.backend.writeCloudSave("INP Saved Game", SaveText.buildSaveString(), true);
			SettingsMenu.animTime = -10;
		} else DialogController.showTextWithSpeaker("Cloud Save", "Please wait a few seconds before saving again!");
	}

	private static void loadFromCloud() {
		if (cloudGems == 0) return;
		// Here a tie does not count as cloud newer, so cloud 12 and local 12 still show the
		// overwrite warning.
		if (cloudIsNewer()) applyCloudSave();
		else {
			ResultCallback r = new ResultCallback(){@Override public void onDone() { applyCloudSave(); } };
			DialogController.initMessages(r, "Load");
			DialogController.showTextWithSpeaker("Cloud", "Warning!  The Current Game appears to have progressed farther in the game than the Cloud Save.  Loading now will permanently overwrite the Current Game.\n\nAre you sure you would like to load?");
			DialogController.currentListener = r;
		}
	}

	private static boolean cloudIsNewer() {
		return cloudGems > localGems;
	}

	private static void applyCloudSave() {
		SaveText.saveText = cloudSaveText;
		SaveText.importSave("Load Successful!");
	}
	
	private static void pushCloudSave() {
		StoreService.activeRequest = new ResultCallback(){
			@Override public void onDone() {
				finishPush();
			}
		};
		StoreRegistry.backend.readCloudSave();
	}
	
	private static void finishPush() {
		cloudGems = parseGems(cloudSaveText);
		refreshLocalGems();
		// Unlike the dialog path this writes silently and only when the local count is at least
		// the cloud count, so an automatic upload never replaces a cloud save with more gems.
		if (localIsNewer()) StoreRegistry.backend.writeCloudSave("INP Saved Game", SaveText.buildSaveString(), true);
	}
	
	
}
