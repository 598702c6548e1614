/*
 * Builds the personal-record messages shown after a session by comparing each exercise's session
 * results with stored history from the set loader. For every exercise in the session, getRecords
 * runs four checks (one-rep max, volume, top weight, reps per weight), first against all history
 * and then against altPeriod. Each check returns a RoutineRecord with localized text and a
 * drawable, and it looks up the exercise name only when there is something to report.
 */
package zev.bodybuilding_log.presenter.finish

import android.content.Context
import java.time.Duration
import javax.inject.Inject
import zev.bodybuilding_log.R
import zev.bodybuilding_log.domain.port.LoggedTrainingSetLoader
import zev.bodybuilding_log.domain.port.TrainingExerciseLoader

class FinishPresenter @Inject constructor(
    private val setLoader: LoggedTrainingSetLoader,
    private val exerciseLoader: TrainingExerciseLoader
) : FinishPresenterContract {

    // First list: records against all history; second list: records only within altPeriod
    override fun getRecords(
        context: Context,
        sessionId: Int,
        onlyCompleted: Boolean,
        altPeriod: Duration
    ): Pair<List<RoutineRecord>, List<RoutineRecord>> {
        val primaryRecords = ArrayList<RoutineRecord>()
        val altRecords = ArrayList<RoutineRecord>()
        // For the first three kinds, the also/elvis chain tries the period check only when the
        // all-history check returned null, so an exercise never gets the same kind of record in
        // both lists.
        setLoader.getSessionExerciseIds(sessionId).forEach { exerciseId ->
            getOneRmRecord(sessionId, exerciseId, context)?.also {
                primaryRecords.add(it)
            } ?: getOneRmRecord(sessionId, exerciseId, context, altPeriod)?.also {
                altRecords.add(it)
            }

            getNewVolumeRecord(sessionId, exerciseId, context, onlyCompleted)?.also {
                primaryRecords.add(it)
            } ?: getNewVolumeRecord(sessionId, exerciseId, context, onlyCompleted, altPeriod)
                ?.also {
                    altRecords.add(it)
                }

            getMaxWeightRecord(sessionId, exerciseId, context)?.also {
                primaryRecords.add(it)
            } ?: getMaxWeightRecord(sessionId, exerciseId, context, altPeriod)?.also {
                altRecords.add(it)
            }

            val repRecords = getRepRecords(sessionId, exerciseId, context)
            primaryRecords += repRecords

            // Subtracting equal records (same text and icon) drops period records that repeat an
            // all-history one. A larger diff within the period gives different text, so +2 overall
            // and +3 in the period at 80.00 both stay.
            val repAltRecords = getRepRecords(sessionId, exerciseId, context, altPeriod)
                .minus(repRecords.toSet())
            altRecords.addAll(repAltRecords)
        }
        return Pair(primaryRecords, altRecords)
    }

    private fun getRepRecords(
        sessionId: Int,
        exerciseId: Int,
        context: Context,
        duration: Duration? = null
    ): List<RoutineRecord> {
        val records = ArrayList<RoutineRecord>()
        val recentReps = setLoader.getHighestSessionReps(exerciseId, sessionId)
        val exerciseName = exerciseLoader.get(exerciseId).name
        recentReps.forEach { (weight, sessionReps) ->
            val maxReps = setLoader.getHighestReps(exerciseId, weight, sessionId, duration)
            val repDiff = sessionReps - maxReps
            // maxReps > 0 skips weights whose stored best is 0. For example, 8 reps now against 6
            // gives +2, while 6 against 6 gives nothing.
            if (repDiff > 0 && maxReps > 0) {
                records.add(
                    RoutineRecord(
                        String.format(
                            "%s: +%d%s%.2f",
                            exerciseName,
                            repDiff,
                            context.getString(R.string.record_for),
                            weight
                        ),
                        R.drawable.ic_bars
                    )
                )
            }
        }
        return records
    }

    private fun getNewVolumeRecord(
        sessionId: Int,
        exerciseId: Int,
        context: Context,
        onlyCompleted: Boolean,
        duration: Duration? = null
    ): RoutineRecord? {
        // onlyCompleted goes to both volume queries, so the session volume and the best volume are
        // computed under the same flag.
        val maxVolume =
            setLoader.calculateHighestExerciseVolume(exerciseId, sessionId, onlyCompleted, duration)
        // The comparison is strict, so matching the previous best volume is not a record. The same
        // holds for top weight below.
        if (setLoader.calculateSessionExerciseVolume(
                exerciseId,
                sessionId,
                onlyCompleted
            ) > maxVolume
        ) {
            val name = exerciseLoader.get(exerciseId).name
            return RoutineRecord(
                "$name: ${context.getString(R.string.volume_record)}",
                R.drawable.ic_stack
            )
        }
        return null
    }

    private fun getMaxWeightRecord(
        sessionId: Int,
        exerciseId: Int,
        context: Context,
        duration: Duration? = null,
    ): RoutineRecord? {
        val maxWeight = setLoader.getHighestExerciseWeight(exerciseId, sessionId, duration)
        if (setLoader.getHighestSessionExerciseWeight(exerciseId, sessionId) > maxWeight) {
            val name = exerciseLoader.get(exerciseId).name
            return RoutineRecord(
                "$name: ${context.getString(R.string.weight_record)}",
                R.drawable.ic_weight
            )
        }
        return null
    }

    private fun getOneRmRecord(
        sessionId: Int,
        exerciseId: Int,
        context: Context,
        duration: Duration? = null
    ): RoutineRecord? {
        // A null duration selects the loader overload that takes no period.
        val recordOneRm =
            if (duration == null) setLoader.getBestOneRm(exerciseId, sessionId)
            else setLoader.getBestOneRm(exerciseId, sessionId, duration)
        // Missing values count as 0.0. A session with no 1RM never produces a record, while any
        // positive session 1RM with no stored best does, for example 102.5 against null.
        if ((setLoader.getBestSessionOneRm(exerciseId, sessionId)
                ?: 0.0) > (recordOneRm ?: 0.0)
        ) {
            val name = exerciseLoader.get(exerciseId).name
            return RoutineRecord(
                "$name: ${context.getString(R.string.onerm_record)}",
                R.drawable.ic_trophy
            )
        }
        return null
    }
}
