/*
 * Starts the app's launcher activity under Robolectric, follows it to the screen it opens, and
 * prints that screen's texts.
 */
package com.kotlin.readers

import android.app.Activity
import com.kotlin.readers.ui.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start under Robolectric, the host's part only: the Application is created, the
 * launcher activity starts, its 2-second timer runs, and the screen that comes up is printed.
 * Run by the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Real time passes here; the wait that follows is for the splash to have started its next
        // screen.
        Thread.sleep(2000)
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        // Unlike the peek above, this takes the intent off the queue.
        val intent = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(intent.component!!.className) as Class<Activity>
        // The screen is built from the started intent, so it gets the same extras the splash set.
        val screen = Robolectric.buildActivity(screenClass, intent).setup().get()
        waitFor { true }
        println("Screen: " + screen.javaClass.name)
        screenTexts(screen.window.decorView).forEach { println("  " + it) }
    }
}
