/*
 * Reports feature usage as count events through MobclickAgent. sendCountEvent maps an ActionCodes
 * value to an event name with getEventName and sends that name. When the context is null it logs
 * an error and sends nothing. getEventName is a stateless switch, so it can also be called on its
 * own to label an action.
 */
package app.analytics;

import android.content.Context;

import app.media2.Logger;
import app.util.ActionCodes;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsUtils {

    public static final String TAG = "UmengUtils";

    public static void sendCountEvent(Context context, int tag) {

        String eventName = getEventName(tag);

        // A null context is logged and the event is dropped rather than passed to MobclickAgent.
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

    public static String getEventName(int tag) {

        String eventName;

        // ======================= 事件映射 =======================
        switch (tag) {

            case ActionCodes.ACTION_MUTE:
                eventName = "视频静音";
                break;

            case ActionCodes.ACTION_TRIM:
                eventName = "视频修剪";
                break;

            case ActionCodes.ACTION_COMPRESS:
                eventName = "视频压缩";
                break;

            case ActionCodes.ACTION_EXTRACT_FRAME:
                eventName = "视频提取帧";
                break;

            case ActionCodes.ACTION_ROTATE:
                eventName = "视频旋转";
                break;

            case ActionCodes.ACTION_SPEED:
                eventName = "视频变速";
                break;

            case ActionCodes.ACTION_GIF:
                eventName = "视频转GIF";
                break;

            case ActionCodes.ACTION_MERGE:
                eventName = "视频合并";
                break;

            case ActionCodes.ACTION_EFFECT:
                eventName = "视频特效";
                break;

                // ======================= 音乐 =======================

            case ActionCodes.ACTION_TRIM_MUSIC:
                eventName = "音频修剪";
                break;

            case ActionCodes.ACTION_CONVERT_MUSIC:
                eventName = "音频格式转换";
                break;

            case ActionCodes.ACTION_EXTRACT_AUDIO:
                eventName = "视频提取音乐";
                break;

                // ======================= 默认 =======================
            default:
                // Unknown codes never throw. Any code without its own case, such as a newly added
                // action, gets this single default label, so every unmapped action is counted
                // under the same event name.
                eventName = "不支持的事件";
                break;
        }

        return eventName;
    }
}
