/*
 * Port that reads, and stores once set, whether the intro was seen.
 */
package zev.bodybuilding_log.domain.port

interface IntroFlagRepository {

    val seenIntro: Boolean

    fun saveSeenIntro()

}
