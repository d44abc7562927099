/*
 * Holds the game's sprite regions as static fields and fills them from the shared texture atlas by
 * name. loadAll walks the class's declared fields with libGDX reflection. It gives each
 * TextureRegion field the atlas region whose name equals the field name, so the field list doubles
 * as the list of atlas keys. load builds a numbered name with a two-digit pad and returns the
 * matching region directly, without storing it. Both methods read SharedAssets.atlas, so that
 * atlas has to be assigned first, and until loadAll runs every field here is null.
 */
package com.galtevik.idleninjaprime.atlas;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.galtevik.idleninjaprime.engine.SharedAssets;

/**
 * Every field is public and static, so callers read regions straight off the class; loadAll writes
 * them class-wide, and no per-instance state is involved.
 */
public class GameRegions {


	/**
	 * Each field name is its own lookup key, so renaming whitePixel or any field below changes
	 * which atlas region it receives. A name with no atlas match leaves the field null after
	 * loadAll, because findRegion returns null rather than throwing.
	 */
	static public TextureRegion whitePixel;

	static public TextureRegion CRT_Monitors_1;
	static public TextureRegion CRT_Monitors_2;
	static public TextureRegion Data_Cable_Bend;
	static public TextureRegion Data_Cable_Horizontal;
	static public TextureRegion Data_Cable_Vertical;
	static public TextureRegion Data_Bit_1;
	static public TextureRegion Data_Raw;
	static public TextureRegion Data_Bit_2;
	static public TextureRegion Data_Refined;
	
	/**
	 * A field added anywhere in this list is picked up by loadAll with no other registration, as
	 * long as its declared type is TextureRegion.
	 */
	static public TextureRegion Kunai;
	static public TextureRegion Wand_Icon;
	static public TextureRegion beam;

	static public TextureRegion Flashstep_Streak;
	static public TextureRegion Small_Flame_03;
	static public TextureRegion Small_Flame_02;
	static public TextureRegion Small_Flame_01;
	static public TextureRegion Rocket_Punch_Right_Hand;
	static public TextureRegion Rocket_Punch_Left_Hand;

	static public TextureRegion Enemy_Health;
	static public TextureRegion Notice_2;
	static public TextureRegion Notice_1;
	static public TextureRegion Notice_3;
	static public TextureRegion Notice_4;
	static public TextureRegion Notice_5;
	static public TextureRegion Notice_6;

	static public TextureRegion Jutsu_Icon;
	static public TextureRegion Techniques_Icon;
	static public TextureRegion Tech_Icon;
	static public TextureRegion Cypher_Icon;
	static public TextureRegion Analytics_Icon;
	static public TextureRegion ShardsDB;
	static public TextureRegion Skins_Icon;
	static public TextureRegion Options_Icon;
	static public TextureRegion Shop_Icon;
	static public TextureRegion Frying_Pan_Icon;
	static public TextureRegion Sicle;
	static public TextureRegion Golf_Club_Icon;
	static public TextureRegion Sword_Icon;
	static public TextureRegion Baseball_Bat_Icon;
	static public TextureRegion Powercore_Activated;
	static public TextureRegion Powercore_Depleted;
	static public TextureRegion OverclockFill;
	static public TextureRegion Medium_Green_Fill;
	static public TextureRegion Bright_Green_Fill;
	static public TextureRegion AccelerateFill;
	static public TextureRegion Medium_Orange_Fill;
	static public TextureRegion Bright_Orange_Fill;
	static public TextureRegion Special_Shuriken_01;
	static public TextureRegion Special_Shuriken_02;
	static public TextureRegion Target_01;
	static public TextureRegion Shuriken;
	static public TextureRegion LoadoutsBackdrop;
	static public TextureRegion SFX_Button;
	static public TextureRegion SFX_Off_Button;
	static public TextureRegion Music_Off_Button;
	static public TextureRegion Music_Button;
	static public TextureRegion Engineering_Bay_Icon;

