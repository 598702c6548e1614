/*
 * Thin presenter for a routine's exercise list. It passes superset inserts, lookups and bulk
 * removal to the superset editor and loader, each scoped by routine id. It also asks the superset
 * ordering rules whether a drag between two positions is allowed.
 */
package zev.bodybuilding_log.presenter.routine_exercise_list

import javax.inject.Inject

import zev.bodybuilding_log.domain.entity.Superset
import zev.bodybuilding_log.domain.port.RoutineExerciseLoader
import zev.bodybuilding_log.domain.port.SupersetEditor
import zev.bodybuilding_log.domain.port.SupersetLoader
import zev.bodybuilding_log.domain.superset.SupersetOrdering

class RoutineExerciseListPresenter @Inject constructor(
    private val supersetEditor: SupersetEditor,
    private val supersetLoader: SupersetLoader,
    private val routineExerciseLoader: RoutineExerciseLoader,
    private val supersetOrdering: SupersetOrdering
) {

    fun insertSuperset(routineId: Int, routineExerciseIds: List<Int>) {
        supersetEditor.insert(routineId, routineExerciseIds)
    }

    fun getSupersets(routineId: Int): List<Superset> = supersetLoader.findForRoutine(routineId)

    fun removeAllSupersets(routineId: Int) {
        supersetEditor.removeAll(routineId)
    }

    /**
     * The callback maps list positions to ids. The ordering rules use it, together with the
     * routine exercise loader, to decide whether moving from one position to another is allowed.
     */
    fun allowReorder(from: Int, to: Int, idRetriever: (position: Int) -> Int): Boolean {
        return supersetOrdering
            .allowReorder(routineExerciseLoader, from, to, idRetriever)
    }
}
