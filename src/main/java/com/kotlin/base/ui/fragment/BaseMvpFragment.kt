/*
 * Base MVP fragment: in onCreate it reads the AppComponent through the hosting activity's
 * BaseApplication, then calls injectComponent for the subclass to inject mPresenter and attach the
 * view. requireActivity throws when the fragment is detached, and in onCreate it is attached.
 */
package com.kotlin.base.ui.fragment

import android.os.Bundle
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.presenter.BasePresenter
import javax.inject.Inject
import unnamed.AppComponent

/**
 * A fragment with a presenter that its Dagger component injects in onCreate.
 */
abstract class BaseMvpFragment<P : BasePresenter<*>> : BaseFragment() {

    @Inject
    lateinit var mPresenter: P

    lateinit var mAppComponent: AppComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAppComponent = (requireActivity().application as BaseApplication).appComponent
        injectComponent()
    }

    abstract fun injectComponent()
}
