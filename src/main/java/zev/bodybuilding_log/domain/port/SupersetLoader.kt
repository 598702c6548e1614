/*
 * Port to list supersets, as Superset for a routine and SessionSuperset for a session.
 */
package zev.bodybuilding_log.domain.port

import zev.bodybuilding_log.domain.entity.SessionSuperset
import zev.bodybuilding_log.domain.entity.Superset

interface SupersetLoader {

    fun findForRoutine(routineId: Int): List<Superset>

    fun findForSession(sessionId: Int): List<SessionSuperset>

}
