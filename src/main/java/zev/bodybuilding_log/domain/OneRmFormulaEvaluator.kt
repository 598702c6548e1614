/*
 * Computes a one-rep maximum by evaluating a formula string from the loader, with r bound to the
 * reps and w to the weight.
 */
package zev.bodybuilding_log.domain

import javax.inject.Inject

import org.matheclipse.parser.client.eval.DoubleEvaluator
import org.matheclipse.parser.client.eval.DoubleVariable

import zev.bodybuilding_log.domain.port.OneRmFormulaLoader

class OneRmFormulaEvaluator @Inject constructor(
    private val oneRmFormulaLoader: OneRmFormulaLoader,
) {

    fun calcOneRm(reps: Int, weight: Float): Double {
        val formula = oneRmFormulaLoader.get()
        val r = DoubleVariable(reps.toDouble())
        val w = DoubleVariable(weight.toDouble())
        // A new evaluator is built on each call, so no variable bindings carry over between calls.
        val evaluator = DoubleEvaluator()
        evaluator.defineVariable("r", r)
        evaluator.defineVariable("w", w)
        return evaluator.evaluate(formula)
    }

}
