/*
 * Answers record questions about one exercise from logged_sets: best per-session volume, a
 * session's volume, heaviest weight, most reps at a weight and best stored one-rep max. Each is
 * asked either within one session or across all other sessions, often limited to a recent period.
 * Every method opens its own database via DbOpenHelper, runs one aggregate query with bound
 * parameters and reads the first column. It then closes the cursor and database, returning the
 * starting value when no row comes back. The period filter keeps sets whose timestamp is later
 * than now minus the period, in epoch seconds.
 */
package zev.bodybuilding_log.persist

import android.content.Context
import java.time.Duration
import java.util.Calendar
import javax.inject.Inject
import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.ExerciseSet
import zev.bodybuilding_log.domain.port.LoggedTrainingSetLoader

class DbLoggedTrainingSetLoader @Inject constructor(
    private val context: Context
) : LoggedTrainingSetLoader {
    /**
     * Sets are summed as reps × weight per session, sorted by total descending, and the top row is
     * kept. For example, session A with 10×50 and 8×60 totals 980 and session B with 12×40 totals
     * 480, so 980 is returned.
     */
    override fun calculateHighestExerciseVolume(
        exerciseId: Int,
        excludeSessionId: Int,
        excludeWarmUp: Boolean,
        period: Duration?
    ): Double {
        var result = 0.0
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        // Warm-up sets are rows without a difficulty, stored as 0 (NULL in older rows). The
        // inserted SQL is fixed text, not caller input.
        val warmUpExclusionSql =
            if (excludeWarmUp) " AND IFNULL(difficulty, 0) > 0" else ""

        // With no period, all history counts; otherwise a 7-day period puts the cutoff 604800
        // seconds before now.
        val sets = if (period == null) {
            db.rawQuery(
                "SELECT SUM(reps * weight) AS s FROM logged_sets WHERE exercise_id = ? $warmUpExclusionSql AND training_session_id <> ? GROUP BY training_session_id ORDER BY s DESC LIMIT 1",
                arrayOf(exerciseId.toString(), excludeSessionId.toString())
            )
        } else {
            db.rawQuery(
                "SELECT SUM(reps * weight) AS s FROM logged_sets WHERE exercise_id = ? $warmUpExclusionSql AND training_session_id <> ? AND timestamp > ? GROUP BY training_session_id ORDER BY s DESC LIMIT 1",
                arrayOf(
                    exerciseId.toString(),
                    excludeSessionId.toString(),
                    Calendar.getInstance().toInstant().minus(period).epochSecond.toString()
                )
            )
        }

        if (sets.moveToFirst()) {
            result = sets.getDouble(0)
        }

        sets.close()
        db.close()
        return result
    }

    /**
     * Totals reps × weight for one session, e.g. sets of 10×50 and 8×60 give 980; grouping by that
     * single session id yields at most one row, and none leaves 0.0.
     */
    override fun calculateSessionExerciseVolume(
        exerciseId: Int,
        sessionId: Int,
        excludeWarmUp: Boolean
    ): Double {
        var result = 0.0
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        // Same warm-up filter as in calculateHighestExerciseVolume.
        val warmUpExclusionSql =
            if (excludeWarmUp) " AND IFNULL(difficulty, 0) > 0" else ""

        val sets = db.rawQuery(
            "SELECT SUM(reps * weight) AS s FROM logged_sets WHERE exercise_id = ? $warmUpExclusionSql AND training_session_id = ? GROUP BY training_session_id LIMIT 1",
            arrayOf(exerciseId.toString(), sessionId.toString())
        )

        if (sets.moveToFirst()) {
            result = sets.getDouble(0)
        }

        sets.close()
        db.close()
        return result
    }

    /**
     * ExerciseSet.getPerformedExerciseIds works on the open database, so it is closed only after
     * that call returns.
     */
    override fun getSessionExerciseIds(sessionId: Int): List<Int> {
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        val result = ExerciseSet.getPerformedExerciseIds(db, sessionId)
        db.close()

        return result
    }

    /**
     * Heaviest weight in this session; no difficulty filter applies, so warm-up sets count too.
     */
    override fun getHighestSessionExerciseWeight(exerciseId: Int, sessionId: Int): Double {
        var result = 0.0
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        val sets = db.rawQuery(
            "SELECT MAX(weight) AS m FROM logged_sets WHERE exercise_id = ? AND training_session_id = ? LIMIT 1",
            arrayOf(exerciseId.toString(), sessionId.toString())
        )
        if (sets.moveToFirst()) {
            result = sets.getDouble(0)
        }
        sets.close()
        db.close()

        return result
    }

    /**
     * Heaviest weight across every session except excludeSessionId, using the same timestamp
     * cutoff as the volume query when a period is given.
     */
    override fun getHighestExerciseWeight(exerciseId: Int, excludeSessionId: Int, period: Duration?): Double {
        var result = 0.0
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase

        val sets = if (period == null) {
            db.rawQuery(
                "SELECT MAX(weight) AS m FROM logged_sets WHERE exercise_id = ? AND training_session_id <> ? LIMIT 1",
                arrayOf(exerciseId.toString(), excludeSessionId.toString())
            )
        } else {
            db.rawQuery(
                "SELECT MAX(weight) AS m FROM logged_sets WHERE exercise_id = ? AND training_session_id <> ? AND timestamp > ? LIMIT 1",
                arrayOf(
                    exerciseId.toString(),
                    excludeSessionId.toString(),
                    Calendar.getInstance().toInstant().minus(period).epochSecond.toString()
                )
            )
        }

        if (sets.moveToFirst()) {
            result = sets.getDouble(0)
        }

        sets.close()
        db.close()
        return result
    }

    /**
     * Most reps at exactly this weight outside excludeSessionId; the weight is bound as text, e.g.
     * 62.5 as "62.5", and must equal the stored value. Returns 0 when no row comes back.
     */
    override fun getHighestReps(
        exerciseId: Int,
        weight: Double,
        excludeSessionId: Int,
        period: Duration?
    ): Int {
        var result = 0
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase

        val sets = if (period == null) {
            db.rawQuery(
                "SELECT MAX(reps) AS m FROM logged_sets WHERE exercise_id = ? AND weight = ? AND training_session_id <> ? LIMIT 1",
                arrayOf(exerciseId.toString(), weight.toString(), excludeSessionId.toString())
            )
        } else {
            db.rawQuery(
                "SELECT MAX(reps) AS m FROM logged_sets WHERE exercise_id = ? AND weight = ? AND training_session_id <> ? AND timestamp > ? LIMIT 1",
                arrayOf(
                    exerciseId.toString(),
                    weight.toString(),
                    excludeSessionId.toString(),
                    Calendar.getInstance().toInstant().minus(period).epochSecond.toString()
                )
            )
        }

        if (sets.moveToFirst()) {
            result = sets.getInt(0)
        }

        sets.close()
        db.close()
        return result
    }

    /**
     * Maps each weight used in the session to its highest rep count, e.g. sets 60×8, 60×10 and
     * 70×6 give {60.0=10, 70.0=6}; a session without sets gives an empty map.
     */
    override fun getHighestSessionReps(exerciseId: Int, sessionId: Int): MutableMap<Double, Int> {
        val result = mutableMapOf<Double, Int>()

        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase

        val sets = db.rawQuery(
            "SELECT weight, MAX(reps) AS m FROM logged_sets WHERE exercise_id = ? AND training_session_id = ? GROUP BY weight",
            arrayOf(exerciseId.toString(), sessionId.toString())
        )
        while (sets.moveToNext()) {
            result[sets.getDouble(0)] = sets.getInt(1)
        }

        sets.close()
        db.close()
        return result
    }

    /**
     * Takes the largest stored onerm value rather than computing one from reps and weight, across
     * all sessions except excludeSessionId; starts at 0.0 if no row comes back.
     */
    override fun getBestOneRm(
        exerciseId: Int,
        excludeSessionId: Int,
    ): Double? {
        var result = 0.0

        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase

        val sets = db.rawQuery(
            "SELECT MAX(onerm) AS m FROM logged_sets WHERE exercise_id = ? AND training_session_id <> ? LIMIT 1",
            arrayOf(exerciseId.toString(), excludeSessionId.toString())
        )
        if (sets.moveToFirst()) {
            result = sets.getDouble(0)
        }
        sets.close()
        db.close()

        return result
    }

    /**
     * Same query as the overload above, but only counts sets newer than now minus the period.
     */
    override fun getBestOneRm(
        exerciseId: Int,
        excludeSessionId: Int,
        period: Duration
    ): Double? {
        var result = 0.0

        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase

        val sets = db.rawQuery(
            "SELECT MAX(onerm) AS m FROM logged_sets WHERE exercise_id = ? AND training_session_id <> ? AND timestamp > ? LIMIT 1",
            arrayOf(
                exerciseId.toString(),
                excludeSessionId.toString(),
                Calendar.getInstance().toInstant().minus(period).epochSecond.toString()
            )
        )
        if (sets.moveToFirst()) {
            result = sets.getDouble(0)
        }
        sets.close()
        db.close()

        return result
    }

    /**
     * Largest stored onerm within the given session only.
     */
    override fun getBestSessionOneRm(exerciseId: Int, sessionId: Int): Double? {
        var result = 0.0
        val helper = DbOpenHelper(context)
        val db = helper.writableDatabase
        val sets = db.rawQuery(
            "SELECT MAX(onerm) AS m FROM logged_sets WHERE exercise_id = ? AND training_session_id = ? LIMIT 1",
            arrayOf(exerciseId.toString(), sessionId.toString())
        )

        if (sets.moveToFirst()) {
            result = sets.getDouble(0)
        }
        sets.close()
        db.close()

        return result
    }
}
