package com.galtevik.idleninjaprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.galtevik.idleninjaprime.atlas.ButtonWithLabel;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.chestreveal.NinjaNotice;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.chestreveal.RevealController;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effects.CapsuleDrop;
import com.galtevik.idleninjaprime.effects.ChargeEffect;
import com.galtevik.idleninjaprime.effects.FloatingDrop;
import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.effects.ItemLoadout;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.effects.actions.AddCounterAction;
import com.galtevik.idleninjaprime.effects.actions.AddThirdCounterAction;
import com.galtevik.idleninjaprime.effects.inventory.CapsuleSlot;
import com.galtevik.idleninjaprime.effects.inventory.PackManager;
import com.galtevik.idleninjaprime.effects.inventory.PackScreen;
import com.galtevik.idleninjaprime.effects.inventory.ResearchPanel;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.DailyCounters;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.game.SaveLoader;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.screendim.BridgeMenuScreen;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.ui.SettingsMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * The in-battle HUD (floating pickups, the hotbar, timed effects, notices, gem chests, dialogs) and the
 * item pack. Each test uses its own item group (the tens digit of the type), since one active item per group is
 * allowed and the timed effects of another test may still run.
 */
@RunWith(RobolectricTestRunner.class)
public class HudJobsTest {

	/** A floating capsule, tapped, flies to the pack: one charge more, equipped to a free hotbar slot. */
	@Test
	public void collectFloatingCapsule () {
		GameHost host = start();
		ItemInstance item = ItemLoadout.findItem(21);
		int battles = DailyCounters.battleCount;
		// A drop left floating by another test, under the tap, would be collected with this one.
		for (FloatingDrop left : EffectManager.popups.toArray(FloatingDrop.class)) left.destroy();
		CapsuleDrop drop = new CapsuleDrop(item); // as DropSpawner.spawnCapsule makes it
		drop.stack = 1;
		host.frame();
		tap(host, drop.baseSprite);
		assertTrue(host.framesUntil(() -> item.slot == 1, 300));
		// The first free slot: a drop left floating by another test may have landed first.
		assertSame(item, PackManager.capsuleSlots[java.util.Arrays.asList(ItemLoadout.loadout).indexOf(item)].action);
		assertEquals(battles + 2, DailyCounters.battleCount);
		assertEquals("the first of an item is announced", item.type, notice(NotificationType.newItem).value);
	}

	/** A swipe across a bonus capsule collects it too, and a chest pickup grants its credit. */
	@Test
	public void swipeCollectsBonusPickup () {
		GameHost host = start();
		long credits = (long)Progress.bonusTicks;
		for (FloatingDrop left : EffectManager.popups.toArray(FloatingDrop.class)) left.destroy(); // as above
		ChargeEffect drop = new ChargeEffect(AddCounterAction.INSTANCE);
		host.frame();
		host.touchDown(GameHost.toScreenX(900), GameHost.toScreenY(0)); // outside the area drops float in
		host.frame();
		move(centerX(drop.baseSprite), centerY(drop.baseSprite));
		host.frame();
		host.touchUp(GameHost.toScreenX(900), GameHost.toScreenY(0));
		host.frame();
		assertTrue(drop.removed);
		assertEquals(credits + 1, (long)Progress.bonusTicks);
	}

	/**
	 * In play, Shard and Credit drops come as rare drops and, tapped, raise Shards and Credits. The game is saved
	 * and loaded back with a day's Shard count of 7, which halves the Shard odds so Credits get their roll too: both
	 * come within seconds, before the planet is reclaimed and the fight, and with it the rare drops, stops.
	 */
	@Test
	public void rareDropsComeInPlay () {
		GameHost host = start();
		assertTrue(Unlocks.skillsUnlocked && Unlocks.shopUnlocked);
		DailyCounters.runCount = 7;
		SaveWriter.save();
		SaveLoader.load();
		long shards = Progress.totalTicks, credits = (long)Progress.bonusTicks;
		for (int i = 0; i < 60 && (Progress.totalTicks == shards || (long)Progress.bonusTicks == credits); i++) {
			host.frames(60);
			for (FloatingDrop drop : EffectManager.popups.toArray(FloatingDrop.class))
				if (drop.itemDef == AddThirdCounterAction.INSTANCE || drop.itemDef == AddCounterAction.INSTANCE) tap(host, drop.baseSprite);
		}
		assertTrue("a Shard drop came and was tapped", Progress.totalTicks > shards);
		assertTrue("a Credit drop came and was tapped", (long)Progress.bonusTicks > credits);
	}

