/*
 * One main-screen tool, holding an action code, a title and an icon resource, that can be passed
 * through a Parcel. The Parcel constructor and writeToParcel use the same field order, and CREATOR
 * is an ActionModelCreator instance.
 */
package com.media.videoeditor.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.share.model.ActionModelCreator;

/**
 * One tool of the main screen: its action code, title and icon.
 */
public class ActionModel implements Parcelable {

    public static final Creator<ActionModel> CREATOR = new ActionModelCreator();

    private final int action;
    private final String title;
    private final int iconRes;

    public ActionModel(int action, String title, int iconRes) {
        this.action = action;
        this.title = title;
        this.iconRes = iconRes;
    }

    public ActionModel(Parcel in) {
        // These reads must stay in the order writeToParcel writes the fields, or the values shift.
        action = in.readInt();
        title = in.readString();
        iconRes = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(action);
        dest.writeString(title);
        dest.writeInt(iconRes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
