package mm.sms.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for the SMS billing SDK's listener, which can't be had.
 */
public interface OnSMSPurchaseListener {

	void onBillingFinish(int code, HashMap data);

	void onInitFinish(int code);
}
