/*
 * Checks, without a server, the helpers FeedBackCenter relies on: reply parsing, the network type
 * string and the JSON made from an object.
 */
package com.baidu.wolf.sdk.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What sending and listing rest on: reading replies, the network type and the request JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackRulesTest {

	@Test
	public void responseDropsABadItemAndToleratesNoMessages() {
		// A list item with content and type but no createTime makes the whole reply null, not a
		// shorter list.
		assertNull(FeedBackListResponse.fromJsonString("{\"status\":0,\"messageReplyInfo\":[{\"content\":\"a\",\"type\":1}]}"));
		// A success reply without messageReplyInfo still gives an empty list, not null.
		assertTrue(FeedBackListResponse.fromJsonString("{\"status\":0}").messages.isEmpty());
	}

	@Test
	public void netTypeComesFromTheActiveNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("WIFI", Utils.getNetTypeStr(context));
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		assertEquals("4G", Utils.getNetTypeStr(context));
		// With no active network, the string is disconnected.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertEquals("disconnected", Utils.getNetTypeStr(context));
	}

	/**
	 * Each field tests one rule: count is static, empty is null and hidden is not public, so only
	 * shown is written.
	 */
	static class Sample {
		public static int count = 1;
		public String empty;
		public int shown = 3;
		int hidden = 4;
	}

	@Test
	public void jsonHoldsOnlyPublicInstanceValues() {
		assertEquals("{\"shown\":3}", Utils.objectToJsonString(new Sample()));
	}

}
