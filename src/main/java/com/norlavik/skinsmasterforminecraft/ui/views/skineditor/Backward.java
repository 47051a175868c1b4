package com.norlavik.skinsmasterforminecraft.ui.views.skineditor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One undo entry: the stroke number it belongs to, the page cell id and the colour the cell had
 * before it was painted. Parcelable so the list survives in the saved state.
 */
public class Backward implements Parcelable {
    public int id;
    public char[] name;
    public char[] color;

    public Backward() {
    }

    protected Backward(Parcel in) {
        id = in.readInt();
        name = in.createCharArray();
        color = in.createCharArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeCharArray(name);
        dest.writeCharArray(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Backward> CREATOR = new Creator<Backward>() {
        @Override
        public Backward createFromParcel(Parcel in) {
            return new Backward(in);
        }

        @Override
        public Backward[] newArray(int size) {
            return new Backward[size];
        }
    };
}
