package com.galtevik.idleninjaprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.TextButton;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.chestreveal.NinjaNotice;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.chestreveal.RevealController;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.gemroll.GemUtil;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.gemroll.SkillSlot;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.loadout.Loadout;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.loadout.LoadoutStorage;
import com.galtevik.idleninjaprime.loadout2.LoadoutScreen;
import com.galtevik.idleninjaprime.mastery.ui.MasteryScreen;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.save2.SaveText;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;
import com.galtevik.idleninjaprime.skill.ui.SkillPanel;
import com.galtevik.idleninjaprime.ui.skill.LoadoutPanel;
import com.galtevik.idleninjaprime.ui.skill.SkillsPage;
import com.galtevik.idleninjaprime.ui.skilltree.SkillScreen;
import com.galtevik.idleninjaprime.upgrade.bonus.BonusDrops;
import com.galtevik.idleninjaprime.upgrade.bonus.XpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The Skills tab group: loadout, gems, fusion, saved loadouts, masteries. */
@RunWith(RobolectricTestRunner.class)
public class SkillJobsTest {

	/**
	 * The session past the tutorial, with gems: this game's save, its mission list done, imported as a player imports
	 * one, then a chest of 100 Skill Gems (the shop's largest).
	 */
	static GameHost unlocked () {
		GameHost host = TutorialJobsTest.tutorialTo(2);
		if (!Unlocks.loadoutsUnlocked) {
			importEdited("(~progress#([^@~]*@){7})[^@~]*", "$1Blank");
			openGemChest(host, 100);
		}
		closeMenus(host);
		return host;
	}

	/** A chest of gems (as the shop sells, a code or a purchase queues), opened from its notice and revealed by taps. */
	static void openGemChest (GameHost host, int gems) {
		NotificationType.multiGemChest.trigger(gems);
		host.frames(5);
		NinjaNotice notice = TutorialJobsTest.notice(NotificationType.multiGemChest, null);
		TutorialJobsTest.tapNotice(host, notice);
		for (int i = 0; i < 100 && RevealController.active; i++) {
			host.frames(30);
			host.tapWorld(0, 0);
		}
	}

	/** Exports this game's save, edits it and imports it again, as the save menu's Import does with pasted text. */
	static void importEdited (String regex, String replacement) {
		String save = new StringBuilder(Base64Coder.decodeString(SaveWriter.buildSaveString())).reverse().toString();
		SaveText.saveText = "#" + Base64Coder.encodeString(new StringBuilder(save.replaceFirst(regex, replacement)).reverse().toString()) + "#";
		SaveText.importCurrent();
		GameHost.session().frames(30);
	}

	/** Closes an open menu by a tap left of its page. */
	static void closeMenus (GameHost host) {
		for (int i = 0; i < 5 && ScreenManager.active; i++)
			host.tapWorld(-940, 0);
	}

	/** The Skills page from the HUD's ninja card, then the tab i of its tab bar. */
	static void openTab (GameHost host, int i) {
		closeMenus(host);
		host.tapWorld(GameScreen.items.get(0).x, GameScreen.items.get(0).y);
		if (i > 0) host.tapWorld(TabScreen.tabs.get(i).background.x, TabScreen.tabs.get(i).background.y);
		host.frames(5);
	}

