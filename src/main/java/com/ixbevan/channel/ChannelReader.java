/*
 * Recovers a distribution-channel string written at the tail of a file (an APK, per the log text).
 * readChannel reads the last 180 bytes and passes them to parseChannel. parseChannel calls
 * findBlock to cut out the bytes between a begin marker and an end marker, decrypts them and, when
 * a checksum marker sits just before the begin marker, compares a stored checksum with one
 * computed from the decrypted text. Failures come back as short "errNN" strings rather than
 * exceptions, and a valid channel is returned with the prefix "ix". All methods are static and
 * share no state.
 */
package com.ixbevan.channel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

/**
 * APK渠道读取器
 */
public class ChannelReader implements MagicMarkers {
	
	/**
	 * 读取渠道参数
	 */
	public static String readChannel(String filePath) {
		return readChannel(toFile(filePath));
	}

	/**
	 * 读取渠道参数
	 */
	public static String readChannel(File file) {
		// This value is returned unchanged when the file is 180 bytes or shorter, because the tail
		// is only read for longer files.
		String channelString = "ixdefault1";
		if (file != null) {
			RandomAccessFile raf = null;
			try {
				raf = new RandomAccessFile(file, "r");
				long fileLength = raf.length();
				// The last 180 bytes are the whole search window, so both markers and the checksum
				// area must lie inside it.
				if (fileLength > 180) {// 读取文件末尾180字节
					byte[] endMagicData = new byte[180];
					raf.seek(fileLength - 180);
					raf.readFully(endMagicData);
					ChannelLog.log("Reader", endMagicData);
					channelString = parseChannel(endMagicData);
					// Strings starting with "err" from parseChannel are returned without the "ix"
					// prefix. Everything else is checked for length and characters, including the
					// "default" text findBlock yields when there is no end marker, so that case
					// returns "ixdefault".
					if (channelString != null && channelString.length() > 0) {
						if (!channelString.startsWith("err")) {
							if (isValidLength(channelString)) {
								if (isValidChars(channelString)) {
									channelString = "ix" + channelString;
								} else {
									ChannelLog.log("Reader", "Channel包含不支持字符");
									channelString = "err07";
								}
							} else {
								ChannelLog.log("Reader", "Channel长度不合法");
								channelString = "err06";
							}
						}
					} else {
						// parseChannel yields null or empty when no usable block data was found.
						channelString = "err09";
					}
				}
			} catch (FileNotFoundException e) {
				ChannelLog.log("Reader", "读取APK文件异常，文件找不到");
				channelString = "err02";
				e.printStackTrace();
			} catch (IOException e) {
				channelString = "err04";
				e.printStackTrace();
			} finally {
				if (raf != null) {
					try {
						raf.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// toFile returns null for a null or empty path, which ends up here.
			ChannelLog.log("Reader", "指定目录下APK文件找不到（不支持系统APK目录）");
			channelString = "err03";
		}

		ChannelLog.log("Reader", "channel=", channelString);
		return channelString;
	}

	/**
	 * A block with a non-negative offset holds an encrypted payload. Offset -1 marks a status text
	 * from findBlock ("default", "err05" or "err08"), which is returned as UTF-8 text without
	 * decryption.
	 */
	private static String parseChannel(final byte[] bytes) {
		String result = null;
		if (bytes != null) {
			ChannelBlock block = findBlock(bytes);
			if (block != null) {
				int bmStartIndex = block.offset;// BM开头的位置
				if (block.offset >= 0 && block.data != null) {
					// 解密
					result = ChannelCipher.decrypt(block.data, "I!1l#oO0");

					// A null or empty decryption result is treated as tampering and becomes err10.
					if (result != null && result.length() > 0) {
						// 校验数据
						if (bmStartIndex >= CHECKSUM_MAGIC_LENGTH + 32) {
							// The 32 checksum bytes and then the 4-byte checksum marker lie
							// directly before the begin marker, so the begin marker must be at
							// index 36 or later. For example, with the begin marker at 100 the
							// checksum marker is matched at 96 and the checksum is read from 64 to
							// 95. A missing marker or a short area skips the check and keeps the
							// decrypted text.
							if (matchAt(bytes, bmStartIndex - CHECKSUM_MAGIC_LENGTH, CHECKSUM_MAGIC, CHECKSUM_MAGIC_LENGTH)) {
								// 找到MM，开始比对数据
								byte[] checksumData = new byte[32];
								// 校验数据位于MM之前，每字节加96还原
								for (int i = 0, j = bmStartIndex - CHECKSUM_MAGIC_LENGTH - 32; i < checksumData.length; i++, j++) {
									// Each stored byte is 96 below the character it encodes, and
									// adding 96 wraps within a byte. For example, stored 0xD1
									// (-47) plus 96 gives 49, the character '1'.
									checksumData[i] = (byte) (bytes[j] + 96);
								}
								// Decoded with the platform default charset.
								String md5Stored = new String(checksumData);
								String md5Computed = ChannelChecksum.compute(result);
								// A null computed checksum skips the comparison, so only a
								// definite mismatch turns the result into err01.
								if (md5Computed != null && !md5Computed.equals(md5Stored)) {
									// 校验失败
									ChannelLog.log("Reader", "校验失败，数据被篡改");
									result = "err01";
								}
							} else {
								// 提取校验数据失败，跳过校验
								ChannelLog.log("Reader", "没有找到MM，跳过校验");
							}
						} else {
							// 校验数据长度不够，跳过校验
							ChannelLog.log("Reader", "校验数据长度不够，跳过校验");
						}
					} else {
						result = "err10";
						ChannelLog.log("Reader", "解密异常，数据被篡改");
					}
				} else {
					if (block.data != null) {
						try {
							result = new String(block.data, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							ChannelLog.log("Reader", "block.data编码异常");
							result = null;
						}
					}
				}
			} else {
				ChannelLog.log("Reader", "block=null，不应该到这里");
			}
		}
		return result;
	}
	
	/**
	 * Accepts visible ASCII from '!' to '~'; space, control characters and non-ASCII characters
	 * fail.
	 */
	private static boolean isPrintable(final char c) {
		return c >= 0x21 && c <= 0x7E;
	}
	
	/**
	 * Compares checkLen bytes starting at fromIndex with the start of checkData. It returns false
	 * instead of throwing when the window would run past the end. For example, length 180,
	 * fromIndex 177 and checkLen 4 need 180 > 180, which fails.
	 */
	private static boolean matchAt(final byte[] bytes, final int fromIndex, final byte[] checkData, final int checkLen) {
		boolean result = false;
		if (bytes != null && fromIndex >= 0) {
			int srcLen = bytes.length;
			if (srcLen > 0 && srcLen > fromIndex + checkLen - 1) {
				for (int i = 0, srcIndex = fromIndex, destIndex = 0; i < checkLen; i++, srcIndex++, destIndex++) {
					if (bytes[srcIndex] != checkData[destIndex]) {
						return false;
					}
				}
				result = true;
			}
		}
		return result;
	}

	/**
	 * Scans backward, so the last end marker is chosen and then the last begin marker before it;
	 * the payload is the bytes strictly between them. It always returns a non-null block, whose
	 * fields stay as constructed when the input is too short for both markers.
	 */
	private static ChannelBlock findBlock(final byte[] sources) {
		ChannelBlock result = new ChannelBlock();
		if (sources != null) {
			int bmStartIndex = -1;
			int emStartIndex = -1;

			// There must be room for both 4-byte markers, and the strict second test means at
			// least 9 bytes are needed.
			if (sources.length - BEGIN_MAGIC_LENGTH - END_MAGIC_LENGTH >= 0
					&& sources.length - END_MAGIC_LENGTH > BEGIN_MAGIC_LENGTH) {

				int emSearchStartIndex = sources.length - END_MAGIC_LENGTH; // EM开始查找的位置
				// The end-marker search stops at BEGIN_MAGIC_LENGTH so that a begin marker can
				// still fit before any match.
				for (int i = emSearchStartIndex; i >= BEGIN_MAGIC_LENGTH; i--) {
					if (matchAt(sources, i, END_MAGIC, END_MAGIC_LENGTH)) {
						emStartIndex = i;
						ChannelLog.log("Reader", "endMagicStartIdx=", i);
						break;
					}
				}

				// A found end marker is at index 4 or later, so this test only separates a match
				// from -1.
				if (emStartIndex > 0) {
					int bmSearchStartIndex = emStartIndex - BEGIN_MAGIC_LENGTH; // BM开始查找的位置
					// Starting 4 bytes before the end marker keeps the two markers from
					// overlapping.
					for (int i = bmSearchStartIndex; i >= 0; i--) {
						if (matchAt(sources, i, BEGIN_MAGIC, BEGIN_MAGIC_LENGTH)) {
							bmStartIndex = i;
							ChannelLog.log("Reader", "begMagicStartIdx=", i);
							break;
						}
					}
					
					if (bmStartIndex >= 0) {
						// The payload excludes the begin marker. For example, begin at 50 and end
						// at 70 give 70 - 50 - 4 = 16 bytes copied from index 54. Adjacent markers
						// give 0, which becomes err05.
						int len = emStartIndex - bmStartIndex - BEGIN_MAGIC_LENGTH;
						if (len > 0) {
							ChannelLog.log("Reader", "chBytesLen=", len);
							
							byte[] bytes = new byte[len];
							for (int i = BEGIN_MAGIC_LENGTH + bmStartIndex, j = 0; j < bytes.length; i++, j++) {
								bytes[j] = sources[i];
							}
							result.data = bytes;
							result.offset = bmStartIndex;
						} else {
							// 数据错误
							try {
								ChannelLog.log("Reader", "channel长度错误");
								// Offset -1 tells parseChannel to return data as plain text
								// instead of decrypting it.
								result.offset = -1;
								result.data = "err05".getBytes("UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					} else {
						// 找不到BM，数据被篡改
						try {
							ChannelLog.log("Reader", "找不到BM，数据被篡改");
							result.offset = -1;
							result.data = "err08".getBytes("UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				} else {
					// 找不到EM，使用默认渠道信息
					try {
						ChannelLog.log("Reader", "找不到EM，没有读到渠道，使用默认");
						result.offset = -1;
						result.data = "default".getBytes("UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	
	/**
	 * 判断渠道数据长度是否合法
	 */
	public static boolean isValidLength(String channel) {
		// Accepts 1 to 90 characters; null or empty fails.
		boolean state = false;
		if (channel != null) {
			int size = channel.length();
			if (size > 0 && size <= 90) {
				state = true;
			}
		}
		return state;
	}

	/**
	 * 判断渠道数据是否只包含可打印字符
	 */
	public static boolean isValidChars(String channel) {
		// Null fails, but an empty string passes because the loop has nothing to reject.
		// readChannel only calls this after the length check.
		boolean state = false;
		if (channel != null) {
			int size = channel.length();
			for (int i = 0; i < size; i++) {
				char c = channel.charAt(i);
				if (!isPrintable(c)) {
					return false;
				}
			}
			
			state = true;
		}
		return state;
	}


	/**
	 * A null or empty path yields null, which readChannel reports as err03.
	 */
	private static File toFile(String filePath) {
		File file = null;
		if (filePath != null && filePath.length() > 0) {
			file = new File(filePath);
		}
		return file;
	}
}
