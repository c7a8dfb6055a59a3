/*
 * Drives a video trim screen. It loads the video's metadata, sizes the container to the video's
 * aspect ratio, and plays the video through a MediaPlayer on a TextureView, keeping two timeline
 * handles, a seek bar and the time labels in step. The constructor finds most views and wires the
 * four step buttons; bindViews must then run to find the remaining views, install the listeners,
 * load the info, start async preparation and show the initial range. While the player plays, a
 * background thread posts seek-bar updates to the UI thread every 50 ms and stops playback at the
 * right handle.
 */
package app.video.trim;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.didikee.android.media.R;
import com.github.melvono.media.ui.widget.VideoSeekBarView;
import com.github.melvono.media.ui.widget.VideoTimelineView;
import app.media.core.DisplayUtils;
import app.common.ui.util.DurationFormatter;
import app.common.ui.util.TimeFormatter;
import com.media.editor.video.VideoInfoLoader;
import media.model.VideoMetaData;

/**
 * 中等视频处理
 */
public class VideoTrimDelegate implements VideoDelegate, View.OnClickListener {
    public static final String TAG = "MediumVideoDelegate";
    public Activity activity;
    // 需要编辑的视频路径
    public final Uri videoUri;
    /**
     * Null when VideoInfoLoader cannot read the video; then duration stays 0 and no container
     * resizing is scheduled.
     */
    public VideoMetaData videoInfo;
    //播放器准备
    public boolean prepared = false;
    //播放器
    public MediaPlayer mediaPlayer;
    //左侧控件
    public ImageView leftPlusButton;
    public ImageView leftMinusButton;
    //右侧控件
    public ImageView rightPlusButton;
    public ImageView rightMinusButton;
    //左侧时间显示
    public TextView leftTimeView;
    //右侧时间显示
    public TextView rightTimeView;
    public TextView durationView;
    public FrameLayout videoContainer;
    public TextureView textureView;
    public ImageView playButton;
    public VideoSeekBarView seekBar;
    public VideoTimelineView timelineView;
    // 视频播放时长(毫秒)
    public long duration = 0;
    // 进度条显示进度( 0 到 1 之间)
    public float progress = 0;
    // 下次播放前需要先定位到进度条位置
    public boolean seekPending = false;
    // 保护 playbackThread 的锁
    public final Object lock = new Object();
    /**
     * Non-null only while the progress loop runs. play() creates a thread only when this is null,
     * and the loop clears it under lock as it exits, so no two loops keep polling at once.
     */
    public Thread playbackThread = null;
    //左侧开始时间
    public long startMs = 0;
    //右侧结束时间
    public long endMs = 0;

    /**
     * Routes the four step buttons to onClick. The time labels and play button are found only in
     * bindViews, so that method must run before any time or icon update.
     */
    public VideoTrimDelegate(Activity activity, Uri videoUri) {
        this.activity = activity;
        this.videoUri = videoUri;

        leftPlusButton = (ImageView) activity.findViewById(R.id.left_plus);
        leftMinusButton = (ImageView) activity.findViewById(R.id.left_minus);
        rightPlusButton = (ImageView) activity.findViewById(R.id.right_plus);
        rightMinusButton = (ImageView) activity.findViewById(R.id.right_minus);
        timelineView = (VideoTimelineView) activity.findViewById(R.id.video_timeline_view);
        videoContainer = (FrameLayout) activity.findViewById(R.id.video_container);
        seekBar = (VideoSeekBarView) activity.findViewById(R.id.video_seekbar);
        textureView = (TextureView) activity.findViewById(R.id.video_view);
        durationView = (TextView) activity.findViewById(R.id.trim_duration);

        leftPlusButton.setOnClickListener(this);
        leftMinusButton.setOnClickListener(this);
        rightPlusButton.setOnClickListener(this);
        rightMinusButton.setOnClickListener(this);
    }

