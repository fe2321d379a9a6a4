/*
 * Screen orientation choice: PORTRAIT or LANDSCAPE.
 */
package cn.uc.gamesdk.open;

/**
 * 游戏屏幕方向
 */
public enum UCOrientation {
	PORTRAIT, LANDSCAPE;
}
