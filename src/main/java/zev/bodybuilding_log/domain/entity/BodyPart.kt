package zev.bodybuilding_log.domain.entity

/**
 * color is an ARGB int, parsed from the stored hex text.
 */
class BodyPart(
    val id: Int,
    val name: String,
    val color: Int,
)
