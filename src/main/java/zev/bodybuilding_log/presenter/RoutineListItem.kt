/*
 * Display data for one routine row, with preformatted text and body parts.
 */
package zev.bodybuilding_log.presenter

import zev.bodybuilding_log.domain.entity.BodyPart

data class RoutineListItem(
    val id: Int,
    val name: String,
    val lastTraining: String,
    val exerciseCountText: String,
    val bodyParts: Set<BodyPart>
)
