/*
 * Holds the SDK version and key in static AtomicReferences, so every thread reads the latest value
 * set. Both values start out null.
 */
package app.view;

import java.util.concurrent.atomic.AtomicReference;

public class SdkInfo {
	
	private static AtomicReference<String> sdkVersion = new AtomicReference<String>();
	private static AtomicReference<String> sdkKey = new AtomicReference<String>();

	public static String getSdkVersion() {
		return sdkVersion.get();
	}
	
	public static String getSdkKey() {
		return sdkKey.get();
	}

	public static void setSdkVersion(String sdkVersion) {
		SdkInfo.sdkVersion.set(sdkVersion);
	}

}
