/*
 * Dagger module that maps each domain port interface and presenter contract to the single class
 * that implements it, so injected code depends only on the interface. The @Binds methods are
 * abstract and never called: Dagger reads the parameter type as the source and the return type as
 * the key. Each source class must itself be constructible by Dagger, either through an @Inject
 * constructor or through a provision in ClassModule. Most ports go to the database classes in
 * persist, two go to SharedPreferences-backed classes, two go to nested Storage classes, and three
 * presenter contracts go to their presenters.
 */
package zev.bodybuilding_log

import dagger.Binds
import dagger.Module
import zev.bodybuilding_log.domain.port.BodyPartLoader
import zev.bodybuilding_log.domain.port.ExerciseSearcher
import zev.bodybuilding_log.domain.port.IntroFlagRepository
import zev.bodybuilding_log.domain.port.LoggedTrainingSetLoader
import zev.bodybuilding_log.domain.port.OneRmFormulaLoader
import zev.bodybuilding_log.domain.port.RoutineExerciseCounter
import zev.bodybuilding_log.domain.port.RoutineExerciseLoader
import zev.bodybuilding_log.domain.port.SessionSupersetEditor
import zev.bodybuilding_log.domain.port.SupersetEditor
import zev.bodybuilding_log.domain.port.SupersetLoader
import zev.bodybuilding_log.domain.port.TrainingExerciseLoader
import zev.bodybuilding_log.domain.port.TrainingRoutineLoader
import zev.bodybuilding_log.domain.port.TrainingSessionEditor
import zev.bodybuilding_log.domain.port.TrainingSessionExerciseEditor
import zev.bodybuilding_log.domain.port.TrainingSessionExerciseLoader
import zev.bodybuilding_log.domain.port.TrainingSessionLoader
import zev.bodybuilding_log.persist.DbBodyPartLoader
import zev.bodybuilding_log.persist.DbLoggedTrainingSetLoader
import zev.bodybuilding_log.persist.DbRoutineExerciseLoader
import zev.bodybuilding_log.persist.DbSessionSupersetEditor
import zev.bodybuilding_log.persist.DbSupersetEditor
import zev.bodybuilding_log.persist.DbSupersetLoader
import zev.bodybuilding_log.persist.DbTrainingExerciseLoader
import zev.bodybuilding_log.persist.DbTrainingRoutineLoader
import zev.bodybuilding_log.persist.DbTrainingSessionEditor
import zev.bodybuilding_log.persist.DbTrainingSessionExerciseEditor
import zev.bodybuilding_log.persist.DbTrainingSessionExerciseLoader
import zev.bodybuilding_log.persist.DbTrainingSessionLoader
import zev.bodybuilding_log.persist.SharedPreferencesIntroFlagRepository
import zev.bodybuilding_log.persist.SharedPreferencesOneRmFormulaRepository
import zev.bodybuilding_log.presenter.finish.FinishPresenter
import zev.bodybuilding_log.presenter.finish.FinishPresenterContract
import zev.bodybuilding_log.presenter.main.LastRoutinesPresenter
import zev.bodybuilding_log.presenter.main.LastRoutinesPresenterContract
import zev.bodybuilding_log.presenter.routine_select.RoutineSelectPresenter
import zev.bodybuilding_log.presenter.routine_select.RoutineSelectPresenterContract

@Module
abstract class InterfacesModule {
    @Binds
    abstract fun bindBodyPartLoader(impl: DbBodyPartLoader): BodyPartLoader

    /**
     * ExerciseSearcher is served by the nested Exercise.ExerciseStorage class, not by a persist
     * class. Swapping the implementation only means changing this parameter type.
     */
    @Binds
    abstract fun bindExerciseSearcher(searcher: Exercise.ExerciseStorage): ExerciseSearcher

    /**
     * Views ask for FinishPresenterContract and receive FinishPresenter. The same pattern applies
     * to the other two presenter bindings below.
     */
    @Binds
    abstract fun bindFinishPresenterContract(impl: FinishPresenter): FinishPresenterContract

    @Binds
    abstract fun bindIntroFlagRepository(impl: SharedPreferencesIntroFlagRepository): IntroFlagRepository

    @Binds
    abstract fun bindLastRoutinesPresenterContract(impl: LastRoutinesPresenter): LastRoutinesPresenterContract

    @Binds
    abstract fun bindLoggedTrainingSetLoader(impl: DbLoggedTrainingSetLoader): LoggedTrainingSetLoader

    /**
     * The method name says Repository, but Dagger keys the binding on the return type, so
     * consumers must request OneRmFormulaLoader to get the SharedPreferences implementation.
     */
    @Binds
    abstract fun bindOneRmFormulaRepository(impl: SharedPreferencesOneRmFormulaRepository): OneRmFormulaLoader

    /**
     * RoutineExerciseCounter is served by a class nested in RoutineExerciseEntity rather than by a
     * separate persist loader.
     */
    @Binds
    abstract fun bindRoutineExerciseCounter(counter: RoutineExerciseEntity.RoutineExerciseStorage): RoutineExerciseCounter

    @Binds
    abstract fun bindRoutineExerciseLoader(impl: DbRoutineExerciseLoader): RoutineExerciseLoader

    @Binds
    abstract fun bindRoutineSelectPresenterContract(impl: RoutineSelectPresenter): RoutineSelectPresenterContract

    @Binds
    abstract fun bindSessionSupersetEditor(impl: DbSessionSupersetEditor): SessionSupersetEditor

    @Binds
    abstract fun bindSupersetEditor(impl: DbSupersetEditor): SupersetEditor

    @Binds
    abstract fun bindSupersetLoader(impl: DbSupersetLoader): SupersetLoader

    @Binds
    abstract fun bindTrainingExerciseLoader(impl: DbTrainingExerciseLoader): TrainingExerciseLoader

    @Binds
    abstract fun bindTrainingRoutineLoader(impl: DbTrainingRoutineLoader): TrainingRoutineLoader

    @Binds
    abstract fun bindTrainingSessionEditor(impl: DbTrainingSessionEditor): TrainingSessionEditor

    @Binds
    abstract fun bindTrainingSessionExerciseEditor(impl: DbTrainingSessionExerciseEditor): TrainingSessionExerciseEditor

    /**
     * The return type wraps onto the next line but is still the binding key,
     * TrainingSessionExerciseLoader.
     */
    @Binds
    abstract fun bindTrainingSessionExerciseLoader(impl: DbTrainingSessionExerciseLoader):
            TrainingSessionExerciseLoader

    @Binds
    abstract fun bindTrainingSessionLoader(impl: DbTrainingSessionLoader): TrainingSessionLoader
}
