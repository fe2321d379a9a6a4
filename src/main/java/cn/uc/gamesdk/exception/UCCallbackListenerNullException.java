/*
 * Unchecked exception that only carries the message it is given.
 */
package cn.uc.gamesdk.exception;

/**
 * 回调对象为空时抛出
 */
public class UCCallbackListenerNullException extends RuntimeException {

	public UCCallbackListenerNullException(String message) {
		super(message);
	}
}
