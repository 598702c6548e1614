package zev.bodybuilding_log

import com.jjoe64.graphview.GraphViewDataInterface
import zev.bodybuilding_log.domain.OneRmFormulaEvaluator

/**
 * A point of the 1RM graph: x is the time of the set in epoch seconds, y its 1RM by the user's
 * formula, worked out once.
 */
class OneRmEntry(set: ILoggedSet, evaluator: OneRmFormulaEvaluator) : GraphViewDataInterface {
    private val x = set.timestamp.toDouble()
    private val y = evaluator.calcOneRm(set.reps.toInt(), set.weight)

    override fun getX(): Double = x

    override fun getY(): Double = y
}
