/*
 * Port that counts a routine's exercises, which TitleCreator puts into set titles.
 */
package zev.bodybuilding_log.domain.port

import zev.bodybuilding_log.Routine

interface RoutineExerciseCounter {

    fun getCount(routine: Routine): Int

}
