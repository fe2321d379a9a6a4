package com.ixbevan.pay.app;

/**
 * 扩展功能回调
 */
public interface IXExtFuncListener {
}
