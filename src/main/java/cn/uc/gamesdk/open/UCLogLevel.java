/*
 * Log level enum whose only constant is ERROR.
 */
package cn.uc.gamesdk.open;

/**
 * SDK日志级别
 */
public enum UCLogLevel {
	ERROR;
}
