/*
 * Read access to a logged set's reps, weight and timestamp, which ExerciseSet implements.
 */
package zev.bodybuilding_log;

public interface ILoggedSet {
    public short getReps();
    public float getWeight();
    public Long getTimestamp();
}
