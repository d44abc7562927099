/*
 * Holds the shared effect lists as static arrays and drives them each frame: updateAll advances
 * every list, the draw methods each draw one or more lists, and disposeAll and clearAll tear them
 * down. initialize must run first, since every other method dereferences the arrays it creates.
 * Update and teardown loops are wrapped in begin/end, so an element may remove itself mid-loop and
 * the removal is applied at end(); the draw methods loop without begin/end. Effects enter a list
 * from their own constructors, as OrbitingSprite, RisingSprite and SpriteBurst do with midEffects.
 */
package com.galtevik.idleninjaprime.effect;

import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.badlogic.gdx.utils.SnapshotArray;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.effects.FloatingDrop;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.runcomplete.RunCompleteScreen;

public class EffectManager
{
    public static DelayedRemovalArray<Effect> backgroundEffects;
    public static DelayedRemovalArray<Effect> foregroundEffects;
    public static DelayedRemovalArray<Effect> overlayEffects;
    public static DelayedRemovalArray<Effect> midEffects;
    public static DelayedRemovalArray<Effect> hudEffects;
    /**
     * Updated through behavior.onEffectTick and drawn through behavior.onEffectAdded. It is a
     * SnapshotArray, so iteration runs over a snapshot.
     */
    public static SnapshotArray<Projectile> units;
    /**
     * These are updated, sorted, drawn and recycled through each element's kind.
     */
    public static DelayedRemovalArray<com.galtevik.idleninjaprime.projectile.Projectile> entities;
    public static DelayedRemovalArray<FloatingDrop> popups;
    public static Effect placeholder;
    
    /**
     * Must run before any effect is added to these arrays or updated; the placeholder only joins
     * midEffects in BossHpBar.resetLayout.
     */
    public static void initialize() {
        EffectManager.placeholder = new BossHpBar();
        EffectManager.backgroundEffects = new DelayedRemovalArray<Effect>(true, 16);
        EffectManager.midEffects = new DelayedRemovalArray<Effect>(true, 16);
        EffectManager.overlayEffects = new DelayedRemovalArray<Effect>(true, 16);
        EffectManager.hudEffects = new DelayedRemovalArray<Effect>(true, 16);
        EffectManager.foregroundEffects = new DelayedRemovalArray<Effect>(true, 16);
        EffectManager.units = new SnapshotArray<Projectile>(true, 64);
        EffectManager.entities = new DelayedRemovalArray<com.galtevik.idleninjaprime.projectile.Projectile>(true, 64);
        EffectManager.popups = new DelayedRemovalArray<FloatingDrop>(true, 8);
    }
    
    public static void updateAll() {
        EffectManager.backgroundEffects.begin();
        // The length is read once before the loop. Effects added during update are appended past
        // it and first update on the next call, while removals wait for end().
        for (int i = 0, length = EffectManager.backgroundEffects.size; i < length; ++i) {
            EffectManager.backgroundEffects.get(i).update(ScreenTouch.frameDelta);
        }
        EffectManager.backgroundEffects.end();
        EffectManager.foregroundEffects.begin();
        for (int i = 0, length = EffectManager.foregroundEffects.size; i < length; ++i) {
            EffectManager.foregroundEffects.get(i).update(ScreenTouch.frameDelta);
        }
        EffectManager.foregroundEffects.end();
        EffectManager.midEffects.begin();
        for (int i = 0, length = EffectManager.midEffects.size; i < length; ++i) {
            EffectManager.midEffects.get(i).update(ScreenTouch.frameDelta);
        }
        EffectManager.midEffects.end();
        // While the run-complete screen is active, the overlay list advances by
        // ScreenTouch.fixedDelta; every other list always uses frameDelta.
        final float activeDelta = RunCompleteScreen.active ? ScreenTouch.fixedDelta : ScreenTouch.frameDelta;
        EffectManager.overlayEffects.begin();
        for (int i = 0, length = EffectManager.overlayEffects.size; i < length; ++i) {
            EffectManager.overlayEffects.get(i).update(activeDelta);
        }
        EffectManager.overlayEffects.end();
        EffectManager.hudEffects.begin();
        for (int i = 0, length = EffectManager.hudEffects.size; i < length; ++i) {
            EffectManager.hudEffects.get(i).update(ScreenTouch.frameDelta);
        }
        EffectManager.hudEffects.end();
        EffectManager.popups.begin();
        for (int i = 0, length = EffectManager.popups.size; i < length; ++i) {
            EffectManager.popups.get(i).update(ScreenTouch.frameDelta);
        }
        EffectManager.popups.end();
        // begin() returns the snapshot items, so units added or removed during onEffectTick change
        // the live array, not the array being walked here.
        final Object[] unitItems = EffectManager.units.begin();
        for (int j = 0, length2 = EffectManager.units.size; j < length2; ++j) {
            final Projectile unit = (Projectile)unitItems[j];
            unit.behavior.onEffectTick(unit, ScreenTouch.frameDelta);
        }
        EffectManager.units.end();
        // run the queued grid effects directly, then resume deferring
        Enemy.useDeferred = false;
        // size is re-read on each pass, so runnables queued while this loop runs also run before
        // clear() empties the list.
        for (int i = 0; i < ScrollGrid.activeEffects.size; ++i) {
            ScrollGrid.activeEffects.get(i).run();
        }
        ScrollGrid.activeEffects.clear();
        Enemy.useDeferred = true;
        EffectManager.entities.begin();
        for (int i = 0, length = EffectManager.entities.size; i < length; ++i) {
            final com.galtevik.idleninjaprime.projectile.Projectile entity = EffectManager.entities.get(i);
            entity.kind.update(entity, ScreenTouch.frameDelta);
        }
        EffectManager.entities.end();
    }
    
