/*
 * Holds a skin's id and category type as a Parcelable pair so it can travel in Intents and
 * Bundles; TopItemsManager builds these from server document ids.
 */
package com.norlavik.skinsmasterforminecraft.data.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class TypesData implements Parcelable {

    private int id;
    private int type;

    public TypesData(int id, int type) {
        this.id = id;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, id then type; changing one
     * order without the other swaps the two values.
     */
    protected TypesData(Parcel in) {
        id = in.readInt();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
    }

    public static final Creator<TypesData> CREATOR = new Creator<TypesData>() {
        @Override
        public TypesData createFromParcel(Parcel in) {
            return new TypesData(in);
        }

        @Override
        public TypesData[] newArray(int size) {
            return new TypesData[size];
        }
    };
}
