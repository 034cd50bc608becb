/*
 * Asks the injected EnRepository for a user's collected questions; adapt turns the reply into the
 * possibly null list that CollectionView takes, which is delivered on the main thread.
 */
package com.kotlin.readers.presenter

import com.kotlin.base.presenter.BasePresenter
import com.kotlin.readers.data.repository.EnRepository
import com.kotlin.readers.presenter.view.CollectionView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject
import unnamed.adapt

class CollectionPresenter @Inject constructor() : BasePresenter<CollectionView>() {

    @Inject
    lateinit var enRepository: EnRepository

    /**
     * The questions that the server keeps for this user.
     */
    fun getCollection(userid: String) {
        // Errors hit the empty handler, so the view hears nothing when the request fails.
        enRepository.getCollection(userid).adapt()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mView.onGetCollectionResult(it) }, { })
    }
}