	/**
	 * Suffixes such as _s, _s2 and _m are part of the key and must match the atlas spelling and
	 * case exactly, since loadAll passes the field name through unchanged.
	 */
	static public TextureRegion Progress_Bar_9Patch_Backing_s;
	static public TextureRegion Progress_Bar_9Patch_Backing_s2;
	static public TextureRegion Progress_Bar_9Patch_Backing_m;
	static public TextureRegion Progress_Bar_Green_left;
	static public TextureRegion Progress_Bar_Blue_left;
	static public TextureRegion Progress_Bar_Blue_right;
	static public TextureRegion Progress_Bar_Green_right;
	/**
	 * The public static order of these modifiers behaves exactly like static public above;
	 * reflection sees both the same way, so loadAll fills these fields too.
	 */
	public static TextureRegion Research_Lab_Icon;
	public static TextureRegion Energy_Core_Icon;
	public static TextureRegion XP;
	
	static public TextureRegion X;
	static public TextureRegion backdrop;
	
	static public TextureRegion ninja_face;
	static public TextureRegion drone;
	static public TextureRegion helpBaked;
	static public TextureRegion closeBaked;
	static public TextureRegion tutorial;
	static public TextureRegion connectorBeamGreen;
	static public TextureRegion pickupBacking;
	static public TextureRegion itemConnector;
	static public TextureRegion nodeConnector;
	static public TextureRegion droneb;
	
	static public TextureRegion m11;
	static public TextureRegion m11b;
	static public TextureRegion m5c;
	static public TextureRegion m5b;
	static public TextureRegion m10;
	static public TextureRegion m10b;
	static public TextureRegion s02;
	static public TextureRegion s01;

	static public TextureRegion m9;
	static public TextureRegion m9b;
	static public TextureRegion clingbotbeam_blue;
	static public TextureRegion ship;
	static public TextureRegion generator;
	static public TextureRegion Shards;
	
	
	static public TextureRegion slash2;
	static public TextureRegion slash;
	static public TextureRegion shineStripe;
	static public TextureRegion shineStar;
	static public TextureRegion check;
	static public TextureRegion gem;
	static public TextureRegion dust;
	static public TextureRegion boss_icon;
	
	
	static public TextureRegion f88;
	static public TextureRegion f86;
	
	static public TextureRegion vibroblade;
	static public TextureRegion gemShadow;
	static public TextureRegion techbeam;
	static public TextureRegion speedAura;
	static public TextureRegion impulse;
	static public TextureRegion laserRed01;
	static public TextureRegion plasma;
	static public TextureRegion clingbotBeam;
	static public TextureRegion hourglass;
	static public TextureRegion smoke;

	static public TextureRegion pointer;

	
	
	static public TextureRegion beamParticle1;
	static public TextureRegion beamParticle2;
	static public TextureRegion beamParticle3;
	static public TextureRegion coolRays;
	static public TextureRegion sparksBlue;
	static public TextureRegion f181;
	static public TextureRegion emptyGem;
	

	/**
	 * Fields in this block are filled in the same pass as the rest; where they sit in the class
	 * has no effect on the result, because each assignment stands on its own.
	 */
	public static TextureRegion blue1;
	public static TextureRegion blue1Cap;
	public static TextureRegion green1;
	public static TextureRegion green1Cap;
	public static TextureRegion green2;
	public static TextureRegion green2Cap;
	public static TextureRegion BayBackdrop;
	public static TextureRegion f76;
	public static TextureRegion m5;
	public static TextureRegion f85;
	public static TextureRegion aura;
	public static TextureRegion Shields_Pickup;
	public static TextureRegion Ads_Pickup;
	public static TextureRegion deep_core_capsule;

	public static TextureRegion symbolCredits;
	public static TextureRegion symbolRange;
	public static TextureRegion symbolShield;
	public static TextureRegion symbolDamage;

	public static TextureRegion dial1;
	public static TextureRegion dial2;
	public static TextureRegion dial3;
	public static TextureRegion chain;
	public static TextureRegion deals;
	public static TextureRegion dial3b;
	public static TextureRegion Energy_Sword_Icon;

