/*
 * Loads one thumbnail per run for a VideoRangeSeekBar and chains runs. Each result is appended to
 * the bar's frame list and the bar is redrawn, then the next index is requested until the bar's
 * framesToLoad count is reached. A frame is taken at the sync frame closest to its index times the
 * bar's frame offset, then cropped to fill the bar's thumbnail size.
 */
package app.ui.trimmer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.github.melvono.media.ui.widget.VideoRangeSeekBar;

public class RangeFrameLoader extends AsyncTask<Integer, Integer, Bitmap> {

    public final VideoRangeSeekBar rangeBar;
    public int currentFrame = 0;

    public RangeFrameLoader(VideoRangeSeekBar rangeBar) {
        this.rangeBar = rangeBar;
    }

    @Override
    public Bitmap doInBackground(Integer... params) {
        // Index is kept in a field so onPostExecute knows which frame to request next.
        currentFrame = params[0];
        if (isCancelled()) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // The offset is multiplied by 1000 because getFrameAtTime takes microseconds; frame 3
            // with offset 500 asks for 1,500,000.
            bitmap = VideoRangeSeekBar.getMediaRetriever(rangeBar).getFrameAtTime(VideoRangeSeekBar.getFrameTimeOffset(rangeBar) * currentFrame * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (isCancelled()) {
                return null;
            }
            if (bitmap != null) {
                Bitmap b = Bitmap.createBitmap(VideoRangeSeekBar.getFrameWidth(rangeBar), VideoRangeSeekBar.getFrameHeight(rangeBar), bitmap.getConfig());
                Canvas c = new Canvas(b);
                // Scale the frame to fill the thumbnail and center it
                final float scaleX = (float) VideoRangeSeekBar.getFrameWidth(rangeBar) / bitmap.getWidth();
                final float scaleY = (float) VideoRangeSeekBar.getFrameHeight(rangeBar) / bitmap.getHeight();
                // The larger scale makes the frame cover the whole thumbnail, with the overflow
                // centered and clipped. Example: 1920x1080 into 100x100 gives scale 0.0926, w 177,
                // h 100 and left -38.
                final float scaleXY = scaleX > scaleY ? scaleX : scaleY;
                final int w = (int) (bitmap.getWidth() * scaleXY);
                final int h = (int) (bitmap.getHeight() * scaleXY);
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                final int left = (VideoRangeSeekBar.getFrameWidth(rangeBar) - w) / 2;
                final int top = (VideoRangeSeekBar.getFrameHeight(rangeBar) - h) / 2;
                Rect dest = new Rect(left, top, left + w, top + h);
                c.drawBitmap(bitmap, src, dest, null);
                // The full-size frame is released once it has been drawn into the thumbnail.
                bitmap.recycle();
                bitmap = b;
            }
        } catch (Exception ignored) {

        }
        // After an exception this returns whatever bitmap held at that point, which may be null or
        // the unscaled frame.
        return bitmap;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (!isCancelled()) {
            // A null result is added too, so every requested index takes one slot in the list.
            VideoRangeSeekBar.getFrames(rangeBar).add(bitmap);
            rangeBar.invalidate();
            if (currentFrame < VideoRangeSeekBar.getFramesToLoad(rangeBar)) {
                VideoRangeSeekBar.reloadFrames(rangeBar, currentFrame + 1);
            }
        }
    }
}
