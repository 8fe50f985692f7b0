package com.a.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the store app's update-check service (the store app is a host that is not here):
 * it answers the newest version code its caller set for a package, and -1 for any other.
 */
public class UpdateCheckService extends b {
	private final Map<String, Long> newestVersions = new HashMap<>();

	public void setNewestVersion(String packageName, long versionCode) {
		newestVersions.put(packageName, versionCode);
	}

	@Override
	public long a(String packageName) {
		Long versionCode = newestVersions.get(packageName);
		return versionCode == null ? -1 : versionCode;
	}
}