    public static void updatePopups() {
        // Popups collect only on a frame where the screen was pressed or dragged.
        if (ScreenTouch.pressed || ScreenTouch.dragged) {
            EffectManager.popups.begin();
            for (int i = 0, length = EffectManager.popups.size; i < length; ++i) {
                EffectManager.popups.get(i).collect();
            }
            EffectManager.popups.end();
        }
    }
    
    public static void disposeAll() {
        // hudEffects are not disposed here, unlike the other four effect lists. No list is cleared
        // directly: an entry leaves only if its own dispose removes it, as OrbitingSprite.dispose
        // does for midEffects, and begin/end makes that removal safe mid-loop.
        ChestDrop.activeChest = null;
        EffectManager.backgroundEffects.begin();
        for (int i = 0, length = EffectManager.backgroundEffects.size; i < length; ++i) {
            EffectManager.backgroundEffects.get(i).dispose();
        }
        EffectManager.backgroundEffects.end();
        EffectManager.foregroundEffects.begin();
        for (int i = 0, length = EffectManager.foregroundEffects.size; i < length; ++i) {
            EffectManager.foregroundEffects.get(i).dispose();
        }
        EffectManager.foregroundEffects.end();
        EffectManager.midEffects.begin();
        for (int i = 0, length = EffectManager.midEffects.size; i < length; ++i) {
            EffectManager.midEffects.get(i).dispose();
        }
        EffectManager.midEffects.end();
        EffectManager.overlayEffects.begin();
        for (int i = 0, length = EffectManager.overlayEffects.size; i < length; ++i) {
            EffectManager.overlayEffects.get(i).dispose();
        }
        EffectManager.overlayEffects.end();
        // Units are released with free() and entities with kind.recycle, rather than with dispose.
        final Object[] units = EffectManager.units.begin();
        for (int j = 0, length2 = EffectManager.units.size; j < length2; ++j) {
            ((Projectile)units[j]).free();
        }
        EffectManager.units.end();
        EffectManager.popups.begin();
        for (int i = 0, length = EffectManager.popups.size; i < length; ++i) {
            EffectManager.popups.get(i).destroy();
        }
        EffectManager.popups.end();
        EffectManager.entities.begin();
        for (int i = 0, length = EffectManager.entities.size; i < length; ++i) {
            final com.galtevik.idleninjaprime.projectile.Projectile entity = EffectManager.entities.get(i);
            entity.kind.recycle(entity);
        }
        EffectManager.entities.end();
    }
    
