/*
 * Lets routine and session exercises be handled alike through their superset id.
 */
package zev.bodybuilding_log.domain.entity

interface PerformedExercise {
    val supersetId: Int
}
