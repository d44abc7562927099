/*
 * Redeems promo codes typed into the platform text dialog and grants rewards through
 * NotificationType triggers. Two fixed literal codes grant a chest directly. Any other text is
 * read between its first and last '#', base64-decoded and split into interleaved digit fields: an
 * issue hour, a reward type, a checksum and an optional player id. The code must pass the
 * checksum, be at most maxAgeHours old and be unused. usedCodes is the shared record of redeemed
 * codes, and saveUsedCodes writes it to the save.
 */
package com.galtevik.idleninjaprime.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.TextInputListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.billing.Logger;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.game.TimeSync;
import com.galtevik.idleninjaprime.screendim.ScreenManager;

public class PromoCodes {

    /**
     * Set when text arrives from the dialog and cleared at the start of processCode, even when
     * validation later fails.
     */
    public static boolean codePending = false;
    public static String code;
    /**
     * Holds the literal codes as typed, but for encoded codes only their issue-hour digits, not
     * the full text.
     */
    public static Array<String> usedCodes = new Array<String>();
    public static int maxAgeHours = 48;
    public static long checksumMask = 0xFFFFL;
    public static long idMask = 0xFFFFFL;

    public static void promptForCode() {
        TextInputListener listener = new TextInputListener() {
            @Override
            public void input(String text) {
                code = text;
                codePending = true;
                redeemCode();
            }

            @Override
            public void canceled() {

            }
        };
        // getTextInput returns at once; input runs later with the typed text, and cancelling does
        // nothing.
        Gdx.input.getTextInput(listener, "Paste a Code given to you here!", "", "Long-press -> Paste");
    }

    public static void redeemCode() {
        // Any exception from a malformed code shows the same Invalid Code message. Examples are
        // substring on text without '#', charAt past the decoded end, or Long.valueOf on
        // non-digits.
        try {
            processCode();
        } catch (Exception e) {
            Logger.log(" invalid code");
            DialogController.showTextWithSpeaker("Cannot Comply", "Invalid Code!");
        }
    }

