/*
 * Tests the progress screen, reached from the home screen through the Compose body-part and
 * exercise picker, and the graph screen with no sets. Four sets are logged into one session, two
 * of them moved to past days. The 1RM formula is set to weight times reps, and the picker's items
 * are clicked through the Compose semantics tree under the activity's views. The graph is drawn
 * onto a shadow canvas to count bars and collect labels. The data tab's list rows are read as text
 * and as background colour.
 */
package zev.bodybuilding_log

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zev.bodybuilding_log.activity.GraphActivity
import zev.bodybuilding_log.activity.MainActivity
import zev.bodybuilding_log.domain.entity.IncomingTrainingSession
import zev.bodybuilding_log.persist.DbTrainingSessionEditor

@RunWith(RobolectricTestRunner::class)
class GraphTest {
    /**
     * A depth-first search of the view tree for the first Compose root, whose semantics owner
     * gives the nodes to click.
     */
    private fun root(v: View): RootForTest? = v as? RootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    /**
     * Returns the node and all its descendants in pre-order.
     */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    /** Clicks the Compose list item that shows [text]. */
    private fun click(activity: Activity, text: String) {
        // Lets the view model's state arrive and Compose lay out before the tree is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Takes the first clickable node with the text anywhere beneath it, so a list item is
        // matched by its headline and its own click action runs.
        nodes(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode).first { node ->
            SemanticsActions.OnClick in node.config &&
                nodes(node).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        }.config[SemanticsActions.OnClick].action!!()
    }

    private fun day(daysAgo: Long) = LocalDate.now().minusDays(daysAgo)

    /** Moves the set to noon of a past day, as the history editor moves a session's sets. */
    private fun moveBack(set: ExerciseSet, daysAgo: Long) {
        // The set is read, its timestamp changed and written back; every other field stays as
        // logged.
        val storage = LoggedSet.LoggedSetStorage(db())
        storage.update(storage.find(set.id).apply {
            // The timestamp is noon local time on that day, in epoch seconds.
            timestamp = day(daysAgo).atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond()
        })
    }

    @Test
    fun anExercisePickedByBodyPartShowsItsBestSetsAsBarsAndAsATable() {
        val squat = addExercise("Squat", 6)
        // Inserts a new session; all four sets share its id.
        val id = DbTrainingSessionEditor(app).insert(IncomingTrainingSession(0)).id
        moveBack(logSet(squat, id, 80f, 5), 2)
        // The sets fall on three days: 80 two days ago, 100 yesterday, and 90 and 85 today.
        moveBack(logSet(squat, id, 100f, 5), 1)
        logSet(squat, id, 90f, 5)
        logSet(squat, id, 85f, 5)
        // With w*r the 1RM is weight times reps: 400, 500, 450 and 425. Today's best set is 90 x 5
        // = 450.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_onerm_formula", "w*r").commit()
        loadListsAtOnce()

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        viewWithText(home, app.getString(R.string.progress)).performClick()
        val picker: Activity = next(home)
        // Legs is the name shown for the part that holds Squat.
        click(picker, "Legs")
        click(picker, "Squat")
        val graph: GraphActivity = next(picker)

        val canvas = Canvas()
        (graph.fragmentManager.findFragmentByTag("graph").view as ViewGroup).getChildAt(0).draw(canvas)
        val drawn = shadowOf(canvas)
        // One bar is drawn per day with sets, so three days give three bars.
        assertEquals(3, drawn.rectPaintHistoryCount)
        val texts = (0 until drawn.textHistoryCount).map { drawn.getDrawnTextEvent(it).text }
        // The labels include the title, the top value 500 and each of the three dates.
        assertTrue(texts.containsAll(listOf("Squat (1 RM)", "500") + (2L downTo 0L).map { day(it).toString() }))

        (viewWithText(graph, app.getString(R.string.progress_data)).parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = graph.fragmentManager.findFragmentByTag("data").view!!.findViewById<ListView>(android.R.id.list)
        // Rows run newest day first, one per day with that day's best set. Each row's text views
        // are joined by spaces: date, weight x reps, 1RM.
        assertEquals(listOf("${day(0)} 90.0 x 5 450", "${day(1)} 100.0 x 5 500", "${day(2)} 80.0 x 5 400"),
            (0 until rows.childCount).map { r -> (rows.getChildAt(r) as ViewGroup).let { row ->
                (0 until row.childCount).joinToString(" ") { (row.getChildAt(it) as TextView).text } } })
        // Only yesterday's row, which holds the highest 1RM of 500, has background 0xFF0099CC; the
        // other rows have colour 0.
        assertEquals(listOf(0, 0xFF0099CC.toInt(), 0),
            (0 until rows.childCount).map { (rows.getChildAt(it).background as ColorDrawable).color })
    }

    @Test
    fun anExerciseWithoutSetsShowsTheEmptyText() {
        val squat = addExercise("Squat", 6)
        // The graph screen is opened directly with the same exercise_id extra that the picker
        // sends.
        val intent = Intent(app, GraphActivity::class.java).putExtra("exercise_id", squat.id)
        val controller = Robolectric.buildActivity(GraphActivity::class.java, intent).setup()
        val container = controller.get().fragmentManager.findFragmentByTag("graph").view as ViewGroup
        // With no sets, the graph fragment shows the empty text naming the exercise in place of a
        // chart.
        assertEquals(app.getString(R.string.graph_empty, "Squat"), (container.getChildAt(0) as TextView).text)
        // Rotated on the data tab: the restored fragments are taken over, and the graph shows alone.
        (viewWithText(controller.get(), app.getString(R.string.progress_data)).parent as View).performClick()
        // idle lets the restored fragment transactions finish before the fragments are listed.
        val fragments = controller.recreate().get().fragmentManager.also { idle() }.fragments
        // After the rotation only the graph fragment is left; the data fragment restored from
        // saved state is not kept.
        assertEquals(listOf("graph"), fragments.map { it.tag })
    }
}
