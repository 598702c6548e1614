/*
 * Contract between the routine selection screen and its presenter. It covers building the list,
 * checking routines, resuming or cancelling a session, and starting one.
 */
package zev.bodybuilding_log.presenter.routine_select

import android.content.Context

import zev.bodybuilding_log.domain.entity.TrainingSession
import zev.bodybuilding_log.presenter.RoutineListItem

interface RoutineSelectPresenterContract {

    fun getSortedRoutines(context: Context): List<RoutineListItem>

    /**
     * Whether selecting this routine can go straight to it.
     */
    fun navigateToSelectedRoutineDirectly(routineId: Int): Boolean

    fun getLastUnfinishedSession(): TrainingSession?

    fun cancelLastUnfinishedSession()

    fun startTrainingSession(routineId: Int): TrainingSession
}
