package com.ixbevan.pay.uc;

/**
 * Starts as NULL. initSdk sets RUNNING, and InitCallback sets SUCCESS or FAIL.
 */
public enum InitState {
	//空，代表未初始化
	NULL,
	
	//运行中，代表正在初始化
	RUNNING, 
	//成功
	SUCCESS, 
	//失败
	FAIL;
}
