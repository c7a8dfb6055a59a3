/*
 * Hosts a MediaPicker for one action code carried in the launching intent, forwarding activity
 * results and back presses to it. When the picker reports an item through MediaSelectListener, the
 * item's URI and the stored action go to ActionLauncher.
 */
package com.media.videoeditor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import app.action.launcher.ActionLauncher;
import app.main.MediaSelectListener;
import app.media.picker.MediaPicker;

import com.androidx.picker.MediaItem;
import com.media.videoeditor.activity.BaseActivity;

public class MediaSelectActivity extends BaseActivity {

    public static final String TAG = "MediaSelectActivity";

    public static final String EXTRA_ACTION    = "action";
    public static final String EXTRA_TYPE      = "type";
    public static final String EXTRA_MODE      = "mode";

    public int action;
    public MediaPicker picker;

    /**
     * Sends type 2 with no mode, so onCreate falls back to mode 0.
     */
    public static void launch(Activity activity,int action){
        Intent i = new Intent(activity,MediaSelectActivity.class);
        i.putExtra(EXTRA_ACTION,action);
        i.putExtra(EXTRA_TYPE,2);
        activity.startActivity(i);
    }

    /**
     * Sends type 0, with mode 1 for multiselect and 0 otherwise.
     */
    public static void launchWithMode(Activity activity,int action,boolean multiselect){
        Intent i = new Intent(activity, MediaSelectActivity.class);
        i.putExtra(EXTRA_ACTION,action);
        i.putExtra(EXTRA_TYPE,0);
        i.putExtra(EXTRA_MODE,multiselect ? 1 : 0);
        activity.startActivity(i);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(picker != null)
            picker.onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Without a picker, normal back handling runs. Otherwise the picker's tryFinish handles
        // the press.
        if(picker == null)
            super.onBackPressed();
        else
            picker.tryFinish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Intent intent = getIntent();

        action                  = intent.getIntExtra(EXTRA_ACTION,-1);
        int type                = intent.getIntExtra(EXTRA_TYPE,0);

        int selectMode          = intent.getIntExtra(EXTRA_MODE,0);
        // A missing action extra reads as -1. The activity then finishes before any picker is
        // built, so picker stays null.
        if(action < 0){
            finish();
            return;
        }
        picker = new MediaPicker(this,selectMode,type);

        setContentView(picker.getLayoutId());

        picker.setItemListener(new MediaSelectListener(this));

        picker.start();
    }

    /**
     * Static entry point that lets outside code reach the private dispatchItem.
     */
    public static void dispatch(MediaSelectActivity activity, MediaItem item) {
        activity.dispatchItem(item);
    }

    private void dispatchItem(@NonNull MediaItem item){
        ActionLauncher.launch(this,action,item.getUri());
    }
}
