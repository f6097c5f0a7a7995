/*
 * Serializable order record built from a product id. PurchaseListener fills in the trade and order
 * ids, OrderManager saves the order id, product id and trade id, and PlatformPay looks up the pay
 * code by product id. Only orderId, productId and tradeId have getters; the other fields can be
 * set here but are never read in this class.
 */
package com.mg.billing.order;

import java.io.Serializable;

public final class PurchaseOrder implements Serializable{

	/**
	 * 业务订单 ID
	 */
	private String orderId;
	
	/**
	 * 商品唯一标识
	 */
	private String productId;
	
	/**
	 * 价格
	 */
	private float price;
	
	/**
	 * 购买数量
	 */
	private int quantity;
	
	/**
	 * 订单批次号
	 */
	private String orderNo;
	
	/**
	 * 订单状态
	 */
	private int status = 1;
	
	/**
	 * 交易ID
	 */
	private String tradeId;
	
	/**
	 * 额外赠送的金额
	 */
	private float bonus = 0f;
	
	/**
	 * 额外赠送的游戏币比例
	 */
	private float bonusRate = 0f;
	
	/**
	 * 优惠
	 */
	private float discount;
	
	/**
	 * 渠道相关的数据
	 */
	private String channelData;
	
	/**
	 * 传递的附加信息
	 */
	private String extraInfo;
	
	/**
	 * The product id is fixed at construction and has no setter, so a different product needs a
	 * new order.
	 */
	public PurchaseOrder(String productId){
		this.productId = productId;
	}
	
	public final String getOrderId() {
		return orderId;
	}
	
	public final void setPrice(float price) {
		this.price = price;
	}

	public final void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public final void resetStatus() {
		this.status = 1;
	}

	public final void setDiscount(float discount) {
		this.discount = discount;
	}

	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public final String getProductId() {
		return productId;
	}

	public final void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public final String getTradeId() {
		return tradeId;
	}

	public final void setChannelData(String channelData) {
		this.channelData = channelData;
	}

	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	
}
