/*
 * Keeps a list of exercise ids in the SharedPreferences file "tmp" under the key given at
 * construction, stored as a string that ObjectSerializer produces from an ArrayList. Every call
 * rereads the preferences, so separate instances with the same key see each other's writes, and
 * instances with different keys share the file without clashing. The default for a missing key is
 * a serialized empty list, so a store that was never written or was cleared reads back as empty.
 */
package zev.bodybuilding_log;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.ArrayList;

public class DynamicExerciseStorage {
    private ContextWrapper context;
    private String storageKey;

    public static String DYN_EXERCISE_IDS_KEY = "dynamic_exercise_ids";

    public DynamicExerciseStorage(ContextWrapper context, String storageKey) {
        this.context = context;
        this.storageKey = storageKey;
    }

    public void clear(){
        SharedPreferences tmpPrefs = this.context.getSharedPreferences("tmp", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = tmpPrefs.edit();
        editor.remove(this.storageKey);
        editor.commit();
    }

    /**
     * Duplicates are skipped and nothing is written: adding 7 to [3, 7] leaves the stored list
     * unchanged. commit writes synchronously. A serialization failure is ignored, so the id is
     * silently not added.
     */
    public void addId(int exerciseId){
        SharedPreferences tmpPrefs = this.context.getSharedPreferences("tmp", Context.MODE_PRIVATE);

        try {
            @SuppressWarnings("unchecked") ArrayList<Integer> ids = (ArrayList<Integer>) ObjectSerializer.deserialize(
                tmpPrefs.getString(this.storageKey, ObjectSerializer.serialize(new ArrayList<Integer>())));

            if (!ids.contains(exerciseId)) {
                ids.add(exerciseId);

                SharedPreferences.Editor editor = tmpPrefs.edit();
                editor.putString(this.storageKey, ObjectSerializer.serialize(ids));
                editor.commit();
            }
        } catch (IOException | ClassNotFoundException ignored) {}
    }

    /**
     * Returns an empty list when the key is absent or when deserialization fails, so callers never
     * get null from this method.
     */
    public ArrayList<Integer> getAllIds() {
        SharedPreferences tmpPrefs = this.context.getSharedPreferences("tmp", Context.MODE_PRIVATE);

        try {
            //noinspection unchecked
            return (ArrayList<Integer>) ObjectSerializer.deserialize(
                    tmpPrefs.getString(this.storageKey, ObjectSerializer.serialize(new ArrayList<Integer>())));
        } catch (IOException e) {
            return new ArrayList<>();
        } catch (ClassNotFoundException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Also true when the stored string cannot be read, because getAllIds falls back to an empty
     * list.
     */
    public boolean isEmpty() {
        return this.getAllIds().isEmpty();
    }
}
