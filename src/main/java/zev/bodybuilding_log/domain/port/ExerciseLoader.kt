/*
 * Port that lists the exercises of one body part as a suspending call.
 */
package zev.bodybuilding_log.domain.port

import zev.bodybuilding_log.Exercise

interface ExerciseLoader {

    suspend fun getForBodyPart(bodyPartId: Int): List<Exercise>

}
