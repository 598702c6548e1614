/*
 * Plain exercise data: its name, body part id and own id.
 */
package zev.bodybuilding_log.domain.entity

class TrainingExercise(
    val name: String,
    val bodyPartId: Int,
    val id: Int,
)
