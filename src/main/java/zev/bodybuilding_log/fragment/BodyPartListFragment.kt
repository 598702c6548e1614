/*
 * Supplies the body-part list with a cursor queried from db using listCols; an
 * IllegalStateException from the query makes the loader yield null.
 */
package zev.bodybuilding_log.fragment

import android.content.Loader
import android.database.Cursor
import android.os.Bundle

import zev.bodybuilding_log.BodyPartEntity

class BodyPartListFragment : ListLoaderFragment() {

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return LoaderManagerCursorLoader(activity) {
            try {
                BodyPartEntity.createAdapterCursor(db, listCols)
            } catch (e: IllegalStateException) {
                null
            }
        }
    }
}
