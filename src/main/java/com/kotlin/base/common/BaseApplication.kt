/*
 * Stores the application as the static context in onCreate and builds the AppComponent once there;
 * both are lateinit, so reading either before onCreate runs throws.
 */
package com.kotlin.base.common

import android.app.Application
import android.content.Context
import unnamed.AppComponent
import unnamed.DaggerAppComponent

/**
 * The Application: holds the application context and makes the AppComponent once.
 */
class BaseApplication : Application() {

    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        context = this
        appComponent = DaggerAppComponent.create()
    }

    companion object {
        lateinit var context: Context
    }
}
