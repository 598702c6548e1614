package zev.bodybuilding_log.domain.intro

import javax.inject.Inject
import zev.bodybuilding_log.domain.port.ExerciseSearcher
import zev.bodybuilding_log.domain.port.IntroFlagRepository

class IntroManager @Inject constructor(
    private val introFlagRepository: IntroFlagRepository,
    private val exerciseSearcher: ExerciseSearcher,
) {

    /**
     * The intro, which offers to import the bundled exercises, is due while it was never seen and
     * no exercise exists.
     */
    fun shouldDisplayIntro(): Boolean =
        !introFlagRepository.seenIntro && !exerciseSearcher.atLeastOneExists()

    fun markIntroSeen() {
        introFlagRepository.saveSeenIntro()
    }
}
