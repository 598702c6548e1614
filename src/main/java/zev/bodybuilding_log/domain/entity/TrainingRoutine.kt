/*
 * Plain routine data: its name, the reuseRest flag and its id.
 */
package zev.bodybuilding_log.domain.entity

class TrainingRoutine(
    val name: String,
    val reuseRest: Boolean,
    val id: Int,
)
