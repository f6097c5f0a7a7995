/*
 * Turns a product id into its reward and saves the changed value at once; the order id is only
 * logged.
 */
package com.caldaza.hunter.level;

import com.caldaza.hunter.GameSettings;
import com.caldaza.hunter.Preferences;
import com.caldaza.util.Logger;

/**
 * Gives a paid product: gold_N adds N gold, diamond_N adds N magic stones, any other product is
 * saved as owned.
 */
public final class OrderDelivery {

	public static void deliver(int orderId, String productId) {
		Logger.debug("deliver order " + orderId + ": " + productId);
		if (productId.startsWith("gold_")) {
			// substring(5) drops the gold_ prefix, so gold_25 adds 25. A suffix that is not an
			// integer throws NumberFormatException out of deliver.
			GameSettings.gold += Integer.parseInt(productId.substring(5));
			Preferences.saveValue("gold", GameSettings.gold);
		} else if (productId.startsWith("diamond_")) {
			GameSettings.magicStone += Integer.parseInt(productId.substring(8));
			Preferences.saveValue("magicStone", GameSettings.magicStone);
		} else {
			// The product id itself becomes the key, set to 1.
			Preferences.saveValue(productId, 1);
		}
	}
}
