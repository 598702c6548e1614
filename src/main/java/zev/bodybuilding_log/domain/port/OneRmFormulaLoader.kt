/*
 * Supplies the one-rep-max formula text that the evaluator parses.
 */
package zev.bodybuilding_log.domain.port

interface OneRmFormulaLoader {

    fun get(): String

}
