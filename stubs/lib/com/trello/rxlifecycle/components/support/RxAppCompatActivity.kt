// Stand-in for RxLifecycle's RxAppCompatActivity: the served 1.0 is built on the pre-AndroidX
// support library, which this AndroidX app can't host. Nothing of its own is called.
package com.trello.rxlifecycle.components.support

import androidx.appcompat.app.AppCompatActivity

/**
 * Lacks RxLifecycle's bindToLifecycle and lifecycle() methods.
 */
abstract class RxAppCompatActivity : AppCompatActivity()
