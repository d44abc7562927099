package com.galtevik.idleninjaprime.save2;

public class ResetFlags {
    /**
     * Every flag ends false except flagLowD. flagA is set true and then false, so it ends false.
     */
    public static void reset() {
        Analytics.flagA = true;
        Analytics.flagA = false;
        Analytics.flagLowA = false;
        Analytics.flagLowB = false;
        Analytics.flagLowC = false;
        Analytics.flagLowM = false;
        Analytics.flagLowL = false;
        Analytics.flagLowN = false;
        Analytics.flagLowG = false;
        Analytics.flagLowO = false;
        Analytics.flagLowP = false;
        Analytics.flagLowQ = false;
        Analytics.flagLowR = false;
        Analytics.flagLowI = false;
        Analytics.flagLowT = false;
        Analytics.flagLowU = false;
        Analytics.flagLowV = false;
        Analytics.flagLowD = true;
        Analytics.flagLowW = false;
        Analytics.flagLowX = false;
        Analytics.flagH3 = false;
        Analytics.flagLowY = false;
        Analytics.flagLowS = false;
        Analytics.flagLowZ = false;
        Analytics.flagLowF = false;
        Analytics.flagB = false;
        Analytics.flagC = false;
        Analytics.flagD = false;
        Analytics.flagE = false;
        Analytics.flagF = false;
        Analytics.flagG = false;
        Analytics.flagH = false;
        Analytics.flagI = false;
    }
}
