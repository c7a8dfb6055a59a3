/*
 * A video trim strip that draws a row of the video's frames under two handles and shades
 * everything outside them. setVideoPath opens a MediaMetadataRetriever and reads the duration. The
 * first onDraw after that, once the view has a size, calls reloadFrames(this, 0). That call sizes
 * the frames and gives the view to a TimelineFrameLoader. The static getters expose the retriever,
 * frame list and frame geometry to code outside the class. Touches move whichever handle is
 * nearer, and both setters clamp the value before telling the Delegate.
 */
package com.github.melvono.media.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ui.trimmer.TimelineFrameLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of the video's frames with a left and a right handle. The handles' positions are
 * progress values from 0 to 1; every change of one is told to the Delegate.
 */
public class VideoTimelineView extends View {

    /**
     * Each call gets the value after clamping, whether it came from a setter or from a drag.
     */
    public interface Delegate {
        void onLeftProgressChanged(float progress);

        void onRightProgressChanged(float progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Bitmap> frames = new ArrayList<>();
    private MediaMetadataRetriever retriever;
    private TimelineFrameLoader frameLoader;
    private long videoDuration;
    /**
     * Milliseconds of video between neighbouring frames, computed as videoDuration / framesToLoad
     * when frame 0 is requested.
     */
    private long frameTimeOffset;
    private int frameWidth;
    private int frameHeight;
    /**
     * Count of frames that fit across the width at the view's height.
     */
    private int framesToLoad;
    private float leftProgress = 0;
    private float rightProgress = 1;
    private int color = Color.WHITE;
    /**
     * 0 means no drag, 1 means the left handle is being dragged and 2 means the right one.
     */
    private int dragging = 0;
    private Delegate delegate;

    public VideoTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MediaMetadataRetriever getMediaRetriever(VideoTimelineView view) {
        return view.retriever;
    }

    public static long getFrameTimeOffset(VideoTimelineView view) {
        return view.frameTimeOffset;
    }

    public static int getFrameWidth(VideoTimelineView view) {
        return view.frameWidth;
    }

    public static int getFrameHeight(VideoTimelineView view) {
        return view.frameHeight;
    }

    public static List<Bitmap> getFrames(VideoTimelineView view) {
        return view.frames;
    }

    public static int getFramesToLoad(VideoTimelineView view) {
        return view.framesToLoad;
    }

    /**
     * Loads frame frameNum; frame 0 first sizes the frames to the view's height and spreads them
     * over the video's length.
     */
    public static void reloadFrames(VideoTimelineView view, int frameNum) {
        if (view.retriever == null) {
            return;
        }
        // Only frame 0 resets the list and the geometry. For example, at 1080x120 px this gives 9
        // frames of ceil(1080/9) = 120 px each. A 9000 ms video then gives an offset of 1000 ms.
        if (frameNum == 0) {
            view.frames.clear();
            view.frameHeight = view.getHeight();
            // The inner max guards a zero height. The outer max keeps at least one frame when the
            // width is below the height, e.g. 100 / 120 = 0 becomes 1.
            view.framesToLoad = Math.max(1, view.getWidth() / Math.max(1, view.frameHeight));
            view.frameWidth = (int) Math.ceil(view.getWidth() / (float) view.framesToLoad);
            view.frameTimeOffset = view.videoDuration / view.framesToLoad;
        }
        // Once frameLoader is set, onDraw no longer starts loads by itself. Only destroy clears
        // the field again.
        view.frameLoader = new TimelineFrameLoader(view);
        view.frameLoader.execute(frameNum);
    }

    public void setVideoPath(Context context, Uri uri) {
        // This frees the old retriever, the loader and the frames, and nulls frameLoader, so the
        // next draw starts a fresh load.
        destroy();
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            videoDuration = duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public float getLeftProgress() {
        return leftProgress;
    }

    public float getRightProgress() {
        return rightProgress;
    }

    public void setLeftProgress(float progress) {
        // The value is held within 0..rightProgress. With right at 0.6, an input of 0.8 gives 0.6
        // and -0.1 gives 0. The delegate is told even when the value did not change.
        leftProgress = Math.max(0, Math.min(progress, rightProgress));
        invalidate();
        if (delegate != null) {
            delegate.onLeftProgressChanged(leftProgress);
        }
    }

    public void setRightProgress(float progress) {
        // The value is held within leftProgress..1, mirroring setLeftProgress.
        rightProgress = Math.min(1, Math.max(progress, leftProgress));
        invalidate();
        if (delegate != null) {
            delegate.onRightProgressChanged(rightProgress);
        }
    }

    /**
     * Stops loading frames and frees the retriever.
     */
    public void destroy() {
        if (frameLoader != null) {
            frameLoader.cancel(true);
            frameLoader = null;
        }
        if (retriever != null) {
            // A failure in release is printed and swallowed so the retriever reference is still
            // cleared.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            retriever = null;
        }
        frames.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The width is at least 1 to avoid dividing by zero before layout. Touches past either
        // edge give progress outside 0..1, which the setters clamp.
        float width = Math.max(1, getWidth());
        float progress = event.getX() / width;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The handle nearer the touch is chosen, and a tie goes to the left one. With left
                // 0.2, right 0.6 and a touch at 0.4, the distances are equal, so the left handle
                // moves.
                dragging = Math.abs(progress - leftProgress) <= Math.abs(progress - rightProgress) ? 1 : 2;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    setLeftProgress(progress);
                } else if (dragging == 2) {
                    setRightProgress(progress);
                }
                break;
            // UP, CANCEL and every other action end the drag, so later MOVEs do nothing until the
            // next DOWN.
            default:
                dragging = 0;
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // This starts the first load lazily, only once there is a source and a laid-out size. The
        // frameLoader check keeps each redraw from starting another load.
        if (frames.isEmpty() && frameLoader == null && retriever != null && width > 0 && height > 0) {
            reloadFrames(this, 0);
        }
        for (int i = 0; i < frames.size(); i++) {
            Bitmap frame = frames.get(i);
            if (frame != null) {
                // Frame i is placed at i * frameWidth; null entries leave a gap.
                canvas.drawBitmap(frame, i * frameWidth, 0, null);
            }
        }
        float left = leftProgress * width;
        float right = rightProgress * width;
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, left, height, paint);
        canvas.drawRect(right, 0, width, height, paint);
        // Handle bars are an eighth of the height wide, and the top and bottom bars half that. At
        // 120 px this gives 15 px and 7.5 px. Both side bars are drawn inside the chosen range.
        float handle = height / 8f;
        paint.setColor(color);
        canvas.drawRect(left, 0, left + handle, height, paint);
        canvas.drawRect(right - handle, 0, right, height, paint);
        canvas.drawRect(left, 0, right, handle / 2, paint);
        canvas.drawRect(left, height - handle / 2, right, height, paint);
    }
}
