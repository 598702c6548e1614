/*
 * Port to clear the supersets tied to one session id.
 */
package zev.bodybuilding_log.domain.port

interface SessionSupersetEditor {

    fun removeAll(sessionId: Int)

}
