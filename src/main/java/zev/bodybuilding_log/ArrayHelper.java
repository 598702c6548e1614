package zev.bodybuilding_log;

import android.text.TextUtils;

/**
 * Joins column names into SQL select lists.
 */
public class ArrayHelper {

    /**
     * {"a", "b", "c"} with "," gives "a,b,c".
     */
    public static String implode(String[] pieces, String glue) {
        return TextUtils.join(glue, pieces);
    }
}
