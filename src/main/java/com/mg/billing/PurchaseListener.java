/*
 * Receives SMSPurchase callbacks. On billing finish it hides the progress dialog, reports success
 * or failure to OrderManager's PayChannel, and posts a result text to PurchaseHandler for a toast.
 * On init finish it posts only the reason text.
 */
package com.mg.billing;

import android.os.Message;
import android.util.Log;

import com.mg.billing.order.OrderManager;
import com.mg.billing.order.PurchaseOrder;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public final class PurchaseListener implements OnSMSPurchaseListener{

	private final String tag = "IAPListener";
	
	private PurchaseHandler handler;
	
	public PurchaseListener(PurchaseHandler handler){
		this.handler = handler;
	}
	
	@Override
	public final void onBillingFinish(int what, HashMap arg1) {
		handler.hideProgress();
		
        String result = "";
        Log.d(tag, "billing finish, status code = " + what);
        // Only status 1001 counts as success; every other code is reported as failure, with the
        // text from SMSPurchase.getReason.
        if (what == 1001){
            //计费成功
            result = "订购结果：订购成功";
            // If the result map is null on 1001, the toast still reports success but no PayChannel
            // notification is sent.
            if(arg1 != null){
	            String paycode = (String) arg1.get("Paycode");
	            String orderID = null;
	            // A blank Paycode or TradeID is left out of the message text, but both are still
	            // used below.
	            if(paycode != null && paycode.trim().length() != 0){
	        		result += ",Paycode:" + paycode;
	        	}
	            
	        	String tradeId = (String) arg1.get("TradeID");
	        	if(tradeId != null && tradeId.trim().length() != 0){
	        		result += ",tradeID:" + tradeId;
	        	}
	        	
	        	OrderManager.getInstance().getPublisher();
	        	// A new order is built from the product id mapped back from the pay code. It
	        	// carries the SDK trade id and the order id of OrderManager's current order, so
	        	// setCurrentOrder must have run before this point.
	        	PurchaseOrder order = new PurchaseOrder(PlatformPay.findProductId(paycode));
	        	order.setTradeId(tradeId);
	        	orderID = OrderManager.getInstance().getCurrentOrder().getOrderId();
	        	order.setOrderId(orderID);
	        	
	        	// 1：支付成功
	        	OrderManager.getInstance().getPayChannel().notifyPayResult(1, order);
            }
        }else {
            result = "订购结果：" + SMSPurchase.getReason(what);
            // 2：支付失败
            OrderManager.getInstance().getPayChannel().notifyPayResult(2, null);
        }
        
        // The toast is posted in both branches, after the PayChannel has been notified.
        Message msg = handler.obtainMessage(PurchaseHandler.PURCHASE_RESULT);
        msg.obj = result;
        msg.sendToTarget();
	}

	@Override
	public final void onInitFinish(int what) {
		Log.d(tag, "Init finish, status code = " + what);
		Message msg = handler.obtainMessage(PurchaseHandler.PURCHASE_INIT_RESULT);
        msg.obj = "初始化结果：" + SMSPurchase.getReason(what);
        msg.sendToTarget();
	}

}
