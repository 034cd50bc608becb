/*
 * Keeps a list of live activities so that all of them can be closed at once; callers add an
 * activity when it is created and remove it when it goes away.
 */
package unnamed

import android.app.Activity
import java.util.Stack

/**
 * The live activities, in the order they were created.
 */
class AppManager private constructor() {

    private val activityStack = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    fun finishAll() {
        for (activity in activityStack) {
            activity.finish()
        }
        // Cleared after the loop, so the list no longer holds the finished activities.
        activityStack.clear()
    }

    companion object {
        val instance: AppManager by lazy { AppManager() }
    }
}
