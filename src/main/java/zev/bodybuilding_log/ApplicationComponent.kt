/*
 * Dagger component that builds objects from InterfacesModule and ClassModule and fills the
 * injected fields of the listed activities and fragments. A screen gets its fields filled only if
 * an inject overload for its own type is declared here.
 */
package zev.bodybuilding_log

import dagger.Component
import zev.bodybuilding_log.activity.ExerciseActivity
import zev.bodybuilding_log.activity.FinishActivity
import zev.bodybuilding_log.activity.HistoryEditActivity
import zev.bodybuilding_log.activity.MainActivity
import zev.bodybuilding_log.activity.MainEmptyActivity
import zev.bodybuilding_log.activity.RestActivity
import zev.bodybuilding_log.activity.RoutineExerciseListActivity
import zev.bodybuilding_log.activity.RoutineSelectActivity
import zev.bodybuilding_log.fragment.GraphFragment
import zev.bodybuilding_log.fragment.ProgressStatsFragment
import zev.bodybuilding_log.fragment.RoutineExerciseRecycleViewFragment
import zev.bodybuilding_log.fragment.SessionExerciseRecycleViewFragment

@Component(modules = [
    InterfacesModule::class,
    ClassModule::class])
interface ApplicationComponent {
    /**
     * Dagger picks the overload by the argument's static type and fills only the fields declared
     * on that type and its supertypes. A new screen therefore needs its own overload.
     */
    fun inject(activity: ExerciseActivity)
    fun inject(activity: FinishActivity)
    fun inject(activity: HistoryEditActivity)
    fun inject(activity: MainActivity)
    fun inject(activity: MainEmptyActivity)
    fun inject(activity: RestActivity)
    fun inject(activity: RoutineExerciseListActivity)
    fun inject(activity: RoutineSelectActivity)
    fun inject(fragment: GraphFragment)
    fun inject(fragment: ProgressStatsFragment)
    fun inject(fragment: RoutineExerciseRecycleViewFragment)
    fun inject(fragment: SessionExerciseRecycleViewFragment)
}
