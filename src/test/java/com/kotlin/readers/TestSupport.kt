/*
 * Gives tests one local server for the whole JVM, a wait that keeps the main looper running while
 * replies arrive, and a reader of a screen's visible texts.
 */
package com.kotlin.readers

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/**
 * The server stand-in, started once in the test JVM on the port of the base_url setting.
 */
object TestServer {
    val server: StandInServer by lazy { StandInServer.start(8089, "stubs/server/seed.json") }
}

/**
 * Runs the main looper until the condition holds (network replies arrive on other threads).
 */
fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Idling before each check lets posted callbacks run first, so even an already-true
        // condition runs the looper once; past the deadline, check throws IllegalStateException.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/**
 * The texts a screen shows, in view order (hints of empty fields too).
 */
fun screenTexts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    // This branch must come before the TextView one because EditText is a TextView; a view that is
    // not VISIBLE drops its whole subtree.
    view is EditText && view.text.isEmpty() -> listOfNotNull(view.hint?.toString())
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { screenTexts(view.getChildAt(it)) }
    else -> emptyList()
}
