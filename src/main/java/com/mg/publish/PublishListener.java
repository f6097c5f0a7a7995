/*
 * Callbacks from a publisher. AbstractPublisher calls onReady at the end of its setup.
 */
package com.mg.publish;

import com.mg.billing.order.PurchaseOrder;

/**
 * 描述: 发布监听器
 */
public interface PublishListener {

    void onReady();
    void onLoad(PurchaseOrder purchaseOrder);
}