    public static void drawAll() {
        // Draws background effects, then foreground effects, then hands each unit to its
        // behavior's onEffectAdded.
        for (int i = 0, length = EffectManager.backgroundEffects.size; i < length; ++i) {
            EffectManager.backgroundEffects.get(i).resetTexture();
        }
        for (int i = 0, length = EffectManager.foregroundEffects.size; i < length; ++i) {
            EffectManager.foregroundEffects.get(i).resetTexture();
        }
        for (int i = 0, length = EffectManager.units.size; i < length; ++i) {
            final Projectile unit = EffectManager.units.get(i);
            unit.behavior.onEffectAdded(unit);
        }
    }
    
    public static void endFrame() {
        // sort() orders entities by their natural ordering, and the loop then visits them from the
        // last index down to 0. Mid effects are drawn after them.
        EffectManager.entities.sort();
        for (int i = EffectManager.entities.size - 1; i >= 0; --i) {
            final com.galtevik.idleninjaprime.projectile.Projectile entity = EffectManager.entities.get(i);
            entity.kind.showMiss(entity);
        }
        for (int i = 0, length = EffectManager.midEffects.size; i < length; ++i) {
            EffectManager.midEffects.get(i).resetTexture();
        }
    }
    
    public static void drawPopups() {
        for (int i = 0, length = EffectManager.popups.size; i < length; ++i) {
            EffectManager.popups.get(i).applyFade();
        }
    }
    
    public static void drawOverlay() {
        for (int i = 0, length = EffectManager.overlayEffects.size; i < length; ++i) {
            EffectManager.overlayEffects.get(i).resetTexture();
        }
    }
    
    public static void drawMid() {
        // This draws hudEffects; midEffects are drawn in endFrame.
        for (int i = 0, length = EffectManager.hudEffects.size; i < length; ++i) {
            EffectManager.hudEffects.get(i).resetTexture();
        }
    }
    
    public static void tickPopups() {
        EffectManager.popups.begin();
        for (int i = 0, length = EffectManager.popups.size; i < length; ++i) {
            EffectManager.popups.get(i).forceCollect();
        }
        EffectManager.popups.end();
    }
    
    /**
     * Destroys every popup, with begin/end deferring any self-removal.
     */
    public static void refreshPopups() {
        EffectManager.popups.begin();
        for (int i = 0, length = EffectManager.popups.size; i < length; ++i) {
            EffectManager.popups.get(i).destroy();
        }
        EffectManager.popups.end();
    }
    
    public static void checkPopups() {
        EffectManager.popups.begin();
        for (int i = 0, length = EffectManager.popups.size; i < length; ++i) {
            if (EffectManager.popups.get(i).isCollectable()) {}
            EffectManager.popups.get(i).destroy();
        }
        EffectManager.popups.end();
    }
    
    /**
     * Differs from disposeAll in order: popups are destroyed first through checkPopups, before the
     * other lists are disposed. hudEffects are again left alone.
     */
    public static void clearAll() {
        ChestDrop.activeChest = null;
        checkPopups();
        EffectManager.backgroundEffects.begin();
        for (int i = 0, length = EffectManager.backgroundEffects.size; i < length; ++i) {
            EffectManager.backgroundEffects.get(i).dispose();
        }
        EffectManager.backgroundEffects.end();
        EffectManager.foregroundEffects.begin();
        for (int i = 0, length = EffectManager.foregroundEffects.size; i < length; ++i) {
            EffectManager.foregroundEffects.get(i).dispose();
        }
        EffectManager.foregroundEffects.end();
        EffectManager.midEffects.begin();
        for (int i = 0, length = EffectManager.midEffects.size; i < length; ++i) {
            EffectManager.midEffects.get(i).dispose();
        }
        EffectManager.midEffects.end();
        EffectManager.overlayEffects.begin();
        for (int i = 0, length = EffectManager.overlayEffects.size; i < length; ++i) {
            EffectManager.overlayEffects.get(i).dispose();
        }
        EffectManager.overlayEffects.end();
        final Object[] units = EffectManager.units.begin();
        for (int j = 0, length2 = EffectManager.units.size; j < length2; ++j) {
            ((Projectile)units[j]).free();
        }
        EffectManager.units.end();
        EffectManager.entities.begin();
        for (int i = 0, length = EffectManager.entities.size; i < length; ++i) {
            final com.galtevik.idleninjaprime.projectile.Projectile entity = EffectManager.entities.get(i);
            entity.kind.recycle(entity);
        }
        EffectManager.entities.end();
    }
}
