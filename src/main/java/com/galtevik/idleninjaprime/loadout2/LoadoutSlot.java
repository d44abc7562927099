/*
 * Shows one saved loadout as a column: a tall header box, a footer box above it, five stacked
 * skill icons and a label with the loadout's multiplier. setLoadout rebuilds the icons and the
 * label, and shows "---" when the loadout is null. Through DragController.Draggable, the column
 * can be moved, copied at its current spot and released. After disposeIcons the icons array is
 * null, so a released slot must not be drawn or moved again.
 */
package com.galtevik.idleninjaprime.loadout2;

import com.galtevik.idleninjaprime.loadout.Loadout;
import com.galtevik.idleninjaprime.skill.ui.SkillPanel;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.atlas.DragController;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;

public class LoadoutSlot implements DragController.Draggable {
	
	Loadout loadout;
	public SkillPanel[] icons;
	public TextLabel resources;
	public NinePatchBox header;
	public NinePatchBox footer;

	public float posX;
	public float posY;
	BigNumber buffer;
	
	public LoadoutSlot(Loadout loadout, float x, float y){
		this.loadout = loadout;
		this.posX = x;
		this.posY = y;
		
		resources = TextLabel.obtainSmall();
		icons = new SkillPanel[5];
		for(int i=0;i<5;i++) //Hardcoded
			icons[i] = new SkillPanel();
		buffer = new BigNumber();

		header = new NinePatchBox(posX, posY, 155, 655, NinePatchBox.PatchStyle.orangeNew);
		// The footer's center is header.y + 327.5 + 40 - 8, so its 80-tall box overlaps the
		// header's top edge by 8.
		footer = new NinePatchBox(posX, header.y + header.height/2 + 80/2 - 8, 200, 80, NinePatchBox.PatchStyle.orangeNew);
		
		
		setLoadout(loadout);
	}
	
	public void reset(){
		setLoadout(loadout);
	}
	
	public void setLoadout(Loadout loadout){
		this.loadout = loadout;
		if(loadout == null){
			resources.layoutText("---", posX, header.y + header.height/2 + 30);
			
		} else {
			for(int i=0;i<5;i++){
				// Icon centers are offset by (i - 2) * 125, which gives -250, -125, 0, 125 and 250
				// around posY. With a null loadout the old icons stay, but drawIcons skips them.
				icons[i].initialize(loadout.skills[i], posX, posY + (-2 + i) * (100 + 25), 105, loadout.levels[i]);
			}
			// The multiplier is shown in compact big-number form at the footer's y.
			buffer.assign(Multipliers.loadoutMultiplier(loadout));
			resources.layoutText(NumberFormat.formatBigCompact(buffer), posX, footer.y);
		}
	}
	
	public void disposeIcons(){
		for(int i=0;i<5;i++){
            icons[i].release2();
			icons[i] = null;
		}
		icons = null;
		header.dispose();
		resources.release();
		footer.dispose();
	}
	
	public void drawIcons(){
		header.draw();
		footer.draw();
		if(loadout != null){
			for(int i=0;i<5;i++){
				icons[i].drawGems();
			}
		}
		
	}
	
	public void drawFrame(){
		resources.draw(SharedAssets.fontBatch);
	}

	@Override
	public boolean isLocked() {
		return header.isHovered();
	}

	

	@Override
	public void dragTo(float x, float y) {
		posX = x;
		posY = y;
		// Only the header and the icons follow the drag. The footer and the label stay where they
		// were laid out.
		header.setPosition(posX, posY);
		
		//Move icons!
		for(int i=0;i<5;i++){
			icons[i].setPosition(posX, posY + (-2 + i) * (100 + 25));
		}
	}
	
	@Override
	public void cancelDrag(){
		header.draw();
		for(int i=0;i<5;i++){
			icons[i].drawGems();
		}
	}

	@Override
	public DragController.Draggable copy() {
		// The copy is built at the current position from the same Loadout, and it creates its own
		// boxes, label and icons.
		return new LoadoutSlot(loadout, posX, posY);
	}

	@Override
	public void release() {
		disposeIcons();
		
	}


}
