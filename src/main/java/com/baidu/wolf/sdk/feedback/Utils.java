/*
 * Static helpers for building feedback requests: reflection-based JSON serialization, URL-encoded
 * query strings, and device and app facts such as app version, model, OS version, network type, a
 * hashed device id and a channel. Several lookups keep their first non-null result in a static
 * field, so later calls skip the system query. Failures are caught and printed, and the method
 * then returns null or an empty string instead of throwing.
 */
package com.baidu.wolf.sdk.feedback;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

class Utils {

	public static Map<String, String> infoMap = new HashMap<String, String>();

	/**
	 * Builds a JSON object from the public instance fields declared directly on the object's
	 * class; static, non-public and inherited fields are left out, and a field holding null is
	 * dropped because JSONObject.put removes the key for a null value. For a FeedBackListRequest
	 * this gives keys appKey, startTime, endTime, limit, uuid and type. Any reflection or JSON
	 * error, including a null object, is printed and null is returned.
	 */
	public static String objectToJsonString(Object object) {

		String json = null;
		try {
			Class<?> cls = object.getClass();
			Field[] fs = cls.getDeclaredFields();

			JSONObject jo = new JSONObject();
			for (Field field : fs) {
				int flag = field.getModifiers();
				if (Modifier.isStatic(flag)) {
					continue;
				}
				if (Modifier.isPublic(flag)) {
					jo.put(field.getName(), field.get(object));
				}
			}
			json = jo.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	private static final String UTF8 = "UTF-8";
	/**
	 * 转换Map参数为UTF8编码
	 * @param data
	 * @return params
	 */
	public static String getEncodeString(Map<String, String> data) {
		// Joins entries as key=value pairs separated by ampersands in the map's iteration order,
		// URL-encoding only the values; for example {a: "x y"} gives a=x+y. A null value appears
		// as the text null, because safeEncode returns null for it. A null or empty map gives an
		// empty string.
		String params = "";
		if (data != null) {
			StringBuffer buffer = new StringBuffer();
			for (Map.Entry<String, String> entry : data.entrySet()) {
				if (entry != null) {
					buffer.append(entry.getKey() + "=" + safeEncode(entry.getValue()) + "&");
				}
			}
			// Removes the trailing ampersand that the loop leaves after the last pair.
			if (buffer.length() > 0 && buffer.lastIndexOf("&") == buffer.length() - 1) {
				params += buffer.substring(0, buffer.length() - 1);
			}
		}
		return params;
	}
	/**
	 * 转换为UTF8
	 * @param content
	 * @return content
	 */
	public static String safeEncode(String content) {
		// Returns null for null input or when UTF-8 encoding is unsupported, otherwise the
		// form-encoded text.
		String ret = null;
		try {
			if (content != null) {
				ret = URLEncoder.encode(content, UTF8);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret;
	}


	// 缓存的app版本号
	private static String sAppVersion;

	/**
	 * Reads versionName once and caches it. A failed lookup is not cached, so it is retried on the
	 * next call and returns an empty string meanwhile; a null versionName is returned as null and
	 * also leaves the cache empty.
	 */
	public static String getAppVersion(Context ctx) {

		String result = "";
		if (sAppVersion != null) {
			result = sAppVersion;
		} else {
			PackageManager manager = ctx.getApplicationContext().getPackageManager();
			String pkgName = ctx.getPackageName();

			try {
				PackageInfo info = manager.getPackageInfo(pkgName, 0);
				sAppVersion = info.versionName;
				result = sAppVersion;
			} catch (Exception e) {
				e.printStackTrace();
				result = "";
			}
		}
		return result;
	}
	private static String sModel;

	/**
	 * Caches Build.MODEL after the first read; getOsVersion below does the same for
	 * Build.VERSION.RELEASE.
	 */
	public static String getModel() {
		String result = null;
		if (sModel != null) {
			result = sModel;
		} else {
			try {
				sModel = Build.MODEL;
				result = sModel;
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	private static String sOsVersion;
	public static String getOsVersion() {
		String result = null;
		if (sOsVersion != null) {
			result = sOsVersion;
		} else {
			try {
				sOsVersion = Build.VERSION.RELEASE;
				result = sOsVersion;
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	/**
	 * Returns the numeric network code as a decimal string, or null if the lookup throws.
	 */
	public static String getNetType(Context ctx) {
		String result = null;
		try {
			result = NetTypeUtils.getNetworkType(ctx) + "";
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	/**
	 * Maps the numeric code to a label: 0 disconnected, 1 WIFI, 2 to 4 generation labels, 5 error;
	 * any other code yields an empty string. A failed lookup leaves type at 0, so it reads as
	 * disconnected.
	 */
	public static String getNetTypeStr(Context ctx) {
		String result = "";
		int type = 0;
		try {
			type = NetTypeUtils.getNetworkType(ctx);
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (type) {
		case 0:
			result = "disconnected";
			break;
		case 2:
			result = "2G";
			break;
		case 3:
			result = "3G";
			break;
		case 4:
			result = "4G";
			break;
		case 5:
			result = "error";
			break;
		case 1:
			result = "WIFI";
			break;
		default:
			break;
		}
		return result;
	}
	private static String sDeviceId;


	/**
	 * Builds an id by concatenating IMEI, a short build fingerprint, ANDROID_ID and the Wi-Fi MAC,
	 * hashing the result with MD5 and writing the 16 digest bytes as 32 uppercase hex digits. The
	 * id is cached only on success; if any lookup throws, for example a missing system service, an
	 * empty string is returned and the next call tries again.
	 */
	public static String getDeviceID(Context ctx) {
		String uniqueID = null;
		if (sDeviceId != null) {
			uniqueID = sDeviceId;
		} else {
			uniqueID = "";
			try {
				// IMEI（imei）
				TelephonyManager tm = (TelephonyManager) ctx.getApplicationContext()
						.getSystemService(Context.TELEPHONY_SERVICE);
				String imei = tm.getDeviceId();

				// Pseudo-Unique ID
				String devIdShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
						+ (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
						+ (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
						+ (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
						+ (Build.TYPE.length() % 10) + (Build.USER.length() % 10);

				// ANDROID_ID
				String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);

				// 获取设备当前的mac，
				WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				String wlanMac = wm.getConnectionInfo().getMacAddress();

				// Null parts are concatenated as the text null rather than failing.
				String longId = imei + devIdShort + androidId + wlanMac;

				MessageDigest m = MessageDigest.getInstance("MD5");
				m.update(longId.getBytes(), 0, longId.length());

				// get md5 bytes
				byte[] md5Data = m.digest();

				// create a hex string
				for (int i = 0; i < md5Data.length; i++) {
					// Masking to 0 to 255 keeps negative bytes from printing as sign-extended hex,
					// and a value up to 0xF gets a leading zero, so 0x0A becomes 0a and every byte
					// takes exactly two characters.
					int b = (0xFF & md5Data[i]);

					if (b <= 0xF) {
						uniqueID += "0";
					}

					uniqueID += Integer.toHexString(b);
				}
				uniqueID = uniqueID.toUpperCase();
				sDeviceId = uniqueID;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return uniqueID;
	}


	/**
	 * Scans the installed APK's zip entries for the first whose name contains dtchannel and
	 * returns the trimmed text after its last underscore; for example an entry named
	 * META-INF/dtchannel_abc gives abc. With no matching entry, or a name without an underscore,
	 * the result is empty, and if the name contains UPDATE_CHECKING_CHANNEL that constant itself
	 * is returned.
	 */
	private static String getChannelFromMetaInfo(Context context) {
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		String key = "UPDATE_CHECKING_CHANNEL";

		String ret = "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<? extends ZipEntry> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String entryName = entry.getName();

				if (entryName.contains("dtchannel")) {
					ret = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The close runs in finally, so the zip file is released even when reading its entries
			// throws.
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// 渠道取条目名最后一个"_"之后的部分
		if (!ret.contains(key)) {
			String[] splits = ret.split("_");
			if (splits != null && splits.length >= 2) {
				key = splits[splits.length - 1].trim();
			} else {
				key = "";
			}
		}
		return key;
	}

	
	public static String nullToEmpty(String param){
		return param == null ? "" : param;
	}
	private Utils() {
	}

}
