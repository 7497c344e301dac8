/*
 * Carries one entry of four strings and two Long times and implements Parcelable by hand:
 * writeToParcel writes the fields in declaration order, Creator reads them back in that order, and
 * CREATOR exposes Creator to Android.
 */
package com.selnetia.core_data.xtream.models

import android.os.Parcel
import android.os.Parcelable

data class EpgShort(
    val title: String,
    val start: String,
    val end: String,
    val description: String,
    val startSeconds: Long,
    val endSeconds: Long
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(start)
        dest.writeString(end)
        dest.writeString(description)
        dest.writeLong(startSeconds)
        dest.writeLong(endSeconds)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<EpgShort> {
        /**
         * Must read in exactly the write order; each !! throws if a string slot holds null.
         */
        override fun createFromParcel(parcel: Parcel) = EpgShort(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<EpgShort>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EpgShort> = Creator()
    }
}
