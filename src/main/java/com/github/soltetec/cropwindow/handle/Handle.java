/*
 * Maps each of the nine crop-window handles (four corners, four edges and the center) to an
 * EdgeHandler built from the Edge values that handle moves. Both update methods pass the touch
 * point, image bounds and snap radius straight to that handler, and the ratio variant also passes
 * the target aspect ratio.
 */
package com.github.soltetec.cropwindow.handle;

import android.support.annotation.NonNull;

import android.graphics.RectF;

import app.crop.window.handle.handler.CenterHandler;
import app.crop.window.handle.handler.CornerHandler;
import app.crop.window.handle.handler.EdgeHandler;
import app.crop.window.handle.handler.HorizontalEdgeHandler;
import app.crop.window.handle.handler.VerticalEdgeHandler;

import com.github.soltetec.cropwindow.edge.Edge;

//此枚举包含每个处理点对裁剪窗口执行的功能的信息。
public enum Handle {

    TOP_LEFT(new CornerHandler(Edge.TOP, Edge.LEFT)),
    TOP_RIGHT(new CornerHandler(Edge.TOP, Edge.RIGHT)),
    BOTTOM_LEFT(new CornerHandler(Edge.BOTTOM, Edge.LEFT)),
    BOTTOM_RIGHT(new CornerHandler(Edge.BOTTOM, Edge.RIGHT)),

    /**
     * Left and right edges get a vertical-edge handler and top and bottom a horizontal one, each
     * bound to a single Edge, while corners combine one vertical and one horizontal Edge.
     */
    LEFT(new VerticalEdgeHandler(Edge.LEFT)),
    TOP(new HorizontalEdgeHandler(Edge.TOP)),
    RIGHT(new VerticalEdgeHandler(Edge.RIGHT)),
    BOTTOM(new HorizontalEdgeHandler(Edge.BOTTOM)),

    CENTER(new CenterHandler());


    /**
     * Each constant holds its own handler instance, created once when the enum is initialized.
     */
    public EdgeHandler edgeHandler;

    Handle(EdgeHandler edgeHandler) {

        this.edgeHandler = edgeHandler;
    }

    public void updateCropWindow(
            float x,
            float y,
            @NonNull RectF imageRect,
            float snapRadius) {

        edgeHandler.updateCropWindow(x, y, imageRect, snapRadius);
    }

    public void updateCropWindowWithRatio(
            float x,
            float y,
            float targetAspectRatio,
            @NonNull RectF imageRect,
            float snapRadius) {

        edgeHandler.updateCropWindowWithRatio(x, y, targetAspectRatio, imageRect, snapRadius);
    }
}
