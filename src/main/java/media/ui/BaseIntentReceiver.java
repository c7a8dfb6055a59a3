/*
 * Base for components that receive a file through an incoming Intent. handleIntent logs the data
 * string, scheme, package, flags, action, resolved path and categories. It then passes the data
 * URI and the first ClipData item to onUriReceived. Subclasses supply both abstract methods.
 * onError receives an exception for a null intent and null once the URI has been handed on.
 */
package media.ui;

import android.support.annotation.Nullable;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.storage.PathResolver;

import java.util.Iterator;
import java.util.Set;

/**
 * 从外部来的intent
 */
public abstract class BaseIntentReceiver {

    public static final String TAG = "IntentReceiver";

    public void handleIntent(Context context, @Nullable Intent intent) {
        // A null intent stops here after the error report, so onUriReceived is not called.
        if (intent == null) {
            onError(new Exception("未检测到文件"));
            return;
        }
        // handles intent
        String action = intent.getAction();
        final Set<String> categories = intent.getCategories();
        final ClipData clipData = intent.getClipData();
        final Uri uri = intent.getData();
        final String path = intent.getDataString();
        final String scheme = intent.getScheme();
        final String intentPackage = intent.getPackage();
        final int flags = intent.getFlags();

        // TextUtils.isEmpty is true for null, so missing strings are logged as empty text instead
        // of the word null.
        Log.d(TAG, "dataString: " + (TextUtils.isEmpty(path) ? "" : path));
        Log.d(TAG, "scheme: " + (TextUtils.isEmpty(scheme) ? "" : scheme));
        Log.d(TAG, "intentPackage: " + (TextUtils.isEmpty(intentPackage) ? "" : intentPackage));
        Log.d(TAG, "flags: " + flags);

        if (!TextUtils.isEmpty(action)) {
            Log.e(TAG, "action: " + action);
        }
        // The path is resolved only when both the URI and the context are present, and the result
        // is only logged.
        if (uri != null && context != null) {
            Log.d(TAG, "Path: " + PathResolver.getPath(context, uri));
        }

        if (categories != null && !categories.isEmpty()) {
            Iterator<String> iterator = categories.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                Log.e(TAG, "categories: " + next);
            }
        }

        // Only the first clip item is passed on, and item stays null when there is no clip data or
        // it is empty.
        ClipData.Item item = null;
        if (clipData != null && clipData.getItemCount() > 0) {
            item = clipData.getItemAt(0);
        }

        // Either argument may be null, so subclasses receive intents with only a URI, only a clip
        // item, or neither.
        onUriReceived(uri, item);
        // Passing null here reports that handling finished, so onError runs on both the failing
        // and the normal path.
        onError(null);
    }

    public abstract void onUriReceived(@Nullable Uri uri, @Nullable ClipData.Item item);

    public abstract void onError(Exception e);

}