	/**
	 * A tap on a filled hotbar slot uses its charge and starts the item's timed effect; the slot shows the charges
	 * left, and a used-up item leaves it.
	 */
	@Test
	public void useItemFromHotbar () {
		GameHost host = start();
		ItemInstance item = ItemLoadout.findItem(31), scanner = ItemLoadout.findItem(22); // a Medium Data Scanner
		ItemLoadout.equipItem(item);
		for (int i = 0; i < 3; i++)
			ItemLoadout.equipItem(scanner);
		assertSame(item, PackManager.capsuleSlots[0].action);
		assertEquals("3", count(PackManager.capsuleSlots[1]));
		tap(host, PackManager.capsuleSlots[0].icon);
		assertEquals(0, item.slot);
		assertTrue(Transients.hasTransient(item));
		assertNull("a used-up item leaves the hotbar", ItemLoadout.loadout[0]);
		assertNull(PackManager.capsuleSlots[0].action);
		tap(host, PackManager.capsuleSlots[1].icon);
		assertEquals(2, scanner.slot);
		assertEquals("2", count(PackManager.capsuleSlots[1]));
	}

	/** Only one item of a group may run: a second is refused with "Cannot Comply" and keeps its charge. */
	@Test
	public void secondItemOfAGroupIsRefused () {
		GameHost host = start();
		ItemInstance first = ItemLoadout.findItem(11), second = ItemLoadout.findItem(12);
		ItemLoadout.equipItem(first);
		ItemLoadout.equipItem(second);
		tap(host, PackManager.capsuleSlots[0].icon);
		assertTrue(Transients.hasTransient(first));
		tap(host, PackManager.capsuleSlots[1].icon);
		assertTrue(DialogController.active);
		assertEquals("Cannot Comply", DialogController.speaker);
		assertEquals(1, second.slot);
		assertFalse(Transients.hasTransient(second));
	}

	/** A tap on the column of timed effects lists them in a dialog. */
	@Test
	public void showActiveEffects () {
		GameHost host = start();
		ItemInstance item = ItemLoadout.findItem(41);
		ItemLoadout.equipItem(item);
		tap(host, PackManager.capsuleSlots[0].icon);
		assertTrue(Transients.hasTransient(item));
		host.tapWorld(Transients.baseX, 0);
		assertTrue(DialogController.active);
		assertEquals("Transients", DialogController.speaker);
	}

	/** A chest notice, tapped, leaves the row and lets its capsule float. */
	@Test
	public void tapItemChestNotice () {
		GameHost host = start();
		ItemInstance item = ItemLoadout.findItem(12);
		NotificationType.itemChest.trigger(item.type);
		NinjaNotice notice = notice(NotificationType.itemChest);
		tap(host, notice.portrait.frame);
		assertFalse(NotificationQueue.queue.contains(notice, true));
		boolean floating = false;
		for (FloatingDrop drop : EffectManager.popups)
			floating |= drop.itemDef == item;
		assertTrue(floating);
	}

	/** The new-item notice opens the pack with that item selected. */
	@Test
	public void newItemNoticeOpensPack () {
		GameHost host = start();
		ItemInstance item = ItemLoadout.findItem(72);
		NotificationType.newItem.trigger(item.type);
		tap(host, notice(NotificationType.newItem).portrait.frame);
		assertTrue(ScreenManager.current instanceof PackScreen);
		assertSame(item, ResearchPanel.currentAction);
	}

