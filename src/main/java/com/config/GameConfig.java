/*
 * Static game settings: a fixed mode value plus three lookups. Each lookup passes GameActivity's
 * instance and a key to com.umeng.a.a.b, then turns the returned string into a flag, an integer or
 * a product-id array. Nothing is cached, so every call repeats the lookup.
 */
package com.config;

import com.mg.publish.AdManager;
import com.caldaza.hunter.GameActivity;

public final class GameConfig {
	
	/**
	 * 游戏模式: 评分奖励只给模式 3
	 */
	public static int gameMode = 3;
	
	/**
	 * 是否支持翻倍充值
	 */
	public static boolean isDoubleChargeEnabled(){
		boolean enabled = false;
		// If any one of the five AdManager checks is true, the result is false and no value is
		// read.
		if(AdManager.getInstance().isWiPay() || AdManager.getInstance().isChinaDx() || AdManager.getInstance().isChinaMobile() || AdManager.getInstance().isChinaMobileJd() || AdManager.getInstance().isChinaMobileMm2()){
			enabled = false;
		}else{
			// The key gets a _zh_cn suffix when AdManager.isSimplifiedChinese() is true. Only the
			// exact string "1" enables doubling, so null, "true" or " 1" all give false.
			String value = AdManager.isSimplifiedChinese() ? 
					com.umeng.a.a.b(GameActivity.getInstance(), "charge_double_flag_zh_cn") : com.umeng.a.a.b(GameActivity.getInstance(), "charge_double_flag");
			enabled = "1".equals(value);
		}
		
		return enabled;
	}
	
	/**
	 * 获取评论标示
	 */
	public static int getRateAppFlag(){
		String value = com.umeng.a.a.b(GameActivity.getInstance(), "rateApp_flag");
		int flag;
		try {
			// A null, empty or non-numeric value throws and is caught, giving 0; for example "2"
			// gives 2 and "abc" gives 0.
			flag = Integer.parseInt(value);
		} catch (Exception e) {
			flag = 0;
		}
		return flag;
	}
	
	public static String[] getSellProductIds(){
		String sell_product_ids = com.umeng.a.a.b(GameActivity.getInstance(), "sell_product_ids_ydjd");
		// A null or blank value falls back to the built-in list of six code=id pairs.
		if(sell_product_ids == null || "".equals(sell_product_ids.trim())){
			sell_product_ids = "c1=gold_5#c2=gold_15#c3=gold_30#d1=diamond_25#d2=diamond_60#d3=diamond_100";
		}
		
		// Entries are split on '#' and each entry on '='. The code c1..c3 or d1..d3 picks slot
		// 0..5, so order in the string does not matter; for example "d1=diamond_25" puts
		// diamond_25 in slot 3. Unknown codes are skipped, and any slot that no code fills stays
		// null.
		String[] products = sell_product_ids.split("#");
		String[] product_ids = new String[products.length];
		for(String p:products){
			String[] values = p.split("=");
			if(values[0].equals("c1")){
				product_ids[0] = values[1];
			}else if(values[0].equals("c2")){
				product_ids[1] = values[1];
			}else if(values[0].equals("c3")){
				product_ids[2] = values[1];
			}else if(values[0].equals("d1")){
				product_ids[3] = values[1];
			}else if(values[0].equals("d2")){
				product_ids[4] = values[1];
			}else if(values[0].equals("d3")){
				product_ids[5] = values[1];
			}
		}
		return product_ids;
	}
}
