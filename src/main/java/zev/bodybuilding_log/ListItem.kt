package zev.bodybuilding_log

/**
 * A named row of a list, such as an exercise just added.
 */
class ListItem(
    val id: Int,
    val name: String?,
)