	public static TextureRegion Shogun_Lv2_Torso;
	public static TextureRegion Ninja_Hurt_Bubble_01;
	public static TextureRegion Ninja_Hurt_Bubble_02;
	public static TextureRegion boss_hp_bar_g;
	public static TextureRegion boss_hp_bar_3_patch_19x17;
	public static TextureRegion Big_Credit_2;
	public static TextureRegion Small_Credit_2;
	public static TextureRegion Big_Credit_1;
	public static TextureRegion Small_Credit_1;
	public static TextureRegion Item_Capsule_1;
	public static TextureRegion Item_Capsule_1_Shadow;
	public static TextureRegion Item_Capsule_1_Gray;
	public static TextureRegion Item_Capsule_3;
	public static TextureRegion Item_Capsule_3_Shadow;
	public static TextureRegion Item_Capsule_3_Gray;
	public static TextureRegion Item_Capsule_2;
	public static TextureRegion Item_Capsule_2_Shadow;
	public static TextureRegion Item_Capsule_2_Gray;
	public static TextureRegion Ninja_Move_Straight_01;
	public static TextureRegion Gem_Chest_2;
	public static TextureRegion Gem_Chest_3;
	public static TextureRegion check_mark;
	public static TextureRegion Recalibration_Token_1;
	public static TextureRegion Reboot_Token;
	public static TextureRegion Shoulder_Drone_Idle;
	public static TextureRegion Small_Kunai;
	public static TextureRegion Demon_Machine_Wrecked;
	public static TextureRegion Ninja_Face2;
	public static TextureRegion Shogun_Galaxy_Indicator;
	public static TextureRegion mission_notification_icon;
	public static TextureRegion dark_shogun_flag;
	public static TextureRegion Strength_Icon;
	public static TextureRegion Robotics_Icon;
	public static TextureRegion Nanotech_Icon;
	public static TextureRegion Plasmonics_Icon;
	public static TextureRegion Skill_Speed;
	public static TextureRegion Movement_Speed;
	public static TextureRegion Total_Bonus;
	public static TextureRegion Weapon_Arts_Icon;
	public static TextureRegion Generic_Skill_Gems;
	public static TextureRegion Gem_Chest;
	public static TextureRegion Chain_Links;
	public static TextureRegion Dark_Energy_Capsule;
	public static TextureRegion Elemental_Arts_Icon;
	public static TextureRegion SkillInfoBackdrop;

