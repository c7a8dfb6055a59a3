/*
 * Stand-in for the Umeng analytics SDK's event API: accepts the calls and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }
}
