/*
 * Receives purchase outcomes: PurchaseListener sends 1 with an order, or 2 with null.
 */
package com.mg.billing.order;

import java.io.Serializable;

public abstract class PayChannel implements Serializable{

	/**
	 * 通知订单
	 */
	public abstract boolean notifyPayResult(int result, PurchaseOrder order);
}
