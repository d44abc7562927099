/*
 * Moves saves in and out as text. Exports wrap the SaveWriter string in '#' marks, and
 * buildSaveString adds the countUnlocks total after the closing mark, the number CloudSave reads
 * back. Imports store pasted text in saveText and set importPending; importSave keeps what lies
 * between the first and last '#', parses it, and on an exception restores a snapshot taken just
 * before.
 */
package com.galtevik.idleninjaprime.save2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.galtevik.idleninjaprime.atlas.ResultCallback;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.billing.StoreBackend;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.game.SaveLoader;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.gemroll.SkillState;

public class SaveText {
	
	public static String saveText;
	public static boolean importPending = false;
	
	/**
	 * An empty successMessage means no message is shown after import.
	 */
	public static int importCurrent() {
		// importSave returns 0 whenever it returns, so this does too.
		return importSave("");
	}
	
	public static int importSave(String successMessage) {
		importPending = false;			
		// Snapshot taken before parsing so the catch block can put the old game back; when parsing
		// finishes with saveVersion 0 only the error dialog is shown.
		String currentSave = SaveWriter.buildSaveString();
		try {
			trimSaveText();
			SaveLoader.parseSave(saveText);
			if (SaveLoader.saveVersion == 0) showImportError();
			else {
				if (!successMessage.equals("")) StoreRegistry.backend.showToast(successMessage);
				SaveLoader.startOrContinue();
				BillingManager.refreshInventory();
			}
		} catch (Exception e) {
			SaveLoader.parseSave(currentSave);
			SaveLoader.startOrContinue();
			showImportError();
		} return 0;
	}

	public static String saveTag() {
		return "#" + SaveWriter.buildSaveString() + "#";
	}

	public static void promptImport() {
		Input.TextInputListener t = new Input.TextInputListener(){
			@Override public void canceled() {}
			@Override public void input(String text) {
				// The pasted text is only stored and flagged here; importSave is not called from
				// this listener.
				saveText = text;
				importPending = true;
			}
		};
		Gdx.input.getTextInput(t, "To import an old save, paste the save text here.", "", "Long-press -> Paste");
	}
	
	public static void promptExport() {
		if (StoreRegistry.backend.type == StoreBackend.StoreType.desktop) {
			Input.TextInputListener t = new Input.TextInputListener(){
				@Override public void canceled() {}
				@Override public void input(String text) {}
			};
			// On desktop the save is shown prefilled in a text-input dialog for copying, and
			// whatever is entered is ignored. Exports use saveTag, which has no count suffix.
			Gdx.input.getTextInput(t, "Click, Ctrl-A, Ctrl-C to copy.", saveTag(), "");
		}
		else StoreRegistry.backend.shareText(saveTag());
	}

	public static String buildSaveString() {
		String text = "#" + SaveWriter.buildSaveString() + "#";
		return text + countUnlocks();
	}

	public static int countUnlocks() {
		int r = 0;
		int basic = 0;
		int charge = 0;
		int damage = 0;
		int energy = 0;
		// Each unlocked skill adds 1 plus 1 for each of upgrades 0 to 7 it holds, so a skill with
		// upgrades 0, 2 and 5 adds 4; locked skills add nothing. The four group counters are
		// summed, so the grouping does not change the result.
		for (int i = 0, len = SkillRegistry.augmentedSkills.size; i < len; i++) {
			SkillState skill = SkillRegistry.augmentedSkills.get(i);
			if (!skill.unlocked) continue;
			r++;
			if (skill.hasUpgrade(0)) basic++;
			if (skill.hasUpgrade(1)) basic++;
			if (skill.hasUpgrade(2)) energy++;
			if (skill.hasUpgrade(3)) energy++;
			if (skill.hasUpgrade(4)) damage++;
			if (skill.hasUpgrade(5)) damage++;
			if (skill.hasUpgrade(6)) charge++;
			if (skill.hasUpgrade(7)) charge++;
		}
		return r + basic + damage + energy + charge;
	}
	
	public static void showSaveMenu() {
		ResultCallback r = new ResultCallback(){
			@Override public void onDone() {
				if (DialogController.hoverIndex == 0) promptImport();
				else if (DialogController.hoverIndex == 1) promptExport();
			}};
		DialogController.initMessages(r, "Import", "Export");
		DialogController.showTextWithSpeaker("", "Use this option to transfer your save between devices, or to make a secure backup!\n\nPlease ensure that the text string begins and ends with a '#'");
		DialogController.currentListener = r;
	}
	
	private static void trimSaveText() {
		// "#abc#17" trims to "abc"; text with no '#' or only one makes substring throw, which
		// importSave catches by restoring the snapshot.
		int start = saveText.indexOf("#");
		int end = saveText.lastIndexOf("#");
		
		saveText = saveText.substring(start+1, end);
	}

	private static void showImportError() {
		DialogController.showTextWithSpeaker("Cannot Comply", "Error importing save!");
	}

}
