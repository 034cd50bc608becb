/*
 * A Parcelable paper descriptor that is passed between activities as an Intent extra.
 * writeToParcel and createFromParcel must keep the same field order, id then titleName.
 */
package com.kotlin.readers.data.json

import android.os.Parcel
import android.os.Parcelable

/**
 * A paper on the home screen: id "A", "B", "AR" or "BR" names its catalog.
 */
class HomeJson(val id: String, val titleName: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(titleName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HomeJson> {
        /**
         * Both strings are read with !!, so a parcel holding a null string throws here.
         */
        override fun createFromParcel(source: Parcel) = HomeJson(source.readString()!!, source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<HomeJson>(size)
    }
}
