/*
 * Holds the one SdkLoader, a DexSdkLoader created when this class first initializes.
 */
package cn.uc.gamesdk.loader;

final class InstanceHolder {

	public static final SdkLoader INSTANCE = new DexSdkLoader();

	private InstanceHolder() {

	}
}
