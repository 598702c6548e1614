/*
 * Builds a SELECT over logged_sets from conditions and sort keys added by setter calls, then runs
 * it in query. Each setter appends to a list, so calling one twice adds a second condition joined
 * with AND rather than replacing the first. With bestOnly, best_logged_sets is joined and only
 * sets that carry a best marker are returned. Values are written into the SQL text, and no
 * arguments are bound.
 */
package zev.bodybuilding_log;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

public class ExerciseSetCursorBuilder {
    public enum Order {
        ASC,
        DESC
    }

    private String[] cols;
    private ArrayList<String> whereConds = new ArrayList<>();
    private ArrayList<String> orders = new ArrayList<>();
    private ArrayList<String> tables = new ArrayList<>();
    private boolean bestOnly;
    private int limit;

    /**
     * The join condition is added up front, so bestOnly queries are valid even with no other
     * setters.
     */
    public ExerciseSetCursorBuilder(String[] cols, boolean bestOnly) {
        this.cols = cols;
        this.bestOnly = bestOnly;
        this.tables.add("logged_sets");
        if (bestOnly) {
            this.tables.add("best_logged_sets");
            this.whereConds.add("logged_set_id = logged_sets._id");
        }
    }

    /**
     * With exclude set, sets of every other session are kept; only the given session is filtered
     * out.
     */
    public void setTrainingSessionId(int trainingSessionId, boolean exclude) {
        if (exclude) {
            this.whereConds.add("training_session_id != "+trainingSessionId);
        } else {
            this.setTrainingSessionId(trainingSessionId);
        }
    }

    public void setOrderId(byte orderId) {
        this.whereConds.add("order_id = "+orderId);
    }

    public void setTrainingSessionId(int trainingSessionId) {
        this.whereConds.add("training_session_id = "+trainingSessionId);
    }

    public void setExerciseId(int exerciseId) {
        this.whereConds.add("exercise_id = "+exerciseId);
    }

    public void setRoutine(Routine routine) {
        this.whereConds.add("routine_id = " + routine.getId());
    }

    /**
     * A bound of zero or less is skipped; start 100 with end 0 adds only "logged_sets.timestamp >=
     * 100".
     */
    public void setTimestamp(long start, long end) {
        if (start > 0) {
            this.whereConds.add("logged_sets.timestamp >= "+start);
        }
        if (end > 0) {
            this.whereConds.add("logged_sets.timestamp <= "+end);
        }
    }

    /**
     * Sort keys are applied in the order the setters are called, so the first call becomes the
     * primary sort.
     */
    public void setTimestampOrder(Order order) {
        this.orders.add("logged_sets.timestamp " +order.name());
    }

    public void setOnermOrder(Order order) {
        this.orders.add("logged_sets.onerm " +order.name());
    }

    public void setRepsOrder(Order order) {
        this.orders.add("logged_sets.reps " +order.name());
    }

    public Cursor query(SQLiteDatabase db) {
        StringBuilder query = new StringBuilder("SELECT ");
        if (this.cols == null || this.cols.length == 0) {
            query.append('*');
        } else {
            query.append(TextUtils.join(", ", this.cols));
        }
        query.append(" FROM ");
        query.append(TextUtils.join(", ", this.tables));
        // WHERE is emitted unconditionally, so when bestOnly is false at least one condition
        // setter must be called before query.
        query.append(" WHERE ");
        query.append(TextUtils.join(" AND ", this.whereConds));

        if (!this.orders.isEmpty()) {
            query.append(" ORDER BY ");
            query.append(TextUtils.join(", ", this.orders));
        }

        // A limit of zero, the default, means no LIMIT clause.
        if (this.limit > 0) {
            query.append(" LIMIT ");
            query.append(Integer.toString(this.limit));
        }

        return db.rawQuery(
            query.toString(),
            new String[]{}
        );
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
