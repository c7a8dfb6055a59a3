/*
 * Plain mutable holder for a CropLayoutView reference, with no behavior of its own.
 */
package app.video.trim;

import com.github.soltetec.CropLayoutView;

public class CropHolder {
    public CropLayoutView cropView;
}