	public static TextureRegion Augmentation;
	public static TextureRegion Backing_Panel;
	public static TextureRegion BossComplete_Icon;
	public static TextureRegion Boss_Big_Caltrop;
	public static TextureRegion Boss_Small_Caltrop;
	public static TextureRegion Bridge_Icon_Large;
	public static TextureRegion Bundle_Starburst_1;
	public static TextureRegion Bundle_Starburst_2;
	public static TextureRegion Chest;
	public static TextureRegion Cosmic_Icon;
	public static TextureRegion Cosmic_Nunchucks_Icon;
	public static TextureRegion Credits_Pack_01;
	public static TextureRegion Credits_Pack_02;
	public static TextureRegion Credits_Pack_03;
	public static TextureRegion Credits_Pack_04;
	public static TextureRegion Credits_Pack_05;
	public static TextureRegion Galaxy_1_A;
	public static TextureRegion Galaxy_1_B;
	public static TextureRegion Galaxy_2_A;
	public static TextureRegion Galaxy_2_B;
	public static TextureRegion Galaxy_3_A;
	public static TextureRegion Galaxy_3_B;
	public static TextureRegion Galaxy_4_A;
	public static TextureRegion Galaxy_4_B;
	public static TextureRegion Galaxy_5_A;
	public static TextureRegion Galaxy_5_B;
	public static TextureRegion Galaxy_6_A;
	public static TextureRegion Galaxy_6_B;
	public static TextureRegion Galaxy_Complete_Check_Mark;
	public static TextureRegion Galaxy_Icon_A_3;
	public static TextureRegion Galaxy_Icon_A_5;
	public static TextureRegion Galaxy_Icon_B_1;
	public static TextureRegion Galaxy_Icon_B_2;
	public static TextureRegion Galaxy_Icon_B_6;
	public static TextureRegion Galaxy_Icon_B_7;
	public static TextureRegion Galaxy_Icon_C_2;
	public static TextureRegion Galaxy_Icon_C_4;
	public static TextureRegion Galaxy_Icon_D_3;
	public static TextureRegion Galaxy_Icon_D_4;
	public static TextureRegion Galaxy_Icon_E_3;
	public static TextureRegion Galaxy_Icon_E_8;
	public static TextureRegion Master_Fallen;
	public static TextureRegion Planet_Dark_Energy;
	public static TextureRegion Plasma_Icon_Small;
	public static TextureRegion Run_Complete_Black_Panel;
	public static TextureRegion Run_Complete_Yellow_Strike_1;
	public static TextureRegion Run_Complete_Yellow_Strike_2;
	public static TextureRegion Scythe_Icon;
	public static TextureRegion SkillGrill;
	public static TextureRegion StationBackdrop1636;
	public static TextureRegion StationBackdrop1752;
	public static TextureRegion StationBackdropLab;
	public static TextureRegion item_pack;
	public static TextureRegion defaultFrame1;
	public static TextureRegion defaultFrame2;
	public static TextureRegion plasmonicStormRegion;
	public static TextureRegion sparksRegion;
	public static TextureRegion photonicRegion;

	
	
	/**
	 * Fills every region field declared in this class by looking up the field's name through SharedAssets.atlas.
	 */
	public static void loadAll() {
 
		
		// Every region field is static, so the value set through reflection lands in the
		// class-wide field; the instance passed to field.set does not decide where the region is
		// stored.
		GameRegions gr = new GameRegions();
		
		// getDeclaredFields covers only fields declared on GameRegions itself, so fields of a
		// superclass or subclass are never filled here. Iteration order does not matter because no
		// assignment depends on another.
		for( Field field : ClassReflection.getDeclaredFields(GameRegions.class) ) {
			
			// The check compares types with ==, so only fields declared exactly as TextureRegion
			// are filled. A field retyped to a subclass such as AtlasRegion would be skipped and
			// stay null, even though the atlas returns that subclass.
			if( field.getType() == TextureRegion.class ) {
				
				try {
					// SharedAssets.atlas must be assigned before loadAll runs, or this line
					// throws a NullPointerException on the first matching field. The name goes
					// through unchanged, so Data_Cable_Bend is looked up as "Data_Cable_Bend".
					// Calling loadAll again overwrites every matching field with a fresh lookup.
					field.set(gr, SharedAssets.atlas.findRegion(field.getName()));
				} catch (ReflectionException e) {
					// A failed set is printed and the loop goes on to the next field, so one bad
					// field stays null while the others still load, and no ReflectionException
					// escapes loadAll.
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * Looks up the single region named by name followed by count, padding counts below 10 with a leading zero (e.g. image05).
	 */
	public static TextureRegion load(String name, int count) {

		// For name "Notice_" and count 7, output becomes "Notice_0" here and "Notice_07" after the
		// next line. Count 12 gives "Notice_12", count 0 gives "Notice_00", and counts of 100 or
		// more get no pad and yield three or more digits. A negative count also passes the < 10
		// test, so -3 gives "Notice_0-3".
		String output = (count < 10) ? name+"0" : name; 
		// Appending the int with += turns it into its decimal text, so the optional pad and the
		// number join with no separator between them.
		output += count;

		 
		// Returns null when the atlas holds no region with that exact name. The result is never
		// stored in a field, so each call repeats the lookup, and like loadAll this throws a
		// NullPointerException if SharedAssets.atlas is still null.
		return SharedAssets.atlas.findRegion(output);

	}
	
}
