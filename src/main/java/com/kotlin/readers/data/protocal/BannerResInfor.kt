/*
 * A Parcelable banner with a title and a page address, both nullable. writeToParcel and
 * createFromParcel keep the order title then address, and because readString may return null, null
 * fields come back as null.
 */
package com.kotlin.readers.data.protocal

import android.os.Parcel
import android.os.Parcelable

/**
 * A banner of the home screen; its page is opened in UIWebViewActivity.
 */
class BannerResInfor(private val bannerTitle: String?, private val bannerUrl: String?) : Parcelable {

    fun getBannerTitle(): String? = bannerTitle

    fun getBannerUrl(): String? = bannerUrl

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bannerTitle)
        dest.writeString(bannerUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BannerResInfor> {
        override fun createFromParcel(source: Parcel) = BannerResInfor(source.readString(), source.readString())

        override fun newArray(size: Int) = arrayOfNulls<BannerResInfor>(size)
    }
}
