/*
 * Plays one video URI in a FrameLayout through a MediaPlayer drawn on a child TextureView, and
 * reports playback state and position to listeners. setVideoSource must come first: it reads the
 * metadata, including the duration, then builds a fresh player and prepares it asynchronously,
 * freeing any earlier player first. The prepared flag gates togglePlayback, which either pauses or
 * starts playback. Each start launches a background ProgressTask that polls the player position
 * every 50 ms and hands it to defaultProgressListener on the main thread.
 */
package com.media.ui.view;

import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.media.editor.video.VideoInfoLoader;
import media.model.VideoMetaData;
import app.player.PlaybackCompletionListener;
import app.player.PlayerSurfaceListener;
import app.player.PreparedListener;
import app.player.ProgressListener;
import app.player.VideoLayoutListener;

import java.lang.ref.WeakReference;

public class SimpleVideoView extends FrameLayout {
	public MediaPlayer mediaPlayer = null;
	public TextureView textureView = null;
	public Uri videoUri = null;
	/**
	 * Set by loadMetaData to whatever VideoInfoLoader returns, including null when loading fails.
	 */
	public VideoMetaData metaData;
	public boolean prepared = false;
	public OnSimpleVideoViewListener simpleVideoViewListener;
	public OnVideoProgressListener videoProgressListener;
	/**
	 * Copied from metaData and compared against milliseconds in seekTo; it is left unchanged when
	 * loading fails, so it stays 0 until a load succeeds.
	 */
	public long duration;

	/**
	 * Built with this view at construction. start passes this listener, not videoProgressListener,
	 * to each ProgressTask.
	 */
	public OnVideoProgressListener defaultProgressListener = new ProgressListener(this);

	public SimpleVideoView(Context context) {
		super(context);
		initTextureView();
	}

