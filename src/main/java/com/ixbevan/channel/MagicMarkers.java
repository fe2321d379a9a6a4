/*
 * Holds the three 4-byte markers that ChannelReader searches for, and their lengths, on which its
 * index arithmetic depends.
 */
package com.ixbevan.channel;

public interface MagicMarkers {
	static final byte[] BEGIN_MAGIC = { (byte) 0xF6, (byte) 0x9B, (byte) 0x61, (byte) 0x13 };
	static final byte[] END_MAGIC = { (byte) 0x14, (byte) 0xCC, (byte) 0x3B, (byte) 0x75 };
	static final byte[] CHECKSUM_MAGIC = { (byte) 0x90, (byte) 0xCC, (byte) 0xC5, (byte) 0x0B };
	
	static final int BEGIN_MAGIC_LENGTH = BEGIN_MAGIC.length;
	static final int END_MAGIC_LENGTH = END_MAGIC.length;
	static final int CHECKSUM_MAGIC_LENGTH = CHECKSUM_MAGIC.length;
}
