package zev.bodybuilding_log.domain.port

import zev.bodybuilding_log.domain.entity.BodyPart

interface BodyPartLoader {

    /**
     * Throws for an unknown id.
     */
    fun get(id: Int): BodyPart

    suspend fun getAll(): List<BodyPart>

}
