package com.galtevik.idleninjaprime.ui;

import com.galtevik.idleninjaprime.game.SaveWriter;

public class OptionsStore {

   public static int numberFormat = 2; 
   public static int adOffersOn = 1;
   public static int musicOn = 1;
   public static int sfxOn = 1;
   public static int autoCloudSaveOn = 1;
   public static int wheelStatsMode = -1;
   public static int primedPulsingOn = 1;
   public static int alwaysShowCooldown = -1;
   public static int allowCipherDecode = -1;

   public static void resetDefaults() {
      numberFormat = 2; 
      adOffersOn = 1;
      musicOn = 1;
      sfxOn = 1;
      autoCloudSaveOn = 1;
      wheelStatsMode = -1;
      primedPulsingOn = 1;
      alwaysShowCooldown = -1;
      allowCipherDecode = -1;
   }

   /**
    * Fields are written in this order, with adOffersOn first and numberFormat second, so a reader
    * must split them in the same order. With the initial values the entry is
    * "1@2@1@1@1@-1@1@-1@-1".
    */
   public static void save() {
      // values are stored as one '@'-separated entry
      String result = ""+adOffersOn;
      result += "@"+numberFormat;
      result += "@"+musicOn;
      result += "@"+sfxOn;
      result += "@"+autoCloudSaveOn;
      result += "@"+wheelStatsMode;
      result += "@"+primedPulsingOn;
      result += "@"+alwaysShowCooldown;
      result += "@"+allowCipherDecode;
      SaveWriter.appendEntry("options", result);
   }
}
