/*
 * Lazy singleton holding the current order, the activity, the publisher and the PayChannel. It
 * also has static helpers that keep purchase backups as files in GameActivity's private billing
 * directory. setCurrentOrder forwards each order to the publisher's onLoad, and PurchaseListener
 * later reads the current order and the pay channel from here. saveOrderToLocal writes one file
 * per trade id, deleteLocalOrder removes it, and checkLostOrders delivers and then removes
 * whatever files remain.
 */
package com.mg.billing.order;

import android.app.Activity;
import android.content.Context;

import com.mg.publish.PublishListener;
import com.caldaza.hunter.GameSettings;
import com.caldaza.hunter.level.OrderDelivery;
import com.caldaza.util.ByteCodec;
import com.caldaza.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import com.caldaza.hunter.GameActivity;

/**
 * 订单管理器
 */
public final class OrderManager {
	
	private static OrderManager instance = null;
	
	/**
	 * 当前Activity
	 */
	private Activity activity;

	/**
	 * 当前订单
	 */
	private PurchaseOrder currentOrder;
	
	private PublishListener publisher;
	
	/**
	 * 当前支付通道
	 */
	private PayChannel payChannel;
	
	public static OrderManager getInstance(){
		if(instance == null)
			instance = new OrderManager();
		return instance;
	}
	
	private OrderManager(){
	}

	/**
	 * 删除本地订单
	 */
	public static void deleteLocalOrder(String tradeId) {
		Logger.debug("deleteBakOrderInLocal..." + tradeId);
		File billingDir = getBillingDir();
		// The file name is the trade id itself, matching saveOrderToLocal; a missing file is
		// ignored.
		File file = new File(billingDir.getPath() + File.separator + tradeId);
		if (file.exists()) {
			file.delete();
		}
	}
	
	/**
	 * 保存计费信息到本地
	 * @param order
	 */
	public static void saveOrderToLocal(PurchaseOrder order){
		String propId = order.getProductId();
		String orderId = order.getOrderId();
		
		Logger.debug("bakOrderToLocal..." + orderId);
		
		try {
			File dir = getBillingDir();
			// The content is orderId + "#_#" + productId passed through ByteCodec.encode; for
			// example order 42 with product gold_5 is stored as the encoded bytes of
			// "42#_#gold_5". checkLostOrders reverses this.
			File file = new File(dir.getPath() + File.separator + order.getTradeId());
			FileOutputStream fos = new FileOutputStream(file);

			StringBuffer buff = new StringBuffer();
			buff.append(orderId).append("#_#").append(propId);
			fos.write(ByteCodec.encode(buff.toString().getBytes()));

			fos.flush();
			fos.close();
			
		} catch (Exception e) {
			// Failures are printed and not rethrown, so the caller cannot tell whether the backup
			// was written.
			e.printStackTrace();
		}
	}

	/**
	 * 检查丢失的订单
	 */
	public static void checkLostOrders() {
		Logger.debug("checkLostOrderInLocal...");
		try {
			File billingDir = getBillingDir();
			File[] listFiles = billingDir.listFiles();
			// Each file is read fully in 256-byte chunks, decoded, split on "#_#", delivered and
			// then deleted. A caught IO exception ends the whole scan and leaves that file and the
			// later ones for the next call.
			for (File file : listFiles) {
				FileInputStream fis = new FileInputStream(file);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				byte[] bs = new byte[256];
				int read = 0;
				do {
					read = fis.read(bs);
					if (read > 0)
						baos.write(bs, 0, read);
				} while (read > 0);

				String[] content = new String(ByteCodec.decode(baos.toByteArray())).split("#_#");
				// A non-numeric order id falls back to GameSettings.defaultOrderId; for example a
				// null id was saved as "null" and maps to the default.
				int cId = GameSettings.defaultOrderId;
				try{
					cId = Integer.parseInt(content[0]);
				}catch(Exception e){}
				// Delivery comes before deletion, so a file is removed only after
				// OrderDelivery.deliver returns.
				OrderDelivery.deliver(cId, content[1]);
				baos.close();
				fis.close();
				file.delete();
			}
		} catch (FileNotFoundException e) {
			Logger.error("FileNotFoundException:" + e.getMessage());
		} catch (IOException e) {
			Logger.error("IOException:" + e.getMessage());
		}
	}
	
	/**
	 * 获取支付记录存储目录
	 */
	private static File getBillingDir(){
		// Context.getDir creates the directory if it does not exist, so callers always get a
		// usable path.
		return GameActivity.getInstance().getDir("billing", Context.MODE_PRIVATE);
	}
	
	public final void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Setting the order also starts the purchase by calling the publisher's onLoad when a
	 * publisher is set; with no publisher the order is only stored.
	 */
	public final void setCurrentOrder(PurchaseOrder order) {
		this.currentOrder = order;
		if(publisher != null)
			publisher.onLoad(order);
	}

	public final void setPayChannel(PayChannel payChannel) {
		this.payChannel = payChannel;
	}

	public final void setPublisher(PublishListener publisher) {
		this.publisher = publisher;
	}

	public final PurchaseOrder getCurrentOrder() {
		return currentOrder;
	}

	public final PublishListener getPublisher() {
		return publisher;
	}

	public final PayChannel getPayChannel() {
		return payChannel;
	}
	
}
