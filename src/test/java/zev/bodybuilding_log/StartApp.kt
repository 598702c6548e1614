package zev.bodybuilding_log

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command, not one of the tests: it starts the launcher activity under
 * Robolectric, the app's host here, on fresh app data, follows the screens that it hands on to at
 * once, and prints the views that the last one shows, with their ids and texts.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(screen, intent).setup().get()
            val next = shadowOf(activity).nextStartedActivity
            if (!activity.isFinishing || next == null) break
            intent = next
        }
        println("Screen: " + activity.javaClass.simpleName)
        printVisible(activity.window.decorView, "")
    }

    private fun printVisible(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID && view.id ushr 24 == 0x7f) view.resources.getResourceEntryName(view.id) else ""
        val text = (view as? TextView)?.text ?: ""
        if (id.isNotEmpty() || text.isNotEmpty()) println("$indent${view.javaClass.simpleName} $id \"$text\"")
        if (view is ViewGroup) for (i in 0 until view.childCount) printVisible(view.getChildAt(i), "$indent  ")
    }
}
