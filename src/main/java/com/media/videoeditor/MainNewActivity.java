/*
 * Builds the home screen: two three-column grids of action tiles, seven for video and two for
 * audio. Both grids share the same actionListener, and the screen also has optional help and
 * feedback buttons and a settings menu. checkPermissions checks storage read and write access and
 * requests whatever is missing. When a pick result with REQUEST_PICK_FILE returns, the chosen URI
 * and the stored pendingAction go to ActionLauncher. showAbout composes a dialog naming the output
 * folders for video and audio.
 */
package com.media.videoeditor;

import android.support.v7.app.AlertDialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.action.launcher.ActionLauncher;
import app.action.launcher.StoragePaths;
import app.callback.OnItemSelectListener;
import app.main.ConfirmDialogListener;
import app.main.HelpClickListener;
import app.main.MainActionListener;
import app.main.SurveyClickListener;
import app.media2.PromotionHelper;
import app.ui.actions.ActionAdapter;
import app.util.ActionCodes;

import com.media.videoeditor.activity.BaseActivity;
import com.media.videoeditor.model.ActionModel;
import com.media.videoeditor.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainNewActivity extends BaseActivity {

    public static final String TAG = "MainActivity";

    public ActionModel lastAction = null;

    /**
     * One instance serves both grids, so it can tell actions apart only by the ActionModel it
     * receives.
     */
    public OnItemSelectListener<ActionModel> actionListener = new MainActionListener(this);

    /**
     * Read in onActivityResult, so it must hold the chosen action code before the file picker is
     * started.
     */
    public int pendingAction;
    /**
     * Request code matched in onActivityResult; results with other codes are ignored there.
     */
    public static final int REQUEST_PICK_FILE = 6321;

    private List<ActionModel> buildVideoActions() {
        // List order is tile order. With three columns, the seven entries fill rows of 3, 3 and 1.
        List<ActionModel> videoActions = new ArrayList<>();
        videoActions.add(new ActionModel(ActionCodes.ACTION_TRIM, getString(R.string.video_cut), R.drawable.content_cut));
        videoActions.add(new ActionModel(ActionCodes.ACTION_GIF, getString(R.string.video_to_gif), R.drawable.video_to_gif));
        videoActions.add(new ActionModel(ActionCodes.ACTION_COMPRESS, getString(R.string.video_compress), R.drawable.arrow_compress));
        videoActions.add(new ActionModel(ActionCodes.ACTION_EXTRACT_AUDIO, getString(R.string.extract_audio), R.drawable.music_note));
        videoActions.add(new ActionModel(ActionCodes.ACTION_MUTE, getString(R.string.video_mute), R.drawable.volumemute));
        videoActions.add(new ActionModel(ActionCodes.ACTION_ROTATE, getString(R.string.video_rotate), R.drawable.rotate_right));
        videoActions.add(new ActionModel(ActionCodes.ACTION_SPEED, getString(R.string.video_change_speed), R.drawable.speedometer));
        return videoActions;
    }

    private List<ActionModel> buildAudioActions(){
        // Two entries fill a single row of the three-column grid.
        List<ActionModel> audioActions = new ArrayList<>();
        audioActions.add(new ActionModel(ActionCodes.ACTION_TRIM_MUSIC, getString(R.string.trim_music), R.drawable.icon_music_trim));
        audioActions.add(new ActionModel(ActionCodes.ACTION_CONVERT_MUSIC, getString(R.string.music_converter), R.drawable.icon_convert));
         return audioActions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the setup methods, which look up their views in it.
        setContentView(R.layout.activity_main_new);

        setupVideoList();
        setupAudioList();
        setupPromotionButtons();
    }

    /**
     * Returns true only when both storage permissions are already granted. Otherwise it starts a
     * request and returns false, and the answer arrives later through onRequestPermissionsResult
     * with code 100.
     */
    public static boolean checkPermissions(MainNewActivity activity) {
        return activity.requestStoragePermissions();
    }

    private boolean requestStoragePermissions() {
        int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Collects only the missing permissions. For example, read granted and write denied yields
        // a one-element request for WRITE_EXTERNAL_STORAGE.
        List<String> permissions = new ArrayList<>();
        if (write != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (read != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        String[] permissionRequest = null;

        if (!permissions.isEmpty()) {
            permissionRequest = new String[permissions.size()];
            permissions.toArray(permissionRequest);
        }

        if (permissionRequest != null && permissionRequest.length > 0) {
            ActivityCompat.requestPermissions(this, permissionRequest, 100);
            return false;
        }
        return true;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupPromotionButtons() {
        // When promotions are off, the whole promotion container is hidden and the doc and
        // feedback views get no listeners.
        boolean support = PromotionHelper.isPromotionEnabled();

        View promotionMainView = findViewById(R.id.promotion);
        if (support) {
            View doc = findViewById(R.id.doc);
            View feedback = findViewById(R.id.feedback);
            doc.setOnClickListener(new HelpClickListener(this));
            feedback.setOnClickListener(new SurveyClickListener(this));
        } else {
            promotionMainView.setVisibility(View.GONE);
        }
    }

    private void setupVideoList() {
        RecyclerView videoRecycler = findViewById(R.id.recyclerViewVideo);
        // Both grids use three columns and the same tile layout; only their action lists differ.
        RecyclerView.LayoutManager mgr = new GridLayoutManager(this, 3);

        videoRecycler.setLayoutManager(mgr);
        List<ActionModel> actionModels = buildVideoActions();
        ActionAdapter videoActionAdapter = new ActionAdapter(actionModels, R.layout.adapter_main_more_action);
        videoActionAdapter.setListener(this.actionListener);
        videoRecycler.setAdapter(videoActionAdapter);
    }

    private void setupAudioList(){
        RecyclerView audioRecycler = findViewById(R.id.recyclerViewAudio);

        RecyclerView.LayoutManager mgr = new GridLayoutManager(this,3);
        audioRecycler.setLayoutManager(mgr);
        List<ActionModel> actionModels = buildAudioActions();
        ActionAdapter audioActionAdapter = new ActionAdapter(actionModels,R.layout.adapter_main_more_action);
        audioActionAdapter.setListener(this.actionListener);
        audioRecycler.setAdapter(audioActionAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the settings item is handled here; every other item goes to the superclass.
        if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults follow the order of the request. Index 0 is therefore the write permission
        // only when write was among those requested; if only read was missing, index 0 is read.
        if (requestCode == 100 && grantResults.length > 0) {
            int writeState = grantResults[0];
        }
    }

    private void showAbout() {
        // An empty or null versionName gives the plain title. Otherwise the version is shown in
        // parentheses.
        String version = "";
        try {
            PackageInfo packageInfo = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0);
            if (packageInfo != null)
                version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String title = TextUtils.isEmpty(version) ? "关于" : String.format("关于(%s)", version);

        String videoPath = StoragePaths.getVideoDir(this);
        String audioPath = StoragePaths.getAudioDir(this);

        // Below Android 10, the external storage root in both paths is replaced by "/" plus the
        // photo_storage label. For example, root /storage/emulated/0 and video dir
        // /storage/emulated/0/Out become /label/Out.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String fileRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            String photoStorage = getString(R.string.photo_storage);
            String photoDir = "/" + photoStorage;
            videoPath = videoPath.replace(fileRoot, photoDir);
            audioPath = audioPath.replace(fileRoot, photoDir);
        }

        String desc = String.format(Locale.getDefault(), "%s 是一个安卓平台的视频（多媒体）处理工具集合，由FFmpeg 和安卓硬件驱动。", getString(R.string.app_name));
        String tip = String.format(Locale.getDefault(), "本软件生成的视频、图片等文件全部保存在 %s 目录下，请自行在相册中查看。\n\n音乐文件保存在 %s 目录下。",videoPath,audioPath);

        // The negative button has no listener, so it only dismisses the dialog. The positive
        // button is handled by ConfirmDialogListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(desc + "\n\n" + tip + "\n\n如果你在使用过程有什么建议和疑惑请加入QQ群(123456789)与我们反馈。")
                .setPositiveButton("加入QQ群", new ConfirmDialogListener(this))
                .setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a successful pick with REQUEST_PICK_FILE. A result without a data URI is
        // dropped.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_FILE) {

            Uri uri = data.getData();
            if (uri != null) {
                ActionLauncher.launch(this, pendingAction, uri);
            }
        }
    }


}
