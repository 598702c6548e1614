package zev.bodybuilding_log;

import android.content.Context;

/**
 * The body measurements offered. The id is stored in measurements.type, so it must never change;
 * paired types are measured on the left and the right side.
 */
public enum MeasurementType {
    NECK(1, R.string.measurement_neck, false),
    SHOULDERS(2, R.string.measurement_shoulders, false),
    CHEST(3, R.string.measurement_chest, false),
    BICEPS(4, R.string.measurement_biceps, true),
    FOREARM(5, R.string.measurement_forearm, true),
    WAIST(6, R.string.measurement_waist, false),
    HIPS(7, R.string.measurement_hips, false),
    THIGH(8, R.string.measurement_thigh, true),
    CALF(9, R.string.measurement_calf, true);

    private final int id;
    private final int nameResId;
    private final boolean paired;

    MeasurementType(int id, int nameResId, boolean paired) {
        this.id = id;
        this.nameResId = nameResId;
        this.paired = paired;
    }

    /**
     * Returns null for an unknown id.
     */
    public static MeasurementType findById(int id) {
        for (MeasurementType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public String getName(Context context) {
        return context.getString(nameResId);
    }

    public boolean isPaired() {
        return paired;
    }
}
