/*
 * Package-private mutable record that pairs a position with bytes; its fields are set directly,
 * without checks.
 */
package com.ixbevan.channel;

/**
 * 渠道数据块：offset是BEGIN_MAGIC的位置，-1表示data是文本代码
 */
class ChannelBlock {
	int offset;
	byte[] data;
}
