package com.galtevik.idleninjaprime.battle2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.atlas.AlignedLabel;
import com.galtevik.idleninjaprime.atlas.DragController.Draggable;
import com.galtevik.idleninjaprime.engine.SharedAssets;

/**
 * Draggable wrapper for a StatLabel. view is null until the HUD (HudPanels.insertRow, HudLayout)
 * or copy gives it one.
 */
public class PickupActor implements Draggable {

	public StatLabel model;
	public AlignedLabel view;
	
	public PickupActor(StatLabel model, TextureRegion icon) {
		this.model = model;
		model.icon = icon;
		view = null;
	}
	
	public void refresh() {
		if (view != null) {
			view.setText(model.getText());
		}
	}
	
	@Override
	public void dragTo(float x, float y) {
		// Needs a view; an actor built by the constructor has none until the HUD gives it one.
		view.image.setPosition(x, y);
	}
	
	@Override
	public void cancelDrag() {
		view.image.draw(SharedAssets.fontBatch);
	}
	
	@Override
	public Draggable copy() {
		// The copy shares model and image with this actor but gets its own label.
		PickupActor copy = new PickupActor(model, model.icon);
		copy.view = new AlignedLabel(view.image, 120f);
		return copy;
	}
	
	@Override
	public void release() {
		view.dispose();
		// After release the view is gone, so drag calls and isLocked must not follow.
		view = null;
	}
	
	@Override
	public boolean isLocked() {
		return view.image.isPointerInside() || view.font.isTouched();
	}
	
}
