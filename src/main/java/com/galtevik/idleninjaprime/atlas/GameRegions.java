package com.galtevik.idleninjaprime.atlas;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.galtevik.idleninjaprime.engine.SharedAssets;

/**
 * Every static field of type n here is filled by loadAll using the field's own name as the lookup
 * key. To add a region, declare a field whose name matches the region's name exactly, including
 * case. Renaming a field changes which region it receives.
 */
public class GameRegions {


	static public n whitePixel;

	static public n CRT_Monitors_1;
	static public n CRT_Monitors_2;
	static public n Data_Cable_Bend;
	static public n Data_Cable_Horizontal;
	static public n Data_Cable_Vertical;
	static public n Data_Bit_1;
	static public n Data_Raw;
	static public n Data_Bit_2;
	static public n Data_Refined;
	
	static public n Kunai;
	static public n Wand_Icon;
	static public n beam;

	static public n Flashstep_Streak;
	static public n Small_Flame_03;
	static public n Small_Flame_02;
	static public n Small_Flame_01;
	static public n Rocket_Punch_Right_Hand;
	static public n Rocket_Punch_Left_Hand;

	static public n Enemy_Health;
	static public n Notice_2;
	static public n Notice_1;
	static public n Notice_3;
	static public n Notice_4;
	static public n Notice_5;
	static public n Notice_6;

	static public n Jutsu_Icon;
	static public n Techniques_Icon;
	static public n Tech_Icon;
	static public n Cypher_Icon;
	static public n Analytics_Icon;
	static public n ShardsDB;
	static public n Skins_Icon;
	static public n Options_Icon;
	static public n Shop_Icon;
	static public n Frying_Pan_Icon;
	static public n Sicle;
	static public n Golf_Club_Icon;
	static public n Sword_Icon;
	static public n Baseball_Bat_Icon;
	static public n Powercore_Activated;
	static public n Powercore_Depleted;
	static public n OverclockFill;
	static public n Medium_Green_Fill;
	static public n Bright_Green_Fill;
	static public n AccelerateFill;
	static public n Medium_Orange_Fill;
	static public n Bright_Orange_Fill;
	static public n Special_Shuriken_01;
	static public n Special_Shuriken_02;
	static public n Target_01;
	static public n Shuriken;
	static public n LoadoutsBackdrop;
	static public n SFX_Button;
	static public n SFX_Off_Button;
	static public n Music_Off_Button;
	static public n Music_Button;
	static public n Engineering_Bay_Icon;

	static public n Progress_Bar_9Patch_Backing_s;
	static public n Progress_Bar_9Patch_Backing_s2;
	static public n Progress_Bar_9Patch_Backing_m;
	static public n Progress_Bar_Green_left;
	static public n Progress_Bar_Blue_left;
	static public n Progress_Bar_Blue_right;
	static public n Progress_Bar_Green_right;
	public static n Research_Lab_Icon;
	public static n Energy_Core_Icon;
	public static n XP;
	
	static public n X;
	static public n backdrop;
	
	static public n ninja_face;
	static public n drone;
	static public n helpBaked;
	static public n closeBaked;
	static public n tutorial;
	static public n connectorBeamGreen;
	static public n pickupBacking;
	static public n itemConnector;
	static public n nodeConnector;
	static public n droneb;
	
	static public n m11;
	static public n m11b;
	static public n m5c;
	static public n m5b;
	static public n m10;
	static public n m10b;
	static public n s02;
	static public n s01;

	static public n m9;
	static public n m9b;
	static public n clingbotbeam_blue;
	static public n ship;
	static public n generator;
	static public n Shards;
	
	
	static public n slash2;
	static public n slash;
	static public n shineStripe;
	static public n shineStar;
	static public n check;
	static public n gem;
	static public n dust;
	static public n boss_icon;
	
	
	static public n f88;
	static public n f86;
	
	static public n vibroblade;
	static public n gemShadow;
	static public n techbeam;
	static public n speedAura;
	static public n impulse;
	static public n laserRed01;
	static public n plasma;
	static public n clingbotBeam;
	static public n hourglass;
	static public n smoke;

	static public n pointer;

	
	
	static public n beamParticle1;
	static public n beamParticle2;
	static public n beamParticle3;
	static public n coolRays;
	static public n sparksBlue;
	static public n f181;
	static public n emptyGem;
	

	public static n blue1;
	public static n blue1Cap;
	public static n green1;
	public static n green1Cap;
	public static n green2;
	public static n green2Cap;
	public static n BayBackdrop;
	public static n f76;
	public static n m5;
	public static n f85;
	public static n aura;
	public static n Shields_Pickup;
	public static n Ads_Pickup;
	public static n deep_core_capsule;

	public static n symbolCredits;
	public static n symbolRange;
	public static n symbolShield;
	public static n symbolDamage;

	public static n dial1;
	public static n dial2;
	public static n dial3;
	public static n chain;
	public static n deals;
	public static n dial3b;
	public static n Energy_Sword_Icon;

