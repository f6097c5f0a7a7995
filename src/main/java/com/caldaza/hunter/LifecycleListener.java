/*
 * Handles a payment result from the billing library; only result 1 leads to delivery and a true
 * return.
 */
package com.caldaza.hunter;

import com.caldaza.hunter.level.OrderDelivery;
import com.mg.billing.order.OrderManager;
import com.mg.billing.order.PayChannel;
import com.mg.billing.order.PurchaseOrder;

/**
 * The game's pay channel: a paid order is backed up, delivered, then its backup deleted.
 */
public final class LifecycleListener extends PayChannel {

	@Override
	public boolean notifyPayResult(int result, PurchaseOrder order) {
		if (result != 1)
			return false;
		// Saved before delivery: if the process stops before the delete, the backup remains, and
		// GameActivityTest shows such a leftover being delivered at the next start.
		OrderManager.saveOrderToLocal(order);
		int orderId = GameSettings.defaultOrderId;
		// A non-numeric order id keeps the default, which deliver only logs.
		try {
			orderId = Integer.parseInt(order.getOrderId());
		} catch (NumberFormatException e) {
		}
		OrderDelivery.deliver(orderId, order.getProductId());
		OrderManager.deleteLocalOrder(order.getTradeId());
		return true;
	}
}
