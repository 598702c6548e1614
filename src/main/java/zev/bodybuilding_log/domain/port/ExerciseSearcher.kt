/*
 * Port to check whether any exercise exists and to fetch one by id.
 */
package zev.bodybuilding_log.domain.port

import zev.bodybuilding_log.Exercise

interface ExerciseSearcher {

    fun atLeastOneExists(): Boolean

    fun getById(id: Int): Exercise

}
