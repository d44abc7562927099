/*
 * Grants in-app purchase rewards by product id. Credit packs trigger a credit notification and
 * record the purchase with the store backend. Five bundles each unlock once, guarded by an index
 * in BillingManager.shopSlotsUnlocked, and grant currencies, gem chests, and a character, weapon
 * and ship through unlockUnit. For recognised and unrecognised ids alike, a confirmation dialog is
 * then queued and the screen closed, unless a dialog or mission is already active. bonusCredits is
 * static state that is reset at the start of each purchase and filled by unlockUnit.
 */
package com.galtevik.idleninjaprime.purchase;

import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.skins.SkinManager;

public class IapPurchaser {

    /**
     * Credits refunded for bundle items the player already owns. Because it is reset on each
     * purchase, it holds the sum from at most one unlockUnit call.
     */
    static int bonusCredits = 0;

    private static void showPurchaseComplete() {
        DialogController
                .queueText("Purchase Complete", "Thank you for your Purchase!\n\n:-D");
        ScreenManager.close();
    }

    public static void purchase(String sku) {
        // When the backend reports rate support, nothing is granted and no dialog is shown.
        if (StoreRegistry.backend.isRateSupported()) return;
        bonusCredits = 0;
        // Credit packs have no ownership guard, so each call grants them again.
        if (sku.equals("com.galtevik.inp.creditpack1")) {
            StoreRegistry.backend.trackPurchase("IAP", sku, 1000);
            NotificationType.shopCredits1.trigger();
        } else if (sku.equals("com.galtevik.inp.creditpack2")) {
            StoreRegistry.backend.trackPurchase("IAP", sku, 2100);
            NotificationType.shopCredits2.trigger();
        } else if (sku.equals("com.galtevik.inp.creditpack3")) {
            StoreRegistry.backend.trackPurchase("IAP", sku, 4400);
            NotificationType.shopCredits3.trigger();
        } else if (sku.equals("com.galtevik.inp.creditpack4")) {
            StoreRegistry.backend.trackPurchase("IAP", sku, 9200);
            NotificationType.shopCredits4.trigger();
        } else if (sku.equals("com.galtevik.inp.creditpack5")) {
            StoreRegistry.backend.trackPurchase("IAP", sku, 20000);
            NotificationType.shopCredits5.trigger();
        } else if (sku.equals("com.galtevik.inp.hightech")) {
            // A bundle returns before any reward or dialog if its slot flag is already set. The
            // flag is set before the grants, so a repeat call for the same id grants nothing.
            // Slots 0 to 4 follow the bundles in order, and only slots 0 and 4 also call
            // trackPurchase.
            if (BillingManager.shopSlotsUnlocked[0])
                return;
            BillingManager.shopSlotsUnlocked[0] = true;
            StoreRegistry.backend.trackPurchase("IAP", sku, 1000);
            NotificationType.shopCredits.trigger(1000);
            NotificationType.multiGemChest.trigger(10);
            unlockUnit("Cyborg", "Energy Blade", "Interceptor");
        } else if (sku.equals("com.galtevik.inp.cipher")) {
            if (BillingManager.shopSlotsUnlocked[1])
                return;
            BillingManager.shopSlotsUnlocked[1] = true;
            NotificationType.shopPlasma.trigger(120);
            NotificationType.multiGemChest.trigger(5);
            unlockUnit("Pirate", "Scythe", "Pirate Ship");
        } else if (sku.equals("com.galtevik.inp.chefs")) {
            if (BillingManager.shopSlotsUnlocked[2])
                return;
            BillingManager.shopSlotsUnlocked[2] = true;
            NotificationType.multiGemChest.trigger(20);
            unlockUnit("Chef", "Frying Pan", "Cheese Wheel Ship");
        } else if (sku.equals("com.galtevik.inp.masters")) {
            if (BillingManager.shopSlotsUnlocked[3])
                return;
            BillingManager.shopSlotsUnlocked[3] = true;
            NotificationType.shopShards.trigger(1000);
            NotificationType.shopCredits.trigger(1000);
            NotificationType.multiGemChest.trigger(25);
            unlockUnit("Master", "Cosmic Nunchucks", "Mercenary Ship");
        } else if (sku.equals("com.galtevik.inp.founders")) {
            if (BillingManager.shopSlotsUnlocked[4])
                return;
            BillingManager.shopSlotsUnlocked[4] = true;
            StoreRegistry.backend.trackPurchase("IAP", sku, 400);
            NotificationType.shopPlasma.trigger(600);
            NotificationType.shopShards.trigger(2000);
            NotificationType.shopCredits.trigger(2000);
            NotificationType.multiGemChest.trigger(50);
            unlockUnit("Wizard", "Wand", "Bling Ship");
        }
        // Reached by every id that did not return early, including ids that match no branch.
        if (!DialogController.active && !MissionManager.active)
            showPurchaseComplete();
    }

    /**
     * Selects each item by name through SkinManager and then works on its selected entries. The
     * refund checks must run before the owned flags are set, or every item would count as already
     * owned. For example, an owned character costing 500 and an owned weapon costing 301 refund
     * 250 + 150 = 400 credits by integer division, and a new ship adds nothing.
     */
    private static void unlockUnit(String characterName, String weaponName, String vehicleName) {
        SkinManager.selectNinja(characterName);
        SkinManager.selectWeapon(weaponName);
        SkinManager.selectShip(vehicleName);
        // Return any duplicate-purchase credits.
        if (SkinManager.selectedNinja.owned) bonusCredits += (SkinManager.selectedNinja.cost / 2);
        if (SkinManager.selectedWeapon.owned) bonusCredits += (SkinManager.selectedWeapon.cost / 2);
        if (SkinManager.selectedShip.owned) bonusCredits += (SkinManager.selectedShip.cost / 2);
        if (bonusCredits > 0)
            NotificationType.shopCredits.trigger(bonusCredits);
        // Unlock each item individually.
        SkinManager.selectedNinja.owned = true;
        SkinManager.selectedWeapon.owned = true;
        SkinManager.selectedShip.owned = true;
    }

}
