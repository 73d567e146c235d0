/*
 * Reports fixed SDK version values and looks up the core version at runtime.
 */
package com.elberia.webkit;

import java.lang.reflect.Field;

public final class AwpVersion {

	private AwpVersion() {
    }
	
	// 获取sdk版本
    public static int getAwpVersion() {
        return 2;
    }
	
	// 获取sdk 编译版本
    public static String getAwpBuildVersion() {
        return "3.2.0.2880";
    }
	
	// 获取core的版本号
    public static String getAwpCoreVersion() {
        // Reads the static VERSION field of the core's BuildConfig class by reflection. It returns
        // null when the class or field is absent or any Throwable occurs.
        String core_version = null;
        try {
            Class<?> buildConfig = Class.forName("com.sogou.org.chromium.base.BuildConfig");
            Field buildVersion = buildConfig.getDeclaredField("VERSION");
            buildVersion.setAccessible(true);
            core_version = (String) buildVersion.get(null);
        } catch (Throwable t) {
        }
        return core_version;
    }

}