    public static void processCode() {
        codePending = false;

        if (code.equals("Yahoo!")) {
            if (usedCodes.contains(code, false)) {
                Logger.log(" code already used");
                DialogController.showTextWithSpeaker("Cannot Comply", "Code already used!");
                return;
            }
            usedCodes.add(code);
            NotificationType.singleGemChest.trigger(new int[0]);
            ScreenManager.close();
            Logger.log("   code success");
            DialogController.showTextWithSpeaker("", "Code Success!");
            return;
        }

        if (code.equals("KOWABUNGA!")) {
            if (usedCodes.contains(code, false)) {
                Logger.log(" code already used");
                DialogController.showTextWithSpeaker("Cannot Comply", "Code already used!");
                return;
            }
            usedCodes.add(code);
            NotificationType.standardChest.trigger(new int[]{10, 10, 10});
            ScreenManager.close();
            Logger.log("   code success");
            DialogController.showTextWithSpeaker("", "Code Success!");
            return;
        }

        // With no '#', both indexes are -1 and substring(0, -1) throws, which redeemCode reports
        // as invalid.
        int first = code.indexOf("#");
        int last = code.lastIndexOf("#");
        code = code.substring(first + 1, last);

        // Current time in whole hours, shifted by a fixed constant; a code's issue hour is
        // compared on this same scale.
        long timeHours = TimeSync.currentTime() / 1000 / 3600 - 400000;

        StringBuilder base = new StringBuilder();
        StringBuilder x = new StringBuilder();
        String x1 = "";
        String x2 = "";
        String x3 = "";
        int padding = 0;

        // restore the base64 padding before decoding
        base.append(code);
        // Example: a 22-character payload gives 22 % 4 = 2, so padding is 2 and '==' is appended.
        if (base.length() % 4 != 0) {
            String tail = "";
            padding = 4 - base.length() % 4;
            for (int a = 0; a < padding; a++) {
                tail += "=";
            }
            base.append(tail);
        }

        x.append(Base64Coder.decodeString(base.toString()));
        code = x.toString();

        // the decoded digits of the fields are interleaved
        String x0 = "";
        int hiTotal = 4;
        // Four rounds read characters 0 to 15 in groups of four. x1 gets 0, 4, 8 and 12, x2 gets
        // 1, 5, 9 and 13, x0 gets 2, 6, 10 and 14, and x3 gets 3, 7, 11 and 15.
        for (int a = 0; a < hiTotal; a++) {
            x1 += code.charAt(hiTotal * a);
            x2 += code.charAt(hiTotal * a + 1);
            x0 += code.charAt(hiTotal * a + 2);
            x3 += code.charAt(hiTotal * a + 3);
        }
        // Characters 16, 17 and 18 finish x1, x2 and x3, so those fields are five digits and x0 is
        // four. At least 19 decoded characters are needed.
        for (int a = 0; a < 1; a++) {
            x1 += code.charAt(a * 3 + 16);
            x2 += code.charAt(a * 3 + 16 + 1);
            x3 += code.charAt(a * 3 + 16 + 2);
        }

        // longer codes are bound to a single player
        if (code.length() > 23) {
            // Characters 19 to 25; a decoded text of 24 or 25 characters makes this throw and
            // counts as invalid.
            String idPart = code.substring(hiTotal * hiTotal + 3, hiTotal * hiTotal + 10);

            long uniqueId = TimeSync.localStartTime & idMask;
            // The mask keeps values up to 1048575, and raising small ones by 1000000 makes every
            // id seven digits: a masked 34567 becomes 1034567.
            if (uniqueId < 1000000) {
                uniqueId += 1000000;
            }
            String tail = "" + uniqueId;

            if (!idPart.equals(tail)) {
                Logger.log(" wrong id");
                DialogController.showTextWithSpeaker("Cannot Comply", "This Code was not meant for you!");
                return;
            }
        }

        long timeGiven = Long.valueOf(x2);
        long type = Long.valueOf(x0);

        // XOR with all ones is a bitwise NOT, and the mask keeps the low 16 bits. Example:
        // timeGiven 12345 gives -12346, whose low 16 bits are 53190, so x3 must read 53190.
        long check = timeGiven ^ 0xFFFFFFFFFFFFFFFFL;
        check = check & checksumMask;

        // Raising values below 10000 keeps the checksum at five digits, matching the five
        // characters of x3.
        if (check < 10000) {
            check += 10000;
        }

        String tail = "" + check;

        if (!tail.equals(x3)) {
            Logger.log(" invalid code");
            DialogController.showTextWithSpeaker("Cannot Comply", "Invalid Code!");
            return;
        }

        long diff = timeHours - timeGiven;
        // A negative difference means an issue hour later than now; an age of exactly maxAgeHours
        // still passes.
        if (diff < 0) {
            Logger.log(" invalid code");
            DialogController.showTextWithSpeaker("Cannot Comply", "Invalid Code! (invalid time)");
            return;
        }

        if (diff > maxAgeHours) {
            Logger.log(" code expired");
            DialogController.showTextWithSpeaker("Cannot Comply", "Code expired!");
            return;
        }

        Logger.log(" valid code");
        // Uniqueness is keyed on the issue-hour digits, so two codes sharing that field count as
        // the same code.
        if (usedCodes.contains(x2, false)) {
            Logger.log(" code already used");
            DialogController.showTextWithSpeaker("Cannot Comply", "Code already used!");
            return;
        }
        usedCodes.add(x2);

        // A type with no case grants nothing, yet the code is still recorded as used and reported
        // as a success.
        switch ((int) type) {
            case 1111:
                NotificationType.shopCredits.trigger(new int[]{5000});
                break;
            case 2252:
                NotificationType.shopCredits.trigger(new int[]{2000});
                break;
            case 3221:
                NotificationType.shopCredits.trigger(new int[]{10000});
                break;
            case 9080:
                NotificationType.shopCredits.trigger(new int[]{200});
                break;
            case 7221:
                NotificationType.singleGemChest.trigger(new int[0]);
                break;
            case 3403:
                NotificationType.shopCredits.trigger(new int[]{1000});
                break;
            case 8800:
                NotificationType.multiGemChest.trigger(new int[]{10});
                break;
        }

        ScreenManager.close();
        Logger.log("   code success");
        DialogController.showTextWithSpeaker("", "Code Success!");
    }

    public static void reset() {

    }

    /**
     * Each entry is followed by '@', so entries A and 12345 save as A@12345@, and an empty list
     * saves an empty string.
     */
    public static void saveUsedCodes() {
        String x = "";

        int len = usedCodes.size;
        for (int a = 0; a < len; a++) {
            x += usedCodes.get(a) + "@";
        }
        SaveWriter.appendEntry("codes", x);
    }
}
