package com.galtevik.idleninjaprime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.android.billingclient.api.b;
import com.android.billingclient.api.g;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtevik.idleninjaprime.atlas.BasicButton;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.billing.BillingManager.BillingState;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.chestreveal.RevealController;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.game.DarkShogunReward;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.screendim.BaseMenuScreen;
import com.galtevik.idleninjaprime.screendim.BridgeMenuScreen;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;
import com.galtevik.idleninjaprime.shop.BundleShopScreen;
import com.galtevik.idleninjaprime.shop.CreditShopScreen;
import com.galtevik.idleninjaprime.shop.GemShopScreen;
import com.galtevik.idleninjaprime.shop.ShopScreen;
import com.galtevik.idleninjaprime.skins.SkinManager;
import com.galtevik.idleninjaprime.skins.SkinRegistry;
import com.galtevik.idleninjaprime.skins2.SkinsScreen;
import com.galtevik.idleninjaprime.ui.SettingsMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * The shop, skins and the store back-end. The outside stores are stand-ins: billing is unavailable (or, when a test
 * sets its answer, connected with nothing purchased and every purchase flow cancelled), no offerwall or video is
 * available. Real-money jobs are tested for what the game does with those answers.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

	/** Frames, each followed by the Android main thread's queue (store callbacks and toasts are posted there). */
	static void run (GameHost host, int frames) {
		for (int i = 0; i < frames; i++) {
			host.frame();
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Normal play as in a game loaded past the Space Market and ad missions (five skill slots): no screen, dialog or notice. */
	static GameHost ready () {
		GameHost host = GameHost.playing();
		if (!Unlocks.allAdsUnlocked) {
			MissionManager.load("Bay");
			LoadoutManager.setSlotCount(5);
			Unlocks.refresh();
		}
		if (!host.framesUntil(() -> !RevealController.active, 1200)) throw new AssertionError("a reveal never ended");
		if (ScreenManager.active) ScreenManager.close();
		if (DialogController.active) DialogController.closeWithEffect();
		NotificationQueue.clearAll(); // as a load does: notices lie over the menus' lower buttons
		run(host, 30);
		ShadowToast.reset();
		return host;
	}

	static void setCredits (long credits) {
		Progress.addBonusTicks(credits - Progress.bonusTicks);
	}

	/** The ship card of the HUD, then a beam button of the ship menu (4 Shop, 5 Skins, 7 Options). */
	static void openFromShipMenu (GameHost host, int button) {
		host.tapWorld(-ScreenTouch.halfViewWidth + 84, GameScreen.itemY);
		run(host, 5);
		assertTrue(ScreenManager.current instanceof BridgeMenuScreen);
		host.tapWorld(BridgeMenuScreen.bridgeButtons.get(button).sprite.x, BridgeMenuScreen.bridgeButtons.get(button).sprite.y);
		run(host, 30);
	}

	static void tapTab (GameHost host, int tab) {
		host.tapWorld(TabScreen.tabs.get(tab).background.x, TabScreen.tabs.get(tab).background.y);
		run(host, 30);
	}

	/** A card of the shop's list, then the buy button right of the detail panel. */
	static void buy (GameHost host, int card) {
		host.tapWorld(ShopScreen.topPanel.cards.get(card).posX, ShopScreen.topPanel.cards.get(card).posY);
		run(host, 5);
		host.tapWorld(ShopScreen.sparkEffect.newBox.x + 20, ShopScreen.sparkEffect.newBox.y);
	}

	/** Over one frame the shop's Credits header draws its box, icon and number once each (the batch's draws of their vertices). */
	static void assertCreditsHeaderDrawn (GameHost host) {
		NinePatchBox box = ReflectionHelpers.getField(ShopScreen.buyButton, "background");
		float[][] parts = {box.middle.getVertices(), ShopScreen.buyButton.firstButton.image.getVertices(), ShopScreen.buyButton.firstButton.font.getVertices()};
		int[] draws = new int[parts.length];
		SpriteBatch batch = SharedAssets.fontBatch;
		SharedAssets.fontBatch = new SpriteBatch() {
			@Override
			public void draw (Texture texture, float[] vertices, int offset, int count) {
				for (int i = 0; i < parts.length; i++)
					if (vertices == parts[i]) draws[i]++;
				super.draw(texture, vertices, offset, count);
			}
		};
		try {
			host.frame();
		} finally {
			SharedAssets.fontBatch.dispose();
			SharedAssets.fontBatch = batch;
		}
		assertArrayEquals(new int[] {1, 1, 1}, draws);
	}

	/** The stand-in's default answer (billing unavailable), with the store state the game takes from it. */
	static void billingUnavailable (GameHost host) {
		b.setResponse(3);
		BillingManager.refreshInventory();
		run(host, 5);
		assertEquals(BillingState.notSetup, BillingManager.state);
	}

	/** Skills started plus gems held, over the 18 gem-bearing skills. */
	static int gemsHeld () {
		int held = 0;
		for (int i = 0; i < 18; i++) {
			SkillState skill = SkillRegistry.augmentedSkills.get(i);
			held += skill.hasStarted() ? 1 : 0;
			for (int level : skill.gemLevels)
				held += level;
		}
		return held;
	}

	/** A ninja of the Skins grid: two rows of four cells, 880 / 6 apart, in the panel at (-450, -40), 900 high. */
	static void tapNinjaSkin (GameHost host, int ninja) {
		float cell = 880 / 6f;
		host.tapWorld(-450 + (ninja % 4 - 1.5f) * cell, -40 + 450 - 10 - cell / 2 - ninja / 4 * cell);
		run(host, 5);
	}

	static void tapNotice (GameHost host, NotificationType type) {
		for (int i = 0; i < NotificationQueue.queue.size; i++) {
			if (NotificationQueue.queue.get(i).type == type) {
				host.tapWorld(NotificationQueue.queue.get(i).x, NotificationQueue.queue.get(i).y);
				return;
			}
		}
		throw new AssertionError("no notice " + type);
	}

	static boolean noBundleOwned () {
		for (boolean owned : BillingManager.shopSlotsUnlocked)
			if (owned) return false;
		return true;
	}

	/** The ship menu's Shop lists the five bundles under its Credits header; buying one with billing unavailable grants nothing. */
	@Test
	public void bundleNeedsTheStore () {
		GameHost host = ready();
		billingUnavailable(host);
		setCredits(0);
		openFromShipMenu(host, 4);
		assertTrue(ScreenManager.current instanceof BundleShopScreen);
		assertEquals(5, ShopScreen.topPanel.cards.size);
		assertCreditsHeaderDrawn(host);
		int notices = NotificationQueue.queue.size;
		buy(host, 3);
		run(host, 30);
		assertEquals("com.galtevik.inp.masters", ShopScreen.selectedBundle.item.subtitle);
		assertEquals("Connecting to the Play Store...", ShadowToast.getTextOfLatestToast());
		assertEquals(BillingState.notSetup, BillingManager.state);
		assertTrue(noBundleOwned());
		assertEquals(0, Progress.bonusTicks);
		assertEquals(notices, NotificationQueue.queue.size);
		assertFalse(SkinRegistry.findNinja("Master").owned);
	}

	/** A credit pack from the Credits tab (its Credits header drawn): the store connects, the purchase flow is cancelled, nothing is granted. */
	@Test
	public void creditPackFlowCancelled () {
		GameHost host = ready();
		setCredits(0);
		openFromShipMenu(host, 4);
		tapTab(host, 1);
		assertTrue(ScreenManager.current instanceof CreditShopScreen);
		assertCreditsHeaderDrawn(host);
		b.setResponse(0);
		int notices = NotificationQueue.queue.size;
		buy(host, 2);
		run(host, 30);
		assertEquals("com.galtevik.inp.creditpack3", BillingManager.pendingPurchase.sku);
		assertFalse(BillingManager.purchaseQueued);
		assertEquals(BillingState.readyForPurchase, BillingManager.state);
		assertEquals(0, Progress.bonusTicks);
		assertEquals(notices, NotificationQueue.queue.size);
		b.setResponse(3);
	}

	/** A gem chest from the Gems tab costs its Credits, and its notice opens the chest: the gem is held. */
	@Test
	public void gemChestForCredits () {
		GameHost host = ready();
		setCredits(150);
		openFromShipMenu(host, 4);
		tapTab(host, 2);
		assertTrue(ScreenManager.current instanceof GemShopScreen);
		buy(host, 0);
		run(host, 5);
		assertEquals(50, Progress.bonusTicks);
		assertTrue(NotificationType.singleGemChest.active);
		int held = gemsHeld();
		buy(host, 0);
		run(host, 5);
		assertEquals("too few Credits: nothing happens", 50, Progress.bonusTicks);
		SkillJobsTest.closeMenus(host); // the notices lie under the open shop
		tapNotice(host, NotificationType.singleGemChest);
		assertTrue(RevealController.active);
		assertTrue(host.framesUntil(() -> !RevealController.active, 1200));
		assertEquals(held + 1, gemsHeld());
		assertFalse(NotificationType.singleGemChest.active);
	}

	/** The Gems tab's Details show the duplicate odds, and after four seconds the duplicates in a row. */
	@Test
	public void gemChestDetailsAlternate () {
		GameHost host = ready();
		openFromShipMenu(host, 4);
		tapTab(host, 2);
		NinePatchBox details = ((BasicButton)ReflectionHelpers.getField(ScreenManager.current, "detailsButton")).button;
		host.tapWorld(details.x, details.y);
		Object odds = ReflectionHelpers.getField(ScreenManager.current, "duplicateOdds");
		run(host, 150);
		assertFalse(ReflectionHelpers.<Boolean>getField(ScreenManager.current, "showingDetails"));
		assertTrue(ReflectionHelpers.<Boolean>getField(odds, "showingOdds"));
		run(host, 150);
		assertFalse(ReflectionHelpers.<Boolean>getField(odds, "showingOdds"));
	}

	/** The Earn Credits tab asks for the offerwall, which the stand-in has not: the message, and the shop stays. */
	@Test
	public void offerwallUnavailable () {
		GameHost host = ready();
		openFromShipMenu(host, 4);
		Object shop = ScreenManager.current;
		tapTab(host, 3);
		assertEquals("Offerwall not available!", ShadowToast.getTextOfLatestToast());
		assertSame(shop, ScreenManager.current);
		ScreenManager.show(ScreenManager.Screen.shopEarn); // the same topic asked for by name: no screen stays open
		assertFalse(ScreenManager.active);
		assertSame(BaseMenuScreen.NONE, ScreenManager.current);
	}

	/** Credits the offerwall reports are paid once, with the "Credits Acquired!" dialog; a repeated total pays nothing. */
	@Test
	public void offerwallCreditsPaidOnce () {
		GameHost host = ready();
		setCredits(0);
		int total = DarkShogunReward.creditsDeserved + 250;
		assertTrue(AndroidLauncher.offerwallListener.a(0, total, false));
		run(host, 70);
		assertEquals(250, Progress.bonusTicks);
		assertTrue(DialogController.active);
		assertEquals("Credits Acquired!", DialogController.speaker);
		DialogController.closeWithEffect();
		AndroidLauncher.offerwallListener.a(0, total, false);
		run(host, 70);
		assertEquals(250, Progress.bonusTicks);
		assertFalse(DialogController.active);
	}

	/** A skin bought with Credits is owned (Credits spent, the header shows those left), then equipped; one too dear opens the Credits shop. */
	@Test
	public void skinBoughtAndEquipped () {
		GameHost host = ready();
		setCredits(1300);
		openFromShipMenu(host, 5);
		assertTrue(ScreenManager.current instanceof SkinsScreen);
		double owned = SkinManager.countOwned();
		tapNinjaSkin(host, 6); // Monk, 1200
		host.tapWorld(430, -269); // Purchase
		run(host, 5);
		assertTrue(SkinRegistry.findNinja("Monk").owned);
		assertEquals(100, Progress.bonusTicks);
		assertEquals("100", ReflectionHelpers.getField(SkinsScreen.creditsHeader.firstButton, "text"));
		assertEquals(owned + 1, SkinManager.countOwned(), 0);
		assertNotEquals("Monk", SkinManager.selectedNinja.name);
		host.tapWorld(430, -249); // Activate
		run(host, 5);
		assertEquals("Monk", SkinManager.selectedNinja.name);
		tapNinjaSkin(host, 7); // Wizard, 1500
		host.tapWorld(430, -269);
		run(host, 5);
		assertFalse(SkinRegistry.findNinja("Wizard").owned);
		assertEquals(100, Progress.bonusTicks);
		assertTrue(ScreenManager.current instanceof CreditShopScreen);
		assertEquals("Cannot Comply", DialogController.speaker);
	}

	/** An unsigned purchase the store reports is refused by the game's verification: nothing is granted. */
	@Test
	public void unsignedPurchaseRefused () {
		GameHost host = ready();
		setCredits(0);
		int notices = NotificationQueue.queue.size;
		AndroidPlatform platform = (AndroidPlatform)StoreRegistry.backend;
		platform.a(0, Arrays.asList(new g("com.galtevik.inp.creditpack5", 1L, "t1", "{\"productId\":\"com.galtevik.inp.creditpack5\"}", "c2lnbmF0dXJl"),
			new g("com.galtevik.inp.founders", 2L, "t2", "{\"productId\":\"com.galtevik.inp.founders\"}", "c2lnbmF0dXJl")));
		assertEquals(BillingState.completeOrders, BillingManager.state);
		run(host, 30);
		assertEquals(BillingState.readyForPurchase, BillingManager.state);
		assertEquals(0, Progress.bonusTicks);
		assertTrue(noBundleOwned());
		assertEquals(notices, NotificationQueue.queue.size);
		platform.a(7, (java.util.List<g>)null);
		run(host, 5);
		assertEquals("Not synced with Google Play Store!", ShadowToast.getTextOfLatestToast());
		assertEquals(BillingState.readyForPurchase, BillingManager.state);
	}

	/** Options' Restore Purchases explains itself and asks the store again; with nothing purchased nothing is restored. */
	@Test
	public void restorePurchases () {
		GameHost host = ready();
		billingUnavailable(host);
		b.setResponse(0);
		openFromShipMenu(host, 7);
		assertTrue(ScreenManager.current instanceof SettingsMenu);
		tapButton(host, 7); // Restore Purchases
		assertEquals("Restore Purchases", DialogController.speaker);
		run(host, 5);
		assertEquals(BillingState.readyForPurchase, BillingManager.state);
		assertTrue(noBundleOwned());
		b.setResponse(3);
	}

	/** Options' Sync Offerwall with no offerwall available: the message, no sync pending. */
	@Test
	public void syncOfferwallUnavailable () {
		GameHost host = ready();
		openFromShipMenu(host, 7);
		tapButton(host, 8); // Sync Offerwall
		assertEquals("Offerwall not available!", ShadowToast.getTextOfLatestToast());
		assertFalse(AndroidLauncher.offerwallListener.syncRequested);
	}

	/**
	 * With no video available (and no Cipher) no Dark Shogun offer comes, and its notice opens no dialog; the SDK's
	 * report of no video dismisses the notice (with the Cipher it stays).
	 */
	@Test
	public void noVideoNoOffer () {
		GameHost host = ready();
		assertTrue(Unlocks.allAdsUnlocked);
		run(host, 3700);
		assertTrue("the offer is due", DarkShogunReward.secondsUntilOffer >= 600 && DarkShogunReward.elapsedSeconds >= 60);
		assertFalse(NotificationType.adOffer.active);
		NotificationType.adOffer.trigger();
		run(host, 5);
		tapNotice(host, NotificationType.adOffer);
		run(host, 5);
		assertFalse(DialogController.active);
		assertTrue(NotificationType.adOffer.active);
		BillingManager.shopSlotsUnlocked[1] = true; // the Cipher
		AndroidLauncher.ironSourceListener.b(false);
		assertTrue(NotificationType.adOffer.active);
		BillingManager.shopSlotsUnlocked[1] = false;
		AndroidLauncher.ironSourceListener.b(false);
		run(host, 5);
		assertFalse(NotificationType.adOffer.active);
	}

	/** A button of Options: 0-4 in the Other column, then Cloud Save, Import/Export, Restore Purchases, Sync Offerwall. */
	static void tapButton (GameHost host, int button) {
		SettingsMenu menu = (SettingsMenu)ScreenManager.current;
		host.tapWorld(menu.buttons.get(button).frame.x, menu.buttons.get(button).frame.y);
		run(host, 2);
	}
}
