/*
 * Bridges purchase orders to SMSPurchase. onReady must run before onLoad, because it builds the
 * handler and listener that onLoad uses, registers the app info, starts smsInit and rebuilds the
 * static product-id-to-pay-code table. onLoad then shows the progress dialog and orders the pay
 * code mapped from the order's product id. Results come back through PurchaseListener, which maps
 * a pay code back to a product id with findProductId.
 */
package com.mg.billing;

import android.app.Activity;
import android.util.Log;

import com.mg.billing.order.PurchaseOrder;
import com.mg.publish.PublishListener;
import com.caldaza.hunter.GameActivity;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Iterator;

import mm.sms.purchasesdk.SMSPurchase;

public final class PlatformPay implements PublishListener{

	static final byte[] appId = new byte[]{
		'Y','O','U','R','_','A','P','P','_','I','D'
	};
	
	private static final byte[] appKey = new byte[]{
		'Y','O','U','R','_','A','P','P','_','K','E','Y'
	};
	
	/**
	 * Each config holds a product id and a pay code joined by one '='. onReady splits on '=' and
	 * keeps only the first two parts, so neither part may itself contain '='.
	 */
	private static final byte[] productConfig1 = new byte[]{
		'g','o','l','d','_','8','=','P','A','Y','C','O','D','E','_','0','3'
	};
	
	private static final byte[] productConfig2 = new byte[]{
		'g','o','l','d','_','2','5','=','P','A','Y','C','O','D','E','_','0','2'
	};
	
	private static final byte[] productConfig3 = new byte[]{
		'g','o','l','d','_','6','0','=','P','A','Y','C','O','D','E','_','0','1'
	};
	
	private static final byte[] productConfig4 = new byte[]{
		'd','i','a','m','o','n','d','_','2','5','=','P','A','Y','C','O','D','E','_','0','6'
	};
	
	private static final byte[] productConfig5 = new byte[]{
		'd','i','a','m','o','n','d','_','7','5','=','P','A','Y','C','O','D','E','_','0','5'
	};
	
	private static final byte[] productConfig6 = new byte[]{
		'd','i','a','m','o','n','d','_','2','7','0','=','P','A','Y','C','O','D','E','_','0','4'
	};
	
	private static final byte[] productConfig7 = new byte[]{
		'b','u','y','_','f','i','n','a','l','_','k','i','n','g','_','b','o','w','=','P','A','Y','C','O','D','E','_','0','7'
	};
	
	/**
	 * 支付映射
	 */
	private static Hashtable productMap = new Hashtable();
	
	private Activity activity;
	
    PurchaseListener listener;
    
    PurchaseHandler handler;
    
    /**
     * Linear reverse lookup over the table's values. It returns the first product id whose code
     * equals cpCode, or null when nothing matches. A null cpCode also gives null, since
     * code.equals(null) is false.
     */
    public static String findProductId(String cpCode){
    	Iterator keys = productMap.keySet().iterator();
		while(keys.hasNext()){
			String productId = (String) keys.next();
			String code = (String) productMap.get(productId);
			if(code.equals(cpCode)){
				return productId;
			}
		}
		return null;
    }
    
    /**
     * Returns null if the charset name is unsupported; otherwise it returns the bytes read as
     * UTF-8 text.
     */
    private static String decodeUtf8(byte[] value){
    	String result = null;
    	try {
			result = new String(value, "utf8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
    }
    
	@Override
	public final void onReady() {
		activity = GameActivity.getInstance();
		// The handler is bound to GameActivity's instance and shared with the listener, so
		// SMSPurchase callbacks can post dialog and toast messages to it.
		handler = new PurchaseHandler(activity);
		listener = new PurchaseListener(handler);
		//appId、appKey为商户信息
		try {
			// A setAppInfo failure is only printed, and smsInit still runs afterwards.
			SMSPurchase.getInstance().setAppInfo(decodeUtf8(appId), decodeUtf8(appKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
        SMSPurchase.getInstance().smsInit(activity, listener);
        
        // The table is static and shared by all instances, so it is cleared first to keep a
        // repeated onReady from leaving earlier entries behind.
        productMap.clear();
        String[] temp1 = decodeUtf8(productConfig1).split("=");
        String[] temp2 = decodeUtf8(productConfig2).split("=");
        String[] temp3 = decodeUtf8(productConfig3).split("=");
        String[] temp4 = decodeUtf8(productConfig4).split("=");
        String[] temp5 = decodeUtf8(productConfig5).split("=");
        String[] temp6 = decodeUtf8(productConfig6).split("=");
        String[] temp7 = decodeUtf8(productConfig7).split("=");
        
        Log.d("IPlatformPay", String.valueOf(temp1[0]) + "=" + temp1[1]);
        Log.d("IPlatformPay", String.valueOf(temp2[0]) + "=" + temp2[1]);
        Log.d("IPlatformPay", String.valueOf(temp3[0]) + "=" + temp3[1]);
        Log.d("IPlatformPay", String.valueOf(temp4[0]) + "=" + temp4[1]);
        Log.d("IPlatformPay", String.valueOf(temp5[0]) + "=" + temp5[1]);
        Log.d("IPlatformPay", String.valueOf(temp6[0]) + "=" + temp6[1]);
        Log.d("IPlatformPay", String.valueOf(temp7[0]) + "=" + temp7[1]);
        
        productMap.put(temp1[0], temp1[1]);
        productMap.put(temp2[0], temp2[1]);
        productMap.put(temp3[0], temp3[1]);
        productMap.put(temp4[0], temp4[1]);
        productMap.put(temp5[0], temp5[1]);
        productMap.put(temp6[0], temp6[1]);
        productMap.put(temp7[0], temp7[1]);
	}

	@Override
	public final void onLoad(PurchaseOrder order) {
		// The dialog shown here is hidden by PurchaseListener.onBillingFinish. A product id absent
		// from the table passes a null pay code to smsOrder.
		handler.showProgress();
		SMSPurchase.getInstance().smsOrder(activity, (String)productMap.get(order.getProductId()), listener);
	}
	

}
