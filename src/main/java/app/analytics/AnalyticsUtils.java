package app.analytics;

import android.content.Context;

import app.media2.Logger;

import com.umeng.analytics.MobclickAgent;

/**
 * Sends usage events to MobclickAgent under readable names mapped from operation codes.
 */
public class AnalyticsUtils {

    /**
     * Used only as a prefix for log messages.
     */
    public static final String TAG = "UmengUtils";

    public static void sendCountEvent2(Context context, int tag) {

        // The event name is resolved before the null check, so an unknown tag costs nothing extra.
        String eventName = getEventName(tag);

        // A null context logs an error and sends no event.
        if (context == null) {

            Logger.logError(
                    TAG + " sendCountEvent() context is null."
            );

            return;
        }

        MobclickAgent.onEvent(
                context,
                eventName
        );
    }

    /**
     * Maps an operation code to its event name; codes in the 100 range are video operations and
     * codes in the 300 range are audio.
     */
    public static String getEventName(int tag) {

        String eventName;

        // ======================= 事件映射 =======================
        switch (tag) {

            case 103:
                eventName = "视频静音";
                break;

            case 100:
                eventName = "视频修剪";
                break;

            case 101:
                eventName = "视频压缩";
                break;

            case 102:
                eventName = "视频提取帧";
                break;

            case 105:
                eventName = "视频旋转";
                break;

            case 106:
                eventName = "视频变速";
                break;

            case 107:
                eventName = "视频转GIF";
                break;

            case 108:
                eventName = "视频合并";
                break;

            case 109:
                eventName = "视频特效";
                break;

                // ======================= 音乐 =======================

            case 300:
                eventName = "音频修剪";
                break;

            case 301:
                eventName = "音频格式转换";
                break;

            case 302:
                eventName = "视频提取音乐";
                break;

                // ======================= 默认 =======================
            default:
                eventName = "不支持的事件";
                break;
        }

        return eventName;
    }
}
