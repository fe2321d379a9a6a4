/*
 * Single-method callback that receives a numeric result code and an untyped payload.
 */
package cn.uc.gamesdk.open;

/**
 * SDK回调接口
 */
public interface UCCallbackListener {

	public void callback(int code, Object data);
}
