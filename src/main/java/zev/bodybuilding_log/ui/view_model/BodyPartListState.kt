/*
 * Immutable snapshot of the body parts that a list screen shows.
 */
package zev.bodybuilding_log.ui.view_model

import zev.bodybuilding_log.domain.entity.BodyPart

data class BodyPartListState(
    val bodyParts: List<BodyPart>
)
