/*
 * Receives the banner list for the home screen.
 */
package com.kotlin.readers.presenter.view

import com.kotlin.readers.data.protocal.BannerResInfor

interface MainView {
    fun onGetBannersResult(banners: List<BannerResInfor>)
}
