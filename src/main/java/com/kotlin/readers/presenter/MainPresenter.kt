/*
 * Loads banners through the injected MainRepositoryApi on an IO thread and passes the list to
 * MainView on the main thread; the empty handler drops any failure.
 */
package com.kotlin.readers.presenter

import com.kotlin.base.presenter.BasePresenter
import com.kotlin.readers.presenter.view.MainView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject
import unnamed.MainRepositoryApi

class MainPresenter @Inject constructor() : BasePresenter<MainView>() {

    @Inject
    lateinit var mainService: MainRepositoryApi

    fun getBanners() {
        mainService.getBanners()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mView.onGetBannersResult(it) }, { })
    }
}
