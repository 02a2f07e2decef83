package de.valviria.multisearch.free.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

import de.valviria.multisearch.free.MultisearchAppException;

/**
 * Version code, name and label of the installed app, read from its package info.
 */
public class PackageUtils {

	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	/**
	 * The label shown beside the app name, e.g. "v1.0".
	 */
	public static String getVersionLabel(Context context) {
		return "v" + getVersionName(context);
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			throw new MultisearchAppException(e);
		}
	}
}
