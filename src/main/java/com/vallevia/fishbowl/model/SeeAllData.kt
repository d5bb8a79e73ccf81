/*
 * Hand-written Parcelable carrying a discovery type string and an optional BowlCategory. The
 * writer and Creator must handle fields in the same order: the string first, then an int flag,
 * then the category only when the flag is 1.
 */
package com.vallevia.fishbowl.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * The default discovery type is the literal "garbeFen".
 */
class SeeAllData(var discoveryType: String = "garbeFen", var category: BowlCategory? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(discoveryType)
        // The 0/1 marker tells the reader whether category data follows.
        if (category == null) out.writeInt(0)
        else {
            out.writeInt(1)
            category!!.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<SeeAllData> {
        override fun createFromParcel(`in`: Parcel): SeeAllData {
            return SeeAllData(
                    discoveryType = `in`.readString()!!,
                    category = if (`in`.readInt() == 0) null else parcelableCreator<BowlCategory>().createFromParcel(`in`)
            )
        }

        override fun newArray(size: Int): Array<SeeAllData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeeAllData> = Creator()
    }
}
