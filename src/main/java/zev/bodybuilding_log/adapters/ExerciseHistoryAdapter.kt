/*
 * Shows one exercise's logged sets, one row per set, from a cursor whose columns come from
 * getListColumns. bindView compares each row with the row before it to decide whether to show a
 * date header. Header rows also walk forward through the rest of their session to total its
 * volume. The cursor is then moved back to the bound row before its set fields are read. The
 * scroll listener can replace the cursor with a MergeCursor of several pages, and the walks
 * backward and forward run across those pages too.
 */
package zev.bodybuilding_log.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.database.Cursor
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.ImageViewCompat
import androidx.cursoradapter.widget.CursorAdapter
import java.text.DecimalFormat
import zev.bodybuilding_log.R
import zev.bodybuilding_log.domain.OneRmFormulaEvaluator

/**
 * A header row sums only the rows loaded so far, so a session that goes past the last loaded page
 * is only partly summed.
 */
class ExerciseHistoryAdapter(context: Context?, cursor: Cursor?, private val oneRmFormulaEvaluator: OneRmFormulaEvaluator) : CursorAdapter(context, cursor) {
    override fun bindView(view: View, context: Context, cursor: Cursor) {
        // Prints at most two decimals and drops trailing zeros, so 102.456 prints as 102.46 and
        // 980.0 prints as 980.
        val df = DecimalFormat("#.##")

        // The position is saved first because the header check and the volume walk move the cursor
        // away from it.
        val position: Int = cursor.position
        val formattedDate: String = cursor.getString(cursor.getColumnIndex("formatted_date"))
        val trainingSessionId: Int = cursor.getInt(cursor.getColumnIndex("training_session_id"))

        // The header is shown only on the first set of a training session
        val headerVisible: Boolean = !cursor.moveToPosition(position - 1) || formattedDate != cursor.getString(cursor.getColumnIndex("formatted_date")) || trainingSessionId != cursor.getInt(cursor.getColumnIndex("training_session_id"))

        val header: LinearLayout = view.findViewById<LinearLayout>(R.id.history_header)
        val date: TextView = view.findViewById<TextView>(R.id.history_date)
        val set: TextView = view.findViewById<TextView>(R.id.history_set)
        val weightReps: TextView = view.findViewById<TextView>(R.id.history_weight_reps)
        val restAfter: TextView = view.findViewById<TextView>(R.id.rest_after)
        val notes: TextView = view.findViewById<TextView>(R.id.history_notes)
        val difficultyLayout: LinearLayout = view.findViewById<LinearLayout>(R.id.difficulty)
        val volume: TextView = view.findViewById<TextView>(R.id.history_volume)
        val supersetIcon: AppCompatImageView = view.findViewById<AppCompatImageView>(R.id.superset_icon)

        // Rows are recycled, so icons from an earlier binding are cleared here; without this they
        // would pile up.
        difficultyLayout.removeAllViews()

        if (headerVisible) {
            date.text = formattedDate
            header.visibility = View.VISIBLE
        } else {
            header.visibility = View.GONE
        }

        // Goes back to the bound row. The header check may have left the cursor on the previous
        // row, or before the first row when position is 0.
        cursor.moveToPosition(position)
        val difficulty: Int = cursor.getInt(cursor.getColumnIndex("difficulty"))
        val weight: Float = cursor.getFloat(cursor.getColumnIndex("weight"))
        val reps: Int = cursor.getInt(cursor.getColumnIndex("reps"))

        // The do-while starts on the bound row, which always matches itself, so that row is always
        // counted. It stops at the first row with a different date or session id, or at the end of
        // the cursor. If the warm-up preference is on, difficulty-0 sets are left out. For
        // example, sets of 10 x 50 and 8 x 60 give 500 + 480 = 980.
        if (headerVisible) {
            var totalVolume = 0f
            do {
                if (formattedDate != cursor.getString(cursor.getColumnIndex("formatted_date")) || trainingSessionId != cursor.getInt(cursor.getColumnIndex("training_session_id"))) break
                if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_warmup_sets_no_difficulty", false) || cursor.getInt(cursor.getColumnIndex("difficulty")) != 0) {
                    totalVolume += cursor.getInt(cursor.getColumnIndex("reps")) * cursor.getFloat(cursor.getColumnIndex("weight"))
                }
            } while (cursor.moveToNext())
            volume.text = df.format(totalVolume) + " " + context.getString(R.string.total_volume)
            // Returns to the bound row after the walk has moved past it, so the set fields below
            // come from the right row.
            cursor.moveToPosition(position)
        }

        set.text = cursor.getString(cursor.getColumnIndex("set_number"))
        // Uses the reps and weight read at the bound row, before the volume walk moved the cursor.
        val oneRmText = df.format(oneRmFormulaEvaluator.calcOneRm(reps, weight))
        weightReps.text = HtmlCompat.fromHtml(
                cursor.getString(cursor.getColumnIndex("weight_reps")) +
                        " <span style=\"color: #777777\">(" + oneRmText + ")</span>",
                HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
        restAfter.text = cursor.getString(cursor.getColumnIndex("rest_after")) + context.getString(R.string.seconds)
        val notesText: String? = cursor.getString(cursor.getColumnIndex("notes"))
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the notes view.
        if (!TextUtils.isEmpty(notesText)) {
            notes.text = notesText
            notes.visibility = View.VISIBLE
        } else {
            notes.visibility = View.GONE
        }

        // INVISIBLE rather than GONE keeps the icon's space, so rows with and without a superset
        // line up.
        if (cursor.getInt(cursor.getColumnIndex("superset_id")) > 0) {
            supersetIcon.visibility = View.VISIBLE
        } else {
            supersetIcon.visibility = View.INVISIBLE
        }

        // Adds one 14dp dumbbell per difficulty point, so difficulty 3 gives three icons. Each
        // icon is tinted with the color resource named "difficulty" plus the value, for example
        // difficulty3, looked up by name in the app package.
        if (difficulty > 0) {
            var diff = 1
            while (diff <= difficulty) {
                val imageView = ImageView(context)
                imageView.setImageResource(R.drawable.ic_dumbbell)
                imageView.layoutParams = ViewGroup.LayoutParams(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, context.resources.displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, context.resources.displayMetrics).toInt())
                ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(
                        ContextCompat.getColor(
                                context,
                                context.resources.getIdentifier("difficulty" + difficulty, "color", context.packageName))))
                imageView.setPadding(0, 5, 0, 0)
                difficultyLayout.addView(imageView)
                diff++
            }
        }
    }

    override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.execise_history_row, parent, false)
    }

    companion object {
        /**
         * The aliases formatted_date, set_number, weight_reps and weight must match the names
         * bindView reads. For example, order_id 3 gives "#3", and weight 62.5 with 8 reps gives
         * "62.5 x 8". formatted_date is the local calendar date of the Unix timestamp.
         */
        fun getListColumns(res: Resources): Array<String> {
            return arrayOf(
                    "logged_sets._id",
                    "date(logged_sets.timestamp, 'unixepoch', 'localtime') AS formatted_date",
                    "rest_after",
                    "('#' || order_id) AS set_number",
                    "(ROUND(weight, 3) || ' x ' || reps) AS weight_reps",
                    "notes",
                    "training_session_id",
                    "difficulty",
                    "ROUND(weight, 3) AS weight",
                    "reps",
                    "superset_id")
        }
    }
}
