/*
 * Fills a VideoTimelineView with thumbnails one background run at a time. Each run fetches the
 * frame at its index times the view's frame offset, crops it to fill the view's frame size, and
 * appends it to the view's frame list. It then asks the view to load the next index until
 * framesToLoad is reached. Unlike the range-bar loader, it uses getFrameAtTime's default option
 * and returns null on any exception.
 */
package app.ui.trimmer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.github.melvono.media.ui.widget.VideoTimelineView;

public class TimelineFrameLoader extends AsyncTask<Integer, Integer, Bitmap> {

    public final VideoTimelineView timelineView;
    public int currentFrame = 0;

    public TimelineFrameLoader(VideoTimelineView timelineView) {
        this.timelineView = timelineView;
    }

    @Override
    public Bitmap doInBackground(Integer... params) {
        // Stored so onPostExecute can chain to currentFrame + 1.
        currentFrame = params[0];
        if (isCancelled()) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // Offset × index gives a time that is scaled by 1000 into the microseconds
            // getFrameAtTime expects.
            bitmap = VideoTimelineView.getMediaRetriever(timelineView).getFrameAtTime(VideoTimelineView.getFrameTimeOffset(timelineView) * currentFrame * 1000L);
            if (isCancelled()) {
                return null;
            }
            if (bitmap != null) {
                Bitmap b = Bitmap.createBitmap(VideoTimelineView.getFrameWidth(timelineView), VideoTimelineView.getFrameHeight(timelineView), bitmap.getConfig());
                Canvas c = new Canvas(b);
                // Scale the frame to fill the thumbnail and center it
                final float scaleX = (float) VideoTimelineView.getFrameWidth(timelineView) / bitmap.getWidth();
                final float scaleY = (float) VideoTimelineView.getFrameHeight(timelineView) / bitmap.getHeight();
                // The larger of the two scales makes the frame cover the full thumbnail; whichever
                // side overflows is split evenly and clipped by the centered dest rect.
                final float scaleXY = scaleX > scaleY ? scaleX : scaleY;
                final int w = (int) (bitmap.getWidth() * scaleXY);
                final int h = (int) (bitmap.getHeight() * scaleXY);
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                final int left = (VideoTimelineView.getFrameWidth(timelineView) - w) / 2;
                final int top = (VideoTimelineView.getFrameHeight(timelineView) - h) / 2;
                Rect dest = new Rect(left, top, left + w, top + h);
                c.drawBitmap(bitmap, src, dest, null);
                // The source frame is released after copying, and the thumbnail takes its place as
                // the result.
                bitmap.recycle();
                bitmap = b;
            }
        } catch (Exception ignored) {
            // An unreadable or unscalable frame leaves its slot empty.
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (!isCancelled()) {
            // Cancelled tasks add nothing; otherwise even a null frame is appended and triggers a
            // redraw.
            VideoTimelineView.getFrames(timelineView).add(bitmap);
            timelineView.invalidate();
            if (currentFrame < VideoTimelineView.getFramesToLoad(timelineView)) {
                VideoTimelineView.reloadFrames(timelineView, currentFrame + 1);
            }
        }
    }
}
