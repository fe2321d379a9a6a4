/*
 * Exposes one mutable static int, iconResId, that other code reads or overwrites.
 */
package cn.uc.gamesdk;

public final class DrawableIds {
	public static int iconResId = 2130837504;
}
