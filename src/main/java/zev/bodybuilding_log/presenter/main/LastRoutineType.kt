package zev.bodybuilding_log.presenter.main

/**
 * What a last workout is named after: its routine, its only exercise, or its body parts.
 */
enum class LastRoutineType {
    ROUTINE,
    SINGLE_EXERCISE,
    BODY_PARTS,
}
