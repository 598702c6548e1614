/*
 * Contract through which callers request the latest session summaries.
 */
package zev.bodybuilding_log.presenter.main

interface LastRoutinesPresenterContract {

    fun getLastRoutines(count: Int): List<LastRoutine>
}