	public SimpleVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTextureView();
	}

	public SimpleVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTextureView();
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public SimpleVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initTextureView();
	}

	public boolean isPrepared() {
		return this.prepared;
	}

	public long getDuration() {
		return this.duration;
	}

	public MediaPlayer getMediaPlayer() {
		return this.mediaPlayer;
	}

	public VideoMetaData getVideoMetaData() {
		return this.metaData;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Stops, then frees the native player. The field is not cleared here.
	 */
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
	}

	public void setOnSimpleVideoViewListener(OnSimpleVideoViewListener videoViewListener) {
		this.simpleVideoViewListener = videoViewListener;
	}

	public void setOnVideoProgressListener(OnVideoProgressListener videoProgressListener) {
		this.videoProgressListener = videoProgressListener;
	}

	/**
	 * Starts without seeking. startOrSeek's false branch installs the null listener and calls
	 * start, so playback goes on from the player's current position.
	 */
	public void replay() {
		startOrSeek(false, 0, null);
	}

	/**
	 * Only pauses a playing player, so listeners hear onPlaybackStateChanged(true) once for each
	 * real pause.
	 */
	public void pause() {
		if (mediaPlayer.isPlaying())
			pausePlayback();
	}

	public void seekTo(int ms) {

		if (mediaPlayer != null) {
			// Clamps to [0, duration] before seeking. For example, with duration 5000, ms 7200
			// seeks to 5000 and ms -30 seeks to 0. With no metadata loaded, duration is 0 and
			// every seek goes to 0.
			if (ms < 0) {
				ms = 0;
			}
			if (ms > duration) {
				ms = (int) duration;
			}

			// From API 26, SEEK_CLOSEST lands on the requested frame even when it is not a sync
			// frame. Older versions use the one-argument seek, where the platform picks the
			// landing point.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				mediaPlayer.seekTo(ms, MediaPlayer.SEEK_CLOSEST);
			} else {
				mediaPlayer.seekTo(ms);
			}

		}
	}

	public void setVideoSource(Context context, Uri videoUri) {
		// A null URI is ignored and the current source stays. Metadata loads synchronously before
		// prepare, so duration is set before the asynchronous prepare can finish.
		if (videoUri == null)
			return;

		this.videoUri = videoUri;
		loadMetaData(context, this.videoUri);
		prepare(context, this.videoUri);
	}

	/**
	 * Each call starts a new progress task. That task ends once the player stops playing or is
	 * collected. It runs on the pool, so it doesn't hold up the app's other tasks while playing.
	 */
	public void start() {
		mediaPlayer.start();
		// Drops any seek-complete listener set before this start.
		mediaPlayer.setOnSeekCompleteListener(null);
		new ProgressTask(mediaPlayer,defaultProgressListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		if (simpleVideoViewListener != null)
			simpleVideoViewListener.onPlaybackStateChanged(false);
	}

	/**
	 * Every constructor calls this, so each view gets its own TextureView child. The surface
	 * listener is given this view.
	 */
	private void initTextureView() {
		Context context = this.getContext();
		textureView = new TextureView(context);

		this.addView(textureView);
		textureView.setSurfaceTextureListener(new PlayerSurfaceListener(this));
	}

	private void loadMetaData(Context context, @NonNull Uri source) {
		metaData = VideoInfoLoader.load(context, source);
		if (metaData == null)
			return;

		duration = metaData.duration;

		// Registered only on a successful load, after duration has been set.
		getViewTreeObserver().addOnGlobalLayoutListener(new VideoLayoutListener(this));
	}

	private void prepare(Context context, @NonNull Uri videoUri) {
		// A new source replaces the player, so the one of the last source is freed first.
		if (mediaPlayer != null)
			mediaPlayer.release();
		mediaPlayer = new MediaPlayer();
		// Both listeners are set before prepareAsync, so the prepared callback cannot arrive
		// before one is installed.
		mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
		mediaPlayer.setOnPreparedListener(new PreparedListener(this));

		// If setDataSource or prepareAsync throws, the error is only printed. The new player stays
		// unprepared.
		try {
			mediaPlayer.setDataSource(context, videoUri);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Both branches install the given listener first. The seek path keeps it, while start clears
	 * it again.
	 */
	private void startOrSeek(boolean doSeek, int msec, MediaPlayer.OnSeekCompleteListener listener) {
		if (doSeek) {
			mediaPlayer.setOnSeekCompleteListener(listener);
			seekTo(msec);
		} else {
			mediaPlayer.setOnSeekCompleteListener(listener);
			start();
		}
	}

	public void togglePlayback() {
		// Nothing happens until a player exists and prepared is true.
		if (mediaPlayer != null && prepared) {
			if (mediaPlayer.isPlaying()) {
				pausePlayback();
			} else
				replay();
		}
	}

	private void pausePlayback() {
		mediaPlayer.pause();

		if (simpleVideoViewListener != null)
			simpleVideoViewListener.onPlaybackStateChanged(true);
	}

	public interface OnSimpleVideoViewListener {

		void onPrepared(MediaPlayer mediaPlayer);

		/**
		 * 当回放状态改变之后。
		 */
		void onPlaybackStateChanged(boolean paused);

		void onCompletion(MediaPlayer mediaPlayer);

		void onVideoReset();
	}

	/**
	 * 注意，此回调是在主线程
	 */
	public interface OnVideoProgressListener {
		void onProgressChanged(int position);
	}

	private static class ProgressTask extends AsyncTask<Void, Integer, Void> {
		public OnVideoProgressListener listener;

		public WeakReference<MediaPlayer> playerRef;

		public final Object lock = new Object();

		/**
		 * Holds the player weakly, so a running task does not keep a discarded player alive.
		 */
		public ProgressTask(MediaPlayer player,OnVideoProgressListener listener){
			this.playerRef = new WeakReference<>(player);
			this.listener = listener;
		}
		/**
		 * Leaves listener null, so positions are still published but onProgressUpdate passes them
		 * to no one.
		 */
		public ProgressTask(MediaPlayer player) {
			this.playerRef = new WeakReference<>(player);
		}

		@Override
		public Void doInBackground(Void... voids) {
			boolean progress = false;
			// Polls every 50 ms while playing. The loop ends when the player is gone, not
			// playing, or throws from isPlaying in an invalid state.
			do {
				// isPlaying can throw once the player is in a bad state. Catching that ends the
				// loop instead of failing the task.
				synchronized (lock) {
					try {
						MediaPlayer player = playerRef.get();
						progress = player != null && player.isPlaying();

					} catch (Exception e) {
						progress = false;
					}
				}
				if (!progress)
					break;
				// Read again because the weak reference may have been cleared since the check
				// above.
				MediaPlayer player = playerRef.get();
				if (player != null) {
					int position = player.getCurrentPosition();
					publishProgress(position);
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					break;
				}

			} while (true);
			return null;
		}

		@Override
		public void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Only values[0] is used, because each publishProgress call passes one position.
			if (listener != null)
				listener.onProgressChanged(values[0]);
		}
	}
}