	/** A gem chest notice opens the chest: no input while it reveals, then a new skill on the skills screen. */
	@Test
	public void openGemChest () {
		GameHost host = start();
		int started = startedSkills();
		NotificationType.singleGemChest.trigger();
		tap(host, notice(NotificationType.singleGemChest).portrait.frame);
		assertTrue(RevealController.active);
		assertTrue(GameMain.busy);
		tap(host, GameScreen.items.get(1).frame); // the ship card
		assertFalse(ScreenManager.active);
		assertTrue(host.framesUntil(() -> !RevealController.active, 900));
		assertFalse(GameMain.busy);
		assertEquals(started + 1, startedSkills());
		assertSame(ScreenManager.Screen.ninjaSkills, ScreenManager.current.background);
	}

	/** An option button of a dialog runs its answer: Options > Discuss > Discord opens that link. */
	@Test
	public void answerDialog () {
		GameHost host = start();
		SettingsMenu menu = openOptions(host);
		tap(host, menu.buttons.get(1).frame); // Discuss
		assertEquals(2, DialogController.messages.size);
		host.frames(40);
		tap(host, DialogController.messages.get(1).button); // Discord
		assertFalse(DialogController.active);
		Intent intent = startedActivity(host);
		assertNotNull(intent);
		assertTrue(intent.getDataString().contains("discord"));
	}

	/** A tap beside the buttons closes the dialog unanswered; a tap while text types shows it whole. */
	@Test
	public void dialogTapsBesideAnswers () {
		GameHost host = start();
		SettingsMenu menu = openOptions(host);
		tap(host, menu.buttons.get(1).frame);
		host.frames(40);
		host.tapWorld(0, -500);
		assertFalse(DialogController.active);
		assertNull(startedActivity(host));
		tap(host, menu.buttons.get(0).frame); // About types its text
		host.frames(5);
		assertTrue(DialogController.revealing);
		host.tapWorld(0, -500);
		assertTrue(DialogController.active);
		assertFalse(DialogController.revealing);
	}

	/** The pack icon opens the pack; an item is selected and activated, then dragged onto a hotbar slot. */
	@Test
	public void manageThePack () {
		GameHost host = start();
		ItemInstance item = ItemLoadout.findItem(52);
		ItemLoadout.equipItem(item);
		ItemLoadout.equipItem(item);
		tap(host, PackManager.packWindow.sprite);
		assertTrue(ScreenManager.current instanceof PackScreen);
		PackScreen pack = (PackScreen)ScreenManager.current;
		Sprite capsule = (Sprite)ReflectionHelpers.getField(pack.hotbar.itemSlots[indexOf(item)], "capsuleImage");
		tap(host, capsule);
		assertSame(item, ResearchPanel.currentAction);
		tap(host, ((ButtonWithLabel)ReflectionHelpers.getField(pack.packGrid, "activateButton")).button);
		assertEquals(1, item.slot);
		assertTrue(Transients.hasTransient(item));

		drag(host, capsule, PackManager.capsuleSlots[3].icon);
		assertSame(item, ItemLoadout.loadout[3]);
		assertNull("moved, not copied", ItemLoadout.loadout[0]);
		assertSame(item, PackManager.capsuleSlots[3].action);

		host.tapWorld(900, 0); // beside the station
		assertFalse(ScreenManager.active);
	}

	/** An item dropped on a filled hotbar slot swaps places with the item there. */
	@Test
	public void dropOnFilledSlotSwaps () {
		GameHost host = start();
		ItemInstance first = ItemLoadout.findItem(61), second = ItemLoadout.findItem(82);
		ItemLoadout.equipItem(first);
		ItemLoadout.equipItem(second);
		tap(host, PackManager.packWindow.sprite);
		PackScreen pack = (PackScreen)ScreenManager.current;
		drag(host, (Sprite)ReflectionHelpers.getField(pack.hotbar.itemSlots[indexOf(first)], "capsuleImage"), PackManager.capsuleSlots[1].icon);
		assertSame(first, ItemLoadout.loadout[1]);
		assertSame(second, ItemLoadout.loadout[0]);
		assertSame(second, PackManager.capsuleSlots[0].action);
	}

