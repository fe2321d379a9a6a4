/*
 * Immutable payment result: the server order id plus the channel user's id and name, read through
 * public final fields.
 */
package com.ixbevan.pay.pay;

/**
 * 支付结果：服务端订单号和渠道用户
 */
public class IXPayResult {

	public final String orderId;
	public final String channelUserId;
	public final String channelUserName;

	public IXPayResult(String orderId, String channelUserId, String channelUserName) {
		this.orderId = orderId;
		this.channelUserId = channelUserId;
		this.channelUserName = channelUserName;
	}
}
