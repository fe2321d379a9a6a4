/*
 * Unchecked exception that only carries the message it is given.
 */
package cn.uc.gamesdk.exception;

/**
 * 活动对象为空时抛出
 */
public class UCMissActivityException extends RuntimeException {

	public UCMissActivityException(String message) {
		super(message);
	}
}
