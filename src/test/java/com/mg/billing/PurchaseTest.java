/*
 * Drives OrderManager through the SMS billing stub. At start() the billing init shows a toast. An
 * unpaid order shows a progress dialog and credits nothing. A paid order credits gold, saves it
 * and leaves no backup file. A separate test saves a backup order by hand and checks that
 * checkLostOrders delivers it only once and removes the file.
 */
package com.mg.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;

import com.caldaza.hunter.GameSettings;
import com.caldaza.hunter.RunningGame;
import com.mg.billing.order.OrderManager;
import com.mg.billing.order.PurchaseOrder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import mm.sms.purchasesdk.SMSPurchase;

public class PurchaseTest extends RunningGame {

    private static PurchaseOrder order(String productId, String orderId) {
        PurchaseOrder order = new PurchaseOrder(productId);
        order.setOrderId(orderId);
        return order;
    }

    private File[] backups() {
        // getDir creates the folder when it is missing, so listFiles gives an array, which is
        // empty when no backup is left.
        return activity.getDir("billing", 0).listFiles();
    }

    @Test
    public void anOrderGoesToTheSmsBillingAndOnlyAPaidOneIsDelivered() {
        start();
        // Idling the main looper runs the work posted to it before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains(SMSPurchase.getReason(SMSPurchase.INIT_OK)));
        int gold = GameSettings.gold;
        OrderManager.getInstance().setCurrentOrder(order("gold_8", "2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The unpaid order leaves gold unchanged.
        assertEquals(gold, GameSettings.gold);
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains(SMSPurchase.getReason(SMSPurchase.NOT_PAID)));
        // Reporting result 2 with no data to the pay channel delivers nothing and returns false.
        assertEquals(false, OrderManager.getInstance().getPayChannel().notifyPayResult(2, null));

        // Only the next order is answered as paid, and it gets a random trade id.
        SMSPurchase.payNextOrder();
        OrderManager.getInstance().setCurrentOrder(order("gold_8", "2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gold + 8, GameSettings.gold);
        // The 8 gold from gold_8 is credited in memory and also saved.
        assertEquals(gold + 8, saved().getInt("gold", 0));
        assertEquals(0, backups().length);
    }

    @Test
    public void aBackupLeftOnDiskIsDeliveredOnce() {
        start();
        int stones = GameSettings.magicStone;
        // The order id is not numeric, yet the backup is still delivered.
        PurchaseOrder order = order("diamond_25", "not a number");
        order.setTradeId("trade-1");
        OrderManager.saveOrderToLocal(order);
        assertEquals(1, backups().length);
        OrderManager.checkLostOrders();
        // The second check finds no backup left, so the 25 stones are credited only once.
        OrderManager.checkLostOrders();
        assertEquals(stones + 25, GameSettings.magicStone);
        assertEquals(0, backups().length);
    }
}
