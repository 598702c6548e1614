package zev.bodybuilding_log.presenter.session_exercise_list

import javax.inject.Inject
import zev.bodybuilding_log.domain.entity.SessionSuperset
import zev.bodybuilding_log.domain.port.SessionSupersetEditor
import zev.bodybuilding_log.domain.port.SupersetLoader
import zev.bodybuilding_log.domain.port.TrainingSessionExerciseLoader
import zev.bodybuilding_log.domain.superset.SupersetOrdering

class SessionExerciseListPresenter @Inject constructor(
    private val supersetLoader: SupersetLoader,
    private val supersetEditor: SessionSupersetEditor,
    private val sessionExerciseLoader: TrainingSessionExerciseLoader,
    private val supersetOrdering: SupersetOrdering
) {

    fun getSupersets(sessionId: Int): List<SessionSuperset> = supersetLoader.findForSession(sessionId)

    fun removeAllSupersets(sessionId: Int) {
        supersetEditor.removeAll(sessionId)
    }

    /**
     * idRetriever maps a list position to its session exercise id. The decision itself is made by
     * supersetOrdering.
     */
    fun allowReorder(from: Int, to: Int, idRetriever: (position: Int) -> Int): Boolean {
        return supersetOrdering
            .allowReorder(sessionExerciseLoader, from, to, idRetriever)
    }
}
