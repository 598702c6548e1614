/*
 * Port for queries over an exercise's logged sets, covering reps, weight, volume and one-rep
 * maximum, either within one session or across the sessions other than a given one.
 */
package zev.bodybuilding_log.domain.port

import java.time.Duration

interface LoggedTrainingSetLoader {
    fun getHighestReps(exerciseId: Int, weight: Double, excludeSessionId: Int, period: Duration? = null): Int

    fun getHighestExerciseWeight(
        exerciseId: Int,
        excludeSessionId: Int,
        period: Duration? = null,
    ): Double

    /**
     * Nullable, unlike the weight and volume queries, so a missing one-rep maximum comes back as
     * null rather than a number.
     */
    fun getBestSessionOneRm(exerciseId: Int, sessionId: Int): Double?

    fun calculateHighestExerciseVolume(
        exerciseId: Int,
        excludeSessionId: Int,
        excludeWarmUp: Boolean,
        period: Duration? = null,
    ): Double

    fun getHighestSessionExerciseWeight(exerciseId: Int, sessionId: Int): Double

    fun calculateSessionExerciseVolume(exerciseId: Int, sessionId: Int, excludeWarmUp: Boolean): Double

    fun getSessionExerciseIds(sessionId: Int): List<Int>

    /**
     * Unlike getHighestReps, which takes one weight, this returns a map keyed by Double values.
     */
    fun getHighestSessionReps(exerciseId: Int, sessionId: Int): Map<Double, Int>

    /**
     * This overload looks back over the given period only. Both leave out the given session.
     */
    fun getBestOneRm(exerciseId: Int, excludeSessionId: Int, period: Duration): Double?

    fun getBestOneRm(exerciseId: Int, excludeSessionId: Int): Double?

}
