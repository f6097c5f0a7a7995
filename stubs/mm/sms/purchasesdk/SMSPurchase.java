package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for China Mobile's SMS billing SDK, which can't be had. It sends no SMS and takes no
 * money: every order is answered unpaid, unless a test's own call to payNextOrder() makes the
 * next one paid.
 */
public final class SMSPurchase {

	public static final int INIT_OK = 100;

	public static final int BILLING_OK = 1001;

	public static final int NOT_PAID = 1002;

	private static SMSPurchase instance;

	private static boolean payNext;

	public static SMSPurchase getInstance() {
		if (instance == null)
			instance = new SMSPurchase();
		return instance;
	}

	/** For tests only: the next order is answered paid. */
	public static void payNextOrder() {
		payNext = true;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok";
		case BILLING_OK:
			return "paid";
		case NOT_PAID:
			return "not paid: no billing service";
		default:
			return "unknown code " + code;
		}
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener) {
		if (!payNext) {
			listener.onBillingFinish(NOT_PAID, null);
			return;
		}
		payNext = false;
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("Paycode", payCode);
		data.put("TradeID", UUID.randomUUID().toString());
		listener.onBillingFinish(BILLING_OK, data);
	}
}