    @Override
    public void bindViews() {
        // applyTrimRange at the end of this method writes to these two labels, so they must be
        // found first.
        leftTimeView = (TextView) activity.findViewById(R.id.left_time);
        rightTimeView = (TextView) activity.findViewById(R.id.right_time);
        playButton = (ImageView) activity.findViewById(R.id.play);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlayPause();
            }
        });

        timelineView.setVideoPath(activity, videoUri);
        timelineView.setColor(Color.WHITE);
        seekBar.progressColor = activity.getResources().getColor(R.color.colorPrimary);
        seekBar.invalidate();

        timelineView.setDelegate(new VideoTimelineView.Delegate() {
            @Override
            public void onRightProgressChanged(float progress) {
                if (mediaPlayer == null) return;
                if (!prepared) return;
                try {
                    if (mediaPlayer.isPlaying()) {
                        pausePlayback();
                    }
                    mediaPlayer.setOnSeekCompleteListener(null);
                    seekToPosition((int) (duration * progress));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                seekPending = true;
                seekBar.setProgress(timelineView.getLeftProgress());
                updateRightTime();
            }

            @Override
            public void onLeftProgressChanged(float progress) {
                // Same steps as for the right handle, but this one refreshes startMs and its
                // label.
                if (mediaPlayer == null) return;
                if (!prepared) return;
                try {
                    if (mediaPlayer.isPlaying()) {
                        pausePlayback();
                    }
                    mediaPlayer.setOnSeekCompleteListener(null);
                    seekToPosition((int) (duration * progress));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                seekPending = true;
                seekBar.setProgress(timelineView.getLeftProgress());
                updateLeftTime();
            }
        });

        seekBar.listener = new VideoSeekBarView.Listener() {
            @Override
            public void onProgressChanged(float progress) {
                // Clamps the seek bar into the trim range: with handles at 0.2 and 0.6, a drag to
                // 0.7 is set back to 0.6 before the seek.
                if (progress < timelineView.getLeftProgress()) {
                    progress = timelineView.getLeftProgress();
                    seekBar.setProgress(progress);
                } else if (progress > timelineView.getRightProgress()) {
                    progress = timelineView.getRightProgress();
                    seekBar.setProgress(progress);
                }
                if (mediaPlayer == null) return;
                if (!prepared) return;
                // A drag while playing only pauses, and the player then resumes from the position
                // set below; while paused it sets seekPending so the next play seeks to the bar
                // first.
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                } else {
                    seekPending = true;
                }
                // get seekBar's position to seek video
                seekToPosition((int) (duration * progress));
                // Recorded so the progress loop moves the bar forward only from this point.
                VideoTrimDelegate.this.progress = progress;
            }
        };

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The texture and the player can become ready in either order; if the player is
                // already prepared, it seeks again to the left handle position on the new surface.
                if (textureView != null && textureView.isAvailable() && mediaPlayer != null) {
                    try {
                        Surface playerSurface = new Surface(textureView.getSurfaceTexture());
                        mediaPlayer.setSurface(playerSurface);
                        // The player keeps its own reference to the surface.
                        playerSurface.release();
                        if (prepared) {
                            float progress = timelineView.getLeftProgress() * duration;
                            seekToPosition((int) progress);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
                // Returning true lets TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        // loadVideoInfo sets duration, which onPrepared and applyTrimRange then scale progress
        // fractions by.
        loadVideoInfo();
        //准备播放器
        prepareMediaPlayer();

        applyTrimRange();
    }

    private void loadVideoInfo() {
        // 获取视频信息并加载在UI上面
        videoInfo = VideoInfoLoader.load(activity, this.videoUri);
        if (videoInfo == null) {
            // 不可用
            return;
        }
        duration = videoInfo.duration;
        // 布局完成后按视频比例调整视频容器的尺寸
        videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes this run once; by now the container has its measured
                // size.
                videoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int initW = videoContainer.getWidth();
                int initH = videoContainer.getHeight();
                int[] dimensions = videoInfo.getDimensions();
                RectF contentRect = new RectF(0, 0, dimensions[0], dimensions[1]);
                RectF containerRect = new RectF(0, 0, initW, initH);
                RectF fitRectF = DisplayUtils.fitRect(contentRect, containerRect);
                // Without a fit there is nothing to size, so the screen is closed.
                if (fitRectF == null) {
                    activity.finish();
                    return;
                }
                float fitW = fitRectF.width();
                float fitH = fitRectF.height();

                FrameLayout.LayoutParams videoLp = (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
                videoLp.width = (int) (fitW);
                videoLp.height = (int) (fitH);
                videoLp.gravity = Gravity.CENTER;
                // set the textureView's height and width
                videoContainer.setLayoutParams(videoLp);

            }
        });
    }

    private void updateLeftTime() {
        // Exactly 0 gives 0; otherwise a fraction of the duration, so 0.25 of 8000 ms gives
        // startMs 2000.
        if (timelineView.getLeftProgress() == 0) {
            startMs = 0;
        } else {
            startMs = (long) (timelineView.getLeftProgress() * duration);
        }
        showLeftTime(startMs);
    }

    private void updateRightTime() {
        // A right handle at exactly 1 takes duration itself rather than a float product that can
        // lose precision; 0.5 of 8000 gives 4000.
        if (timelineView.getRightProgress() == 1) {
            endMs = duration;
        } else {
            endMs = (long) (timelineView.getRightProgress() * duration);
        }
        showRightTime(endMs);
    }


    @Override
    public void onClick(View view) {
        if (view == leftPlusButton) {
            moveLeftForward();
        } else if (view == leftMinusButton) {
            moveLeftBack();
        } else if (view == rightPlusButton) {
            moveRightForward();
        } else if (view == rightMinusButton) {
            moveRightBack();
        }
    }

    /**
     * Each step button moves its handle by 100 ms. The left handle stays within 0 to endMs and the
     * right within startMs to duration. For example, with startMs 1500 and endMs 5000 in a 10000
     * ms video, left plus gives 1600, which is progress 0.16.
     */
    public void moveLeftBack() {
        long position = Math.max(startMs - 100, 0);
        float progress = position * 1f / duration;
        timelineView.setLeftProgress(progress);
    }

    public void moveLeftForward() {
        long position = Math.min(startMs + 100, endMs);
        float progress = position * 1f / duration;
        timelineView.setLeftProgress(progress);
    }

    public void moveRightBack() {
        long position = Math.max(endMs - 100, startMs);
        float progress = position * 1f / duration;
        timelineView.setRightProgress(progress);
    }

    public void moveRightForward() {
        long position = Math.min(endMs + 100, duration);
        float progress = position * 1f / duration;
        timelineView.setRightProgress(progress);
    }

    /**
     * Resets progress so the loop's forward-only check accepts its first reading. If a seek is
     * pending, play waits for the seek to the seek bar position, and seekCompleteListener receives
     * its completion; otherwise playback starts at once.
     */
    private void startPlayback() {
        progress = 0;

        Log.d(TAG, "Play start: " + System.currentTimeMillis());
        if (seekPending) {
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            seekToPosition((int) (duration * seekBar.getProgress()));
            seekPending = false;
        } else {
            mediaPlayer.setOnSeekCompleteListener(null);
            play();
        }
    }

    /**
     * Starts the player, clears the play icon and makes sure one progress thread is running, then
     * places the seek bar now instead of waiting for the first loop tick.
     */
    public void play() {
        mediaPlayer.start();
        updatePlayIcon(false);
        mediaPlayer.setOnSeekCompleteListener(null);

        // start a thread play
        synchronized (lock) {
            if (playbackThread == null) {
                playbackThread = new Thread(playbackRunnable);
                playbackThread.start();
            }
        }

        Log.d(TAG, "Play SeekComplete: " + System.currentTimeMillis());
        float startTime = timelineView.getLeftProgress() * duration;
        float endTime = timelineView.getRightProgress() * duration;
        // Equal handles would divide by zero, so the start is moved 0.01 ms back.
        if (startTime == endTime) {
            startTime = endTime - 0.01f;
        }
        // Maps the player position into the trim range and then onto the timeline. With duration
        // 10000, handles 0.2 and 0.6, and position 4000: (4000-2000)/4000 = 0.5, and 0.2 + 0.4*0.5
        // = 0.4.
        progress = (mediaPlayer.getCurrentPosition() - startTime) / (endTime - startTime);
        progress = timelineView.getLeftProgress() + (timelineView.getRightProgress() - timelineView.getLeftProgress()) * progress;
        // update the seek bar's progress to move to right
        seekBar.setProgress(progress);
    }

    /**
     * Kept in a field so that startPlayback attaches the same instance to each pending seek.
     */
    public MediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener(this);
    /**
     * 暂停播放
     */
    public void pauseIfPlaying() {
        if (mediaPlayer.isPlaying()) {
            pausePlayback();
        }
    }

    private void pausePlayback() {
        mediaPlayer.pause();
        updatePlayIcon(true);
    }

    /**
     * Called on completion and when the loop reaches the right handle: shows the play icon and
     * returns the seek bar and the player to the left handle.
     */
    private void seekToLeftProgress() {
        updatePlayIcon(true);
        seekBar.setProgress(timelineView.getLeftProgress());
        try {
            seekToPosition((int) (timelineView.getLeftProgress() * duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True shows the play drawable; false clears the image, so the button is blank while playing.
     */
    private void updatePlayIcon(boolean showPlay) {
        if (showPlay) {
            playButton.setImageResource(R.drawable.video_play);
        } else {
            playButton.setImageBitmap(null);
        }
    }

    private void prepareMediaPlayer() {
        // Both listeners are attached before prepareAsync, so the prepared callback cannot be
        // missed.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        seekToLeftProgress();
                    }
                });
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Every handle, seek-bar and toggle action returns early until this flag is set.
                prepared = true;
                float progress = timelineView.getLeftProgress() * duration;
                seekToPosition((int) progress);
            }
        });
        try {
            mediaPlayer.setDataSource(activity, videoUri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loops every 50 ms while the player plays. It reads the player only under lock, and all view
     * work is posted to the UI thread.
     */
    public Runnable playbackRunnable = new Runnable() {
        @Override
        public void run() {
            while (true) {
                boolean shouldContinue;
                // The check and the clearing share one lock, so a play() in between either sees
                // this thread continue or starts a new one.
                synchronized (lock) {
                    try {
                        shouldContinue = mediaPlayer != null && mediaPlayer.isPlaying();
                    } catch (Exception e) {
                        shouldContinue = false;
                    }
                    if (!shouldContinue) {
                        playbackThread = null;
                    }
                }

                if (!shouldContinue) {
                    break;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread, because the player may have paused or
                        // been released since the post.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            float startTime = timelineView.getLeftProgress() * duration;
                            float endTime = timelineView.getRightProgress() * duration;
                            if (startTime == endTime) {
                                startTime = endTime - 0.01f;
                            }

                            float currentPlayProgress = (mediaPlayer.getCurrentPosition() - startTime) / (endTime - startTime);
                            float selectedTimeDifference = timelineView.getRightProgress() - timelineView.getLeftProgress();
                            float newProgress = timelineView.getLeftProgress() + selectedTimeDifference * currentPlayProgress;
                            // Within one play run the bar only moves forward, from 0 or from the
                            // last drag position.
                            if (newProgress > progress) {
                                seekBar.setProgress(newProgress);
                                progress = newProgress;
                            }
                            // Reaching the right handle ends the run: pause, then return to the
                            // left handle. The loop then finds the player not playing and exits.
                            if (mediaPlayer.getCurrentPosition() >= endTime) {
                                try {
                                    pausePlayback();
                                    seekToLeftProgress();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 应用 Trim 的左右拖动的两个播放的百分比
     */
    private void applyTrimRange() {
        // Computes startMs and endMs from the handles and refreshes both labels and the duration
        // text.
        updateLeftTime();
        updateRightTime();
    }

    private void showLeftTime(long milliSeconds) {
        String showTime = TimeFormatter.format(milliSeconds);
        leftTimeView.setText(buildSuffixText(showTime));
        updateDurationText();
    }

    private void showRightTime(long milliSeconds) {
        String showTime = TimeFormatter.format(milliSeconds);
        rightTimeView.setText(buildSuffixText(showTime));
        updateDurationText();
    }

    /**
     * Shrinks only the last character of the time to 85% size.
     */
    private SpannableString buildSuffixText(String showTime) {
        SpannableString spannableString = new SpannableString(showTime);
        int deciStart = showTime.length() - 1;
        spannableString.setSpan(new RelativeSizeSpan(0.85f), deciStart, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void updateDurationText() {
        String duration = DurationFormatter.format(endMs - startMs);
        String text = String.format("%s: %s", activity.getString(R.string.duration), duration) + "s";
        SpannableString spannableString = new SpannableString(text);
        int index = text.length() - 2;
        // The span covers the single character before the appended "s", the last character of the
        // formatted duration, at 85% size.
        spannableString.setSpan(new RelativeSizeSpan(0.85f), index, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        durationView.setText(spannableString);
    }

    /**
     * 播放器定位 (不需要开启线程播放)
     */
    private void seekToPosition(int position) {
        // Returns at once after release. The position is clamped to the range 0 to duration, so
        // with duration 0 every seek goes to 0.
        if (mediaPlayer == null) return;
        if (position < 0) {
            position = 0;
        }
        if (position > duration) {
            position = (int) duration;
        }
        // API 26 added seek modes; SEEK_CLOSEST asks for the frame nearest the position rather
        // than a sync frame.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            this.mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
        } else {
            this.mediaPlayer.seekTo(position);
        }
    }

    @Override
    public void release() {
        // stop can throw in some player states. It is caught so that release and the reset to null
        // still happen, and the null makes the null-checked methods return early.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (timelineView != null) {
            timelineView.destroy();
        }
    }

    @Override
    public void togglePlayPause() {
        // Ignored until onPrepared has set prepared.
        if (mediaPlayer == null) return;
        if (!prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            pausePlayback();
        } else {
            startPlayback();
        }

    }

    /**
     * Returns a new array of start and end in milliseconds on each call.
     */
    public long[] getTrimRange() {
        return new long[]{startMs, endMs};
    }

    public VideoMetaData getVideoInfo() {
        return videoInfo;
    }
}
