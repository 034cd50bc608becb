/*
 * Keeps the view that attachView gives it; reading mView before attachView throws.
 */
package com.kotlin.base.presenter

open class BasePresenter<V : Any> {

    lateinit var mView: V

    fun attachView(view: V) {
        mView = view
    }
}