	static void drag (GameHost host, float x0, float y0, float x1, float y1) {
		host.touchDown(GameHost.toScreenX(x0), GameHost.toScreenY(y0));
		host.frames(2);
		for (int i = 1; i <= 4; i++) {
			long time = SystemClock.uptimeMillis();
			MotionEvent event = MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, GameHost.toScreenX(x0 + (x1 - x0) * i / 4),
				GameHost.toScreenY(y0 + (y1 - y0) * i / 4), 0);
			AndroidLauncher.gameView.dispatchTouchEvent(event);
			event.recycle();
			host.frame();
		}
		host.touchUp(GameHost.toScreenX(x1), GameHost.toScreenY(y1));
		host.frames(2);
	}

	static SkillPanel card (SkillState skill) {
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++) {
				if (SkillsPage.skillCards[i].mastery1Card.skillCards[j].skill == skill) return SkillsPage.skillCards[i].mastery1Card.skillCards[j];
				if (SkillsPage.skillCards[i].mastery2Card.skillCards[j].skill == skill) return SkillsPage.skillCards[i].mastery2Card.skillCards[j];
			}
		return null;
	}

	/** Taps the first n duplicate gems floating on the Fusion tab. */
	static void fuse (GameHost host, int n) {
		openTab(host, 3);
		for (int i = 0; i < n; i++) {
			Object orb = ((Array<?>)ReflectionHelpers.getField(ScreenManager.current, "nodes")).first();
			SnappedSprite gem = (SnappedSprite)ReflectionHelpers.getField(orb, "sprite");
			host.tapWorld(gem.getX() + gem.getWidth() / 2, gem.getY() + gem.getHeight() / 2);
		}
	}

	/** Taps the Level Up / Study button of the Levels tab. */
	static void tapMasteryButton (GameHost host) {
		Object panel = ReflectionHelpers.getStaticField(MasteryScreen.class, "masteryPanel");
		NinePatchBox button = ((TextButton)ReflectionHelpers.getField(panel, "actionButton")).frame;
		host.tapWorld(button.x, button.y);
	}

	/** The Mastery the Levels tab shows in its detail panel. */
	static Object shownMastery () {
		Object panel = ReflectionHelpers.getStaticField(MasteryScreen.class, "masteryPanel");
		return ReflectionHelpers.getField(panel, "mastery");
	}

	/** Equip skills in the 5-slot loadout by dragging them from the Skills page. */
	@Test
	public void equipSkillsByDragging () {
		GameHost host = unlocked();
		openTab(host, 0);
		assertEquals(ScreenManager.Screen.ninjaSkills, ScreenManager.current.background);
		SkillState spare = null;
		for (SkillState skill : SkillRegistry.augmentedSkills)
			if (skill.hasStarted() && !java.util.Arrays.asList(LoadoutPanel.ninjaTypes).contains(skill)) spare = skill;
		SkillPanel from = card(spare), slot0 = SkillsPage.loadoutPanel.slots[0], slot1 = SkillsPage.loadoutPanel.slots[1];
		SkillState first = LoadoutPanel.ninjaTypes[0], second = LoadoutPanel.ninjaTypes[1];
		String save = SaveWriter.buildSaveString();
		drag(host, from.posX, from.posY, slot0.posX, slot0.posY);
		assertSame(spare, LoadoutPanel.ninjaTypes[0]);
		assertSame("the run's casters follow the loadout", spare, LoadoutManager.entryTypes.get(0).skill);
		// A skill dropped on another slot of the loadout trades places with it.
		drag(host, from.posX, from.posY, slot1.posX, slot1.posY);
		assertSame(spare, LoadoutPanel.ninjaTypes[1]);
		assertSame(second, LoadoutPanel.ninjaTypes[0]);
		// Dropped beside the loadout, it changes nothing; a tap opens the skill's own screen.
		drag(host, from.posX, from.posY, 0, 0);
		assertSame(spare, LoadoutPanel.ninjaTypes[1]);
		host.tapWorld(from.posX, from.posY);
		assertEquals(ScreenManager.Screen.skillInDepth, ScreenManager.current.background);
		assertSame(spare, SkillScreen.game);
		// A save imported afterwards shows its own loadout on the page.
		closeMenus(host);
		SaveText.saveText = "#" + save + "#";
		SaveText.importCurrent();
		openTab(host, 0);
		assertSame(first, LoadoutPanel.ninjaTypes[0]);
	}

	/** Activate and deactivate a skill's gems, craft one with Shards, and be refused without enough Shards. */
	@Test
	public void craftAndToggleGems () {
		GameHost host = unlocked();
		// A skill with both gems of a pair (common 0/1 or rare 4/5) found but not active, and a Prismatic slot empty.
		SkillState skill = null;
		int pair = 0;
		for (SkillState s : SkillRegistry.augmentedSkills)
			for (int p = 0; p <= 4; p += 4)
				if (s.gemLevels[p] % 3 > 0 && s.gemLevels[p + 1] % 3 > 0 && s.gemLevels[6] * s.gemLevels[7] == 0) {
					skill = s;
					pair = p;
				}
		openTab(host, 0);
		host.tapWorld(card(skill).posX, card(skill).posY);
		assertEquals(ScreenManager.Screen.skillInDepth, ScreenManager.current.background);
		craftButton(host, pair);
		assertEquals("activated", 3, skill.gemLevels[pair]);
		craftButton(host, pair + 1);
		assertEquals(3, skill.gemLevels[pair + 1]);
		assertEquals("one gem of a pair is active at a time", 2, skill.gemLevels[pair]);
		craftButton(host, pair + 1);
		assertEquals("deactivated", 2, skill.gemLevels[pair + 1]);

		// A Prismatic gem costs 10000 Shards.
		int prismatic = skill.gemLevels[6] == 0 ? 6 : 7;
		long shards = Progress.totalTicks;
		assertTrue(shards < 10000);
		craftButton(host, prismatic);
		assertTrue(DialogController.active);
		assertEquals("Cannot Comply", DialogController.speaker);
		assertEquals(0, skill.gemLevels[prismatic]);
		assertEquals(shards, Progress.totalTicks);
		TutorialJobsTest.readDialog(host);

		// Fused duplicates pay for crafting an empty common (200 Shards) or rare (500) slot.
		SkillState bare = null;
		int slot = 0;
		for (SkillState s : SkillRegistry.augmentedSkills)
			for (int i : new int[] {0, 1, 4, 5})
				if (s.hasStarted() && s.gemLevels[i] == 0) {
					bare = s;
					slot = i;
				}
		fuse(host, 5);
		shards = Progress.totalTicks;
		openTab(host, 0);
		host.tapWorld(card(bare).posX, card(bare).posY);
		craftButton(host, slot);
		assertEquals("crafted and active", 3, bare.gemLevels[slot]);
		assertEquals(shards - (slot < 2 ? 200 : 500), Progress.totalTicks);
	}

	/** Selects gem slot i of the open skill screen, then presses its Craft / Activate / Deactivate button (at 630, -275). */
	static void craftButton (GameHost host, int i) {
		host.tapWorld(SkillScreen.skillGrid.skillFrames.get(i).x, SkillScreen.skillGrid.skillFrames.get(i).y);
		host.tapWorld(630, -275);
	}

	/** Fuse a duplicate gem on the Fusion tab into Shards and a bonus for a skill. */
	@Test
	public void fuseDuplicateGems () {
		GameHost host = unlocked();
		long shards = Progress.totalTicks;
		int duplicates = 0, bonus = 0;
		for (SkillState s : SkillRegistry.augmentedSkills) {
			bonus += s.bonus;
			for (int i = 0; i < 6; i++)
				duplicates += s.gemTiers[i];
		}
		fuse(host, 1);
		assertEquals(ScreenManager.Screen.skillFusion, ScreenManager.current.background);
		int after = 0, bonusAfter = 0;
		for (SkillState s : SkillRegistry.augmentedSkills) {
			bonusAfter += s.bonus;
			for (int i = 0; i < 6; i++)
				after += s.gemTiers[i];
		}
		assertEquals("one duplicate used up", duplicates - 1, after);
		assertEquals("one skill's damage bonus +1", bonus + 1, bonusAfter);
		assertTrue("Shards gained", Progress.totalTicks >= shards + 100);

		// A duplicate Rare gem (slot 4 or 5, as on the gem grid) pays the Rare Shards the tab's legend shows.
		SnappedSprite gem = null;
		for (int i = 0; i < 600 && (gem = uncoveredRare()) == null; i++)
			host.frame();
		shards = Progress.totalTicks;
		host.tapWorld(gem.getX() + gem.getWidth() / 2, gem.getY() + gem.getHeight() / 2);
		assertEquals("Rare: " + GemUtil.tier1Cap, shards + GemUtil.tier1Cap, Progress.totalTicks);
	}

	/** A drifting duplicate Rare gem of the Fusion tab whose centre no other orb covers, so a tap there takes it; or null. */
	private static SnappedSprite uncoveredRare () {
		Object[] orbs = ((Array<?>)ReflectionHelpers.getField(ScreenManager.current, "nodes")).toArray();
		SnappedSprite gem = null;
		for (Object orb : orbs) {
			int slot = ((SkillSlot)ReflectionHelpers.getField(orb, "source")).slotIndex;
			if (slot != 4 && slot != 5) continue;
			SnappedSprite sprite = ReflectionHelpers.getField(orb, "sprite");
			boolean covered = false;
			for (Object other : orbs) {
				SnappedSprite near = other == orb ? null : (boolean)ReflectionHelpers.getField(other, "usesTrail")
					? ((SkillPanel)ReflectionHelpers.getField(other, "trail")).backing : ReflectionHelpers.getField(other, "sprite");
				covered |= near != null && Math.abs(near.getX() + near.getWidth() / 2 - sprite.getX() - sprite.getWidth() / 2) < near.getWidth() / 2 + 10
					&& Math.abs(near.getY() + near.getHeight() / 2 - sprite.getY() - sprite.getHeight() / 2) < near.getHeight() / 2 + 10;
			}
			if (!covered) gem = sprite;
		}
		return gem;
	}

	/** Save the current loadout into a slot, load it back, swap two slots and delete one. */
	@Test
	public void saveLoadAndDeleteLoadouts () {
		GameHost host = unlocked();
		openTab(host, 1);
		assertEquals(ScreenManager.Screen.ninjaLoadout, ScreenManager.current.background);
		SkillState[] current = LoadoutPanel.ninjaTypes.clone();
		float hintX = LoadoutScreen.hint.slotBackdrop.x, hintY = LoadoutScreen.hint.slotBackdrop.y;
		drag(host, hintX, hintY, LoadoutScreen.slots.get(0).posX, LoadoutScreen.slots.get(0).posY);
		Loadout saved = LoadoutStorage.loadouts.get(0);
		for (int i = 0; i < 5; i++)
			assertSame("saved", current[i], saved.skills[i]);

		// Another loadout on the wheel, then the saved one dragged onto the current panel is loaded.
		openTab(host, 0);
		SkillState spare = null;
		for (SkillState skill : SkillRegistry.augmentedSkills)
			if (skill.hasStarted() && !java.util.Arrays.asList(current).contains(skill)) spare = skill;
		drag(host, card(spare).posX, card(spare).posY, SkillsPage.loadoutPanel.slots[2].posX, SkillsPage.loadoutPanel.slots[2].posY);
		assertSame(spare, LoadoutPanel.ninjaTypes[2]);
		openTab(host, 1);
		drag(host, LoadoutScreen.slots.get(0).posX, LoadoutScreen.slots.get(0).posY, hintX, hintY);
		assertSame("loaded", current[2], LoadoutPanel.ninjaTypes[2]);
		assertSame(current[2], LoadoutManager.entryTypes.get(2).skill);
		// The current loadout dragged off the panel deletes no saved one.
		drag(host, hintX, hintY, 0, -530);
		assertSame("kept", saved, LoadoutStorage.loadouts.get(0));

		// A slot dragged onto another trades places; dragged off the panel it is deleted.
		drag(host, LoadoutScreen.slots.get(0).posX, LoadoutScreen.slots.get(0).posY, LoadoutScreen.slots.get(3).posX, LoadoutScreen.slots.get(3).posY);
		assertSame(saved, LoadoutStorage.loadouts.get(3));
		drag(host, LoadoutScreen.slots.get(3).posX, LoadoutScreen.slots.get(3).posY, 0, -530);
		assertNull(LoadoutStorage.loadouts.get(3));
	}

	/** Suggest Loadout puts on a loadout of started skills; a player with fewer than five started gets Kunai in the rest. */
	@Test
	public void suggestALoadout () {
		GameHost host = unlocked();
		// A player who has started three skills.
		int[] states = new int[18];
		int started = 0;
		for (int i = 0; i < 18; i++) {
			SkillState skill = SkillRegistry.augmentedSkills.get(i);
			states[i] = skill.state;
			if (skill.hasStarted() && ++started > 3) skill.state = 0;
		}
		try {
			openTab(host, 1);
			TextButton suggest = ReflectionHelpers.getField(ScreenManager.current, "suggestButton");
			host.tapWorld(suggest.frame.x, suggest.frame.y);
			host.frames(5);
			java.util.Set<SkillState> worn = new java.util.HashSet<>();
			for (int i = 0; i < 5; i++) {
				SkillState skill = LoadoutPanel.ninjaTypes[i];
				assertSame(skill, LoadoutManager.entryTypes.get(i).skill);
				assertTrue(skill.hasStarted() || skill == SkillRegistry.findByName("Kunai"));
				if (skill.hasStarted()) worn.add(skill);
			}
			assertEquals("every started skill", Math.min(started, 3), worn.size());
		} finally {
			for (int i = 0; i < 18; i++)
				SkillRegistry.augmentedSkills.get(i).state = states[i];
		}
	}

	/** Level up a Mastery with enough XP, be refused a second level, and choose which Mastery studies. */
	@Test
	public void levelUpAndStudyMasteries () {
		GameHost host = unlocked();
		// A save whose Techniques Mastery has banked 10 million XP.
		importEdited("~masteryXp#[^@]*@0@", "~masteryXp#1.0E7@0@");
		openTab(host, 2);
		assertEquals(ScreenManager.Screen.levels, ScreenManager.current.background);
		assertSame("the Mastery ready to level up is selected", Mastery.techniques, shownMastery());
		double xp = Mastery.techniques.xp, needed = Mastery.techniques.neededXp;
		tapMasteryButton(host);
		assertEquals(1, Mastery.techniques.level);
		assertEquals(xp - needed, Mastery.techniques.xp, 1);
		// Now above every other Mastery: a second level is refused.
		tapMasteryButton(host);
		assertEquals(1, Mastery.techniques.level);
		assertEquals("Cannot Comply", DialogController.speaker);
		TutorialJobsTest.readDialog(host);

		// Another Mastery, selected and told to Study, becomes the one that receives XP.
		Object item = MasteryScreen.skills.get(3);
		NinePatchBox frame = (NinePatchBox)ReflectionHelpers.getField(item, "frame");
		host.tapWorld(frame.x, frame.y);
		assertSame(Mastery.elementalism, shownMastery());
		tapMasteryButton(host);
		assertEquals(Mastery.elementalism.ordinal(), BonusDrops.activeSlot);

		// In play it gains XP at the rate its screen shows (the XP multiplier times its rate, per second).
		double rate = XpManager.xpMultiplier() * Mastery.elementalism.xpRate, xpBefore = Mastery.elementalism.xp;
		assertTrue(rate > 0);
		host.frames(600);
		assertEquals("10 s of play", 10 * rate, Mastery.elementalism.xp - xpBefore, rate);
	}
}
