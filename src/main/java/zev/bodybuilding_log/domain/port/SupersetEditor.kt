/*
 * Port to add a superset of routine exercise ids or clear a routine's.
 */
package zev.bodybuilding_log.domain.port

interface SupersetEditor {

    fun insert(routineId: Int, routineExerciseIds: List<Int>)

    fun removeAll(routineId: Int)

}
