/*
 * Base MVP activity: super.onCreate runs first, then the AppComponent is read from BaseApplication
 * and injectComponent is called, where a subclass builds its component, injects mPresenter and
 * attaches the view. Both fields are lateinit, so a subclass must not touch them before calling
 * super.onCreate.
 */
package com.kotlin.base.ui.activity

import android.os.Bundle
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.presenter.BasePresenter
import javax.inject.Inject
import unnamed.AppComponent

/**
 * An activity with a presenter that its Dagger component injects in onCreate.
 */
abstract class BaseMvpActivity<P : BasePresenter<*>> : BaseActivity() {

    @Inject
    lateinit var mPresenter: P

    lateinit var mAppComponent: AppComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAppComponent = (application as BaseApplication).appComponent
        injectComponent()
    }

    abstract fun injectComponent()
}