	public static n Shogun_Lv2_Torso;
	public static n Ninja_Hurt_Bubble_01;
	public static n Ninja_Hurt_Bubble_02;
	public static n boss_hp_bar_g;
	public static n boss_hp_bar_3_patch_19x17;
	public static n Big_Credit_2;
	public static n Small_Credit_2;
	public static n Big_Credit_1;
	public static n Small_Credit_1;
	public static n Item_Capsule_1;
	public static n Item_Capsule_1_Shadow;
	public static n Item_Capsule_1_Gray;
	public static n Item_Capsule_3;
	public static n Item_Capsule_3_Shadow;
	public static n Item_Capsule_3_Gray;
	public static n Item_Capsule_2;
	public static n Item_Capsule_2_Shadow;
	public static n Item_Capsule_2_Gray;
	public static n Ninja_Move_Straight_01;
	public static n Gem_Chest_2;
	public static n Gem_Chest_3;
	public static n check_mark;
	public static n Recalibration_Token_1;
	public static n Reboot_Token;
	public static n Shoulder_Drone_Idle;
	public static n Small_Kunai;
	public static n Demon_Machine_Wrecked;
	public static n Ninja_Face2;
	public static n Shogun_Galaxy_Indicator;
	public static n mission_notification_icon;
	public static n dark_shogun_flag;
	public static n Strength_Icon;
	public static n Robotics_Icon;
	public static n Nanotech_Icon;
	public static n Plasmonics_Icon;
	public static n Skill_Speed;
	public static n Movement_Speed;
	public static n Total_Bonus;
	public static n Weapon_Arts_Icon;
	public static n Generic_Skill_Gems;
	public static n Gem_Chest;
	public static n Chain_Links;
	public static n Dark_Energy_Capsule;
	public static n Elemental_Arts_Icon;
	public static n SkillInfoBackdrop;

	public static n Augmentation;
	public static n Backing_Panel;
	public static n BossComplete_Icon;
	public static n Boss_Big_Caltrop;
	public static n Boss_Small_Caltrop;
	public static n Bridge_Icon_Large;
	public static n Bundle_Starburst_1;
	public static n Bundle_Starburst_2;
	public static n Chest;
	public static n Cosmic_Icon;
	public static n Cosmic_Nunchucks_Icon;
	public static n Credits_Pack_01;
	public static n Credits_Pack_02;
	public static n Credits_Pack_03;
	public static n Credits_Pack_04;
	public static n Credits_Pack_05;
	public static n Galaxy_1_A;
	public static n Galaxy_1_B;
	public static n Galaxy_2_A;
	public static n Galaxy_2_B;
	public static n Galaxy_3_A;
	public static n Galaxy_3_B;
	public static n Galaxy_4_A;
	public static n Galaxy_4_B;
	public static n Galaxy_5_A;
	public static n Galaxy_5_B;
	public static n Galaxy_6_A;
	public static n Galaxy_6_B;
	public static n Galaxy_Complete_Check_Mark;
	public static n Galaxy_Icon_A_3;
	public static n Galaxy_Icon_A_5;
	public static n Galaxy_Icon_B_1;
	public static n Galaxy_Icon_B_2;
	public static n Galaxy_Icon_B_6;
	public static n Galaxy_Icon_B_7;
	public static n Galaxy_Icon_C_2;
	public static n Galaxy_Icon_C_4;
	public static n Galaxy_Icon_D_3;
	public static n Galaxy_Icon_D_4;
	public static n Galaxy_Icon_E_3;
	public static n Galaxy_Icon_E_8;
	public static n Master_Fallen;
	public static n Planet_Dark_Energy;
	public static n Plasma_Icon_Small;
	public static n Run_Complete_Black_Panel;
	public static n Run_Complete_Yellow_Strike_1;
	public static n Run_Complete_Yellow_Strike_2;
	public static n Scythe_Icon;
	public static n SkillGrill;
	public static n StationBackdrop1636;
	public static n StationBackdrop1752;
	public static n StationBackdropLab;
	public static n item_pack;

	
	
	/**
	 * Fills every region field declared in this class by looking up the field's name through SharedAssets.spriteBatch.
	 */
	public static void loadAll() {
 
		
		GameRegions gr = new GameRegions();
		
		for( Field field : ClassReflection.getDeclaredFields(GameRegions.class) ) {
			
			// The match is on the exact declared type, so fields of any other type, including
			// subtypes of n, are skipped and keep their current value.
			if( field.getType() == n.class ) {
				
				try {
					// SharedAssets.spriteBatch must be assigned before loadAll runs, or this line
					// throws a NullPointerException on the first matching field. The name goes
					// through unchanged, so Data_Cable_Bend is looked up as "Data_Cable_Bend".
					// Calling loadAll again overwrites every matching field with a fresh lookup.
					field.set(gr, SharedAssets.spriteBatch.a(field.getName()));
				} catch (ReflectionException e) {
					// A failure here is only printed. The loop goes on to the next field, and this
					// field keeps its earlier value, which is null if it was never loaded.
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * Looks up the single region named by name followed by count, padding counts below 10 with a leading zero (e.g. image05).
	 */
	public static n load(String name, int count) {

		// Only counts below 10 get the leading zero, so names are padded to two digits at most.
		// For example, ("image", 5) gives "image05", ("image", 12) gives "image12" and ("image",
		// 100) gives "image100". A negative count also passes the test, so ("image", -3) gives
		// "image0-3".
		String output = (count < 10) ? name+"0" : name; 
		output += count;

		 
		// The key is built the same way as the field names in loadAll, with no trimming or case
		// change, so it must match the region's name exactly.
		return SharedAssets.spriteBatch.a(output);

	}
	
}