	/** Normal play, past every tutorial (as a loaded save restores it), with an empty hotbar and no dialog or menu. */
	private static GameHost start () {
		GameHost host = GameHost.playing();
		MissionManager.load("Blank");
		Unlocks.refresh();
		LoadoutManager.setSlotCount(4);
		for (int i = 0; i < 5 && DialogController.active; i++) {
			host.frames(60);
			host.tapWorld(0, -500);
		}
		if (ScreenManager.active) ScreenManager.close();
		ItemLoadout.clearLoadout();
		host.frames(5);
		return host;
	}

	/** The Options screen of the ship menu, with no activity started yet. */
	private static SettingsMenu openOptions (GameHost host) {
		while (startedActivity(host) != null) ;
		tap(host, GameScreen.items.get(1).frame);
		tap(host, BridgeMenuScreen.bridgeButtons.get(7).sprite);
		assertTrue(ScreenManager.current instanceof SettingsMenu);
		return (SettingsMenu)ScreenManager.current;
	}

	private static NinjaNotice notice (NotificationType type) {
		for (int i = NotificationQueue.queue.size - 1; i >= 0; i--)
			if (NotificationQueue.queue.get(i).type == type) return NotificationQueue.queue.get(i);
		return null;
	}

	private static int startedSkills () {
		int n = 0;
		for (int i = 0; i < 18; i++)
			if (SkillRegistry.augmentedSkills.get(i).hasStarted()) n++;
		return n;
	}

	private static int indexOf (ItemInstance item) {
		for (int i = 0; i < ItemLoadout.pickupCount; i++)
			if (ItemLoadout.items[i] == item) return i;
		return -1;
	}

	/** The charge count a hotbar slot shows. */
	private static String count (CapsuleSlot slot) {
		StringBuilder text = new StringBuilder();
		for (GlyphLayout.GlyphRun run : ((TextLabel)ReflectionHelpers.getField(slot, "countLabel")).glyphLayout.runs)
			for (BitmapFont.Glyph glyph : run.glyphs)
				text.append((char)glyph.id);
		return text.toString();
	}

	private static void tap (GameHost host, Sprite sprite) {
		host.tapWorld(centerX(sprite), centerY(sprite));
		host.frames(2);
	}

	private static float centerX (Sprite sprite) {
		return sprite.getX() + sprite.getWidth() / 2;
	}

	private static float centerY (Sprite sprite) {
		return sprite.getY() + sprite.getHeight() / 2;
	}

	private static void tap (GameHost host, NinePatchBox box) {
		host.tapWorld(box.x, box.y);
		host.frames(2);
	}

	/** Press on one sprite, move onto another, release there. */
	private static void drag (GameHost host, Sprite from, Sprite to) {
		host.touchDown(GameHost.toScreenX(centerX(from)), GameHost.toScreenY(centerY(from)));
		host.frame();
		move(centerX(to), centerY(to));
		host.frame();
		host.touchUp(GameHost.toScreenX(centerX(to)), GameHost.toScreenY(centerY(to)));
		host.frame();
	}

	/** A finger moved to (x, y) of the design space: a drag on the next frame. */
	private static void move (float x, float y) {
		long time = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, GameHost.toScreenX(x), GameHost.toScreenY(y), 0);
		AndroidLauncher.gameView.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The next activity the game started (logged by the launcher's own instrumentation, from the session's first test). */
	private static Intent startedActivity (GameHost host) {
		Object instrumentation = ReflectionHelpers.getField(host.launcher, "mInstrumentation");
		return ReflectionHelpers.callInstanceMethod(Shadow.extract(instrumentation), "getNextStartedActivity");
	}
}
