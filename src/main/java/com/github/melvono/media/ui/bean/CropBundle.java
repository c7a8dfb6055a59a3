/*
 * Carries one crop request across a Parcel: the crop rectangle, the output width and height, and
 * the fixed-aspect flag. The Parcel holds no field names, so writeToParcel and the Parcel
 * constructor must handle the four values in the same order.
 */
package com.github.melvono.media.ui.bean;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import media.ui.model.CropBundleCreator;

/**
 * 裁剪项目的包裹信息
 */

public class CropBundle implements Parcelable{
    public RectF cropRect;
    public int outputWidth;
    public int outputHeight;
    public boolean fixedAspect;

    /**
     *
     * @param cropRect 裁剪的矩形坐标
     * @param outputWidth 输出图片的宽度
     * @param outputHeight 输出图片的高度
     * @param fixedAspect 是否使用固定尺寸
     */
    public CropBundle(RectF cropRect, int outputWidth, int outputHeight, boolean fixedAspect) {
        this.cropRect = cropRect;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.fixedAspect = fixedAspect;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public RectF getCropRect() {
        return cropRect;
    }

    public boolean isFixedAspect() {
        return fixedAspect;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.cropRect, flags);
        dest.writeInt(this.outputWidth);
        dest.writeInt(this.outputHeight);
        // The boolean goes out as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (this.fixedAspect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds a CropBundle from a
     * Parcel.
     */
    public static final Parcelable.Creator<CropBundle> CREATOR = new CropBundleCreator();

    public CropBundle(Parcel in) {
        // RectF's class loader is passed so that the nested Parcelable can be rebuilt.
        this.cropRect = in.readParcelable(RectF.class.getClassLoader());
        this.outputWidth = in.readInt();
        this.outputHeight = in.readInt();
        this.fixedAspect = in.readByte() != 0;
    }
}
