/*
 * Maps stored routines to domain routines, opening a connection for each call and closing it
 * before returning. Each routine goes through load, which yields null when the routine has no
 * name.
 */
package zev.bodybuilding_log.persist

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import javax.inject.Inject

import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.Routine
import zev.bodybuilding_log.domain.entity.TrainingRoutine
import zev.bodybuilding_log.domain.port.TrainingRoutineLoader

class DbTrainingRoutineLoader @Inject constructor(
    private val context: Context
) : TrainingRoutineLoader {
    override fun get(id: Int): TrainingRoutine? {
        val db = DbOpenHelper(context).writableDatabase
        val routine = load(db, id)
        db.close()
        return routine
    }

    /**
     * LAST_TRAINING is the order of Routine.createAdapterCursor.
     */
    override fun findAll(sort: TrainingRoutineLoader.Sort): List<TrainingRoutine> {
        val db = DbOpenHelper(context).writableDatabase
        val rows = Routine.createAdapterCursor(db, null)
        val routines = ArrayList<TrainingRoutine>()
        while (rows.moveToNext()) {
            // Each listed id is loaded again through the same connection, and routines whose name
            // stays null are dropped.
            load(db, rows.getInt(rows.getColumnIndex("_id")))?.let { routines.add(it) }
        }
        rows.close()
        db.close()
        return routines
    }

    private fun load(db: SQLiteDatabase, id: Int): TrainingRoutine? {
        val routine = Routine(id)
        // The name stays null when no row has this id.
        routine.init(db)
        // Only the name, reuseRest and the id are copied.
        return routine.name?.let { TrainingRoutine(it, routine.reuseRest, id) }
    }
}
