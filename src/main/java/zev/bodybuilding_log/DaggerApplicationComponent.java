/*
 * Wires the object graph for the app's activities and fragments. The constructor builds one
 * Provider per dependency, starting from the Context that ClassModule supplies. It then combines
 * those providers into a MembersInjector for each of the twelve screen types. Each inject method
 * only hands its argument to the matching injector, so the fields of an activity or fragment are
 * filled when it calls inject on the component. The component must come from
 * builder().classModule(...).build() before any inject call. After construction the injectors
 * never change.
 */
package zev.bodybuilding_log;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import zev.bodybuilding_log.activity.ExerciseActivity;
import zev.bodybuilding_log.activity.ExerciseActivity_MembersInjector;
import zev.bodybuilding_log.activity.FinishActivity;
import zev.bodybuilding_log.activity.FinishActivity_MembersInjector;
import zev.bodybuilding_log.activity.HistoryEditActivity;
import zev.bodybuilding_log.activity.HistoryEditActivity_MembersInjector;
import zev.bodybuilding_log.activity.MainActivity;
import zev.bodybuilding_log.activity.MainActivity_MembersInjector;
import zev.bodybuilding_log.activity.MainEmptyActivity;
import zev.bodybuilding_log.activity.MainEmptyActivity_MembersInjector;
import zev.bodybuilding_log.activity.RestActivity;
import zev.bodybuilding_log.activity.RestActivity_MembersInjector;
import zev.bodybuilding_log.activity.RoutineExerciseListActivity;
import zev.bodybuilding_log.activity.RoutineExerciseListActivity_MembersInjector;
import zev.bodybuilding_log.activity.RoutineSelectActivity;
import zev.bodybuilding_log.activity.RoutineSelectActivity_MembersInjector;
import zev.bodybuilding_log.domain.OneRmFormulaEvaluator;
import zev.bodybuilding_log.domain.OneRmFormulaEvaluator_Factory;
import zev.bodybuilding_log.domain.TitleCreator_Factory;
import zev.bodybuilding_log.domain.intro.IntroManager_Factory;
import zev.bodybuilding_log.domain.port.BodyPartLoader;
import zev.bodybuilding_log.domain.port.ExerciseSearcher;
import zev.bodybuilding_log.domain.port.IntroFlagRepository;
import zev.bodybuilding_log.domain.port.LoggedTrainingSetLoader;
import zev.bodybuilding_log.domain.port.OneRmFormulaLoader;
import zev.bodybuilding_log.domain.port.RoutineExerciseCounter;
import zev.bodybuilding_log.domain.port.RoutineExerciseLoader;
import zev.bodybuilding_log.domain.port.SessionSupersetEditor;
import zev.bodybuilding_log.domain.port.SupersetEditor;
import zev.bodybuilding_log.domain.port.SupersetLoader;
import zev.bodybuilding_log.domain.port.TrainingExerciseLoader;
import zev.bodybuilding_log.domain.port.TrainingRoutineLoader;
import zev.bodybuilding_log.domain.port.TrainingSessionEditor;
import zev.bodybuilding_log.domain.port.TrainingSessionExerciseEditor;
import zev.bodybuilding_log.domain.port.TrainingSessionExerciseLoader;
import zev.bodybuilding_log.domain.port.TrainingSessionLoader;
import zev.bodybuilding_log.domain.superset.SupersetOrdering;
import zev.bodybuilding_log.domain.superset.SupersetOrdering_Factory;
import zev.bodybuilding_log.fragment.GraphFragment;
import zev.bodybuilding_log.fragment.GraphFragment_MembersInjector;
import zev.bodybuilding_log.fragment.ProgressStatsFragment;
import zev.bodybuilding_log.fragment.ProgressStatsFragment_MembersInjector;
import zev.bodybuilding_log.fragment.RoutineExerciseRecycleViewFragment;
import zev.bodybuilding_log.fragment.RoutineExerciseRecycleViewFragment_MembersInjector;
import zev.bodybuilding_log.fragment.SessionExerciseRecycleViewFragment;
import zev.bodybuilding_log.fragment.SessionExerciseRecycleViewFragment_MembersInjector;
import zev.bodybuilding_log.persist.DbBodyPartLoader_Factory;
import zev.bodybuilding_log.persist.DbLoggedTrainingSetLoader_Factory;
import zev.bodybuilding_log.persist.DbRoutineExerciseLoader_Factory;
import zev.bodybuilding_log.persist.DbSessionSupersetEditor_Factory;
import zev.bodybuilding_log.persist.DbSupersetEditor_Factory;
import zev.bodybuilding_log.persist.DbSupersetLoader_Factory;
import zev.bodybuilding_log.persist.DbTrainingExerciseLoader_Factory;
import zev.bodybuilding_log.persist.DbTrainingRoutineLoader_Factory;
import zev.bodybuilding_log.persist.DbTrainingSessionEditor_Factory;
import zev.bodybuilding_log.persist.DbTrainingSessionExerciseEditor_Factory;
import zev.bodybuilding_log.persist.DbTrainingSessionExerciseLoader_Factory;
import zev.bodybuilding_log.persist.DbTrainingSessionLoader_Factory;
import zev.bodybuilding_log.persist.SharedPreferencesIntroFlagRepository_Factory;
import zev.bodybuilding_log.persist.SharedPreferencesOneRmFormulaRepository_Factory;
import zev.bodybuilding_log.presenter.exercise.ExercisePresenter_Factory;
import zev.bodybuilding_log.presenter.finish.FinishPresenterContract;
import zev.bodybuilding_log.presenter.finish.FinishPresenter_Factory;
import zev.bodybuilding_log.presenter.main.LastRoutinesPresenterContract;
import zev.bodybuilding_log.presenter.main.LastRoutinesPresenter_Factory;
import zev.bodybuilding_log.presenter.rest.RestPresenter_Factory;
import zev.bodybuilding_log.presenter.routine_exercise_list.RoutineExerciseListPresenter;
import zev.bodybuilding_log.presenter.routine_exercise_list.RoutineExerciseListPresenter_Factory;
import zev.bodybuilding_log.presenter.routine_select.RoutineSelectPresenterContract;
import zev.bodybuilding_log.presenter.routine_select.RoutineSelectPresenter_Factory;
import zev.bodybuilding_log.presenter.session_exercise_list.SessionExerciseListPresenter_Factory;
import zev.bodybuilding_log.util.DurationFormatter_Factory;

/**
 * The component that Dagger would generate from ApplicationComponent, written out from the
 * checked-in factories and members injectors. InterfacesModule's bindings map each port to its
 * implementation's factory; nothing is scoped, so every injection gets new instances.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerApplicationComponent implements ApplicationComponent {
  // One injector per type that takes injection. Each is final and is assigned once in the
  // constructor from the providers built there, so every inject call for a type reuses the same
  // injector.
  private final MembersInjector<ExerciseActivity> exerciseActivityInjector;
  private final MembersInjector<FinishActivity> finishActivityInjector;
  private final MembersInjector<HistoryEditActivity> historyEditActivityInjector;
  private final MembersInjector<MainActivity> mainActivityInjector;
  private final MembersInjector<MainEmptyActivity> mainEmptyActivityInjector;
  private final MembersInjector<RestActivity> restActivityInjector;
  private final MembersInjector<RoutineExerciseListActivity> routineExerciseListActivityInjector;
  private final MembersInjector<RoutineSelectActivity> routineSelectActivityInjector;
  private final MembersInjector<GraphFragment> graphFragmentInjector;
  private final MembersInjector<ProgressStatsFragment> progressStatsFragmentInjector;
  private final MembersInjector<RoutineExerciseRecycleViewFragment> routineExerciseFragmentInjector;
  private final MembersInjector<SessionExerciseRecycleViewFragment> sessionExerciseFragmentInjector;

  // The statements run in dependency order because each local Provider must be declared before the
  // factories that take it. Moving a line above one of its inputs would not compile. Providers
  // passed to more than one factory are shared between them as providers; whether they share
  // instances is up to those factories.
  private DaggerApplicationComponent(ClassModule classModule) {
    // This Context provider is the root of the graph. Every persistence provider below takes it
    // directly or through dbOpenHelper.
    Provider<Context> context = ClassModule_ProvideContextFactory.create(classModule);
    // Only the two storages on the next lines use the open helper. The Db* loaders and editors
    // take the Context instead.
    Provider<DbOpenHelper> dbOpenHelper = DbOpenHelper_Factory.create(context);
    // The raw (Provider) cast lets a factory for a concrete storage or loader class stand in for a
    // Provider of the port interface it implements. The class-level unchecked and rawtypes
    // suppression covers these casts.
    Provider<ExerciseSearcher> exerciseSearcher = (Provider) Exercise_ExerciseStorage_Factory.create(dbOpenHelper);
    Provider<RoutineExerciseCounter> routineExerciseCounter =
        (Provider) RoutineExerciseEntity_RoutineExerciseStorage_Factory.create(dbOpenHelper);
    // From here each port of the domain gets the provider of its Db or SharedPreferences
    // implementation, built from the Context alone.
    Provider<BodyPartLoader> bodyPartLoader = (Provider) DbBodyPartLoader_Factory.create(context);
    Provider<IntroFlagRepository> introFlagRepository =
        (Provider) SharedPreferencesIntroFlagRepository_Factory.create(context);
    Provider<LoggedTrainingSetLoader> loggedSetLoader = (Provider) DbLoggedTrainingSetLoader_Factory.create(context);
    Provider<OneRmFormulaLoader> oneRmFormulaLoader =
        (Provider) SharedPreferencesOneRmFormulaRepository_Factory.create(context);
    Provider<RoutineExerciseLoader> routineExerciseLoader = (Provider) DbRoutineExerciseLoader_Factory.create(context);
    Provider<SessionSupersetEditor> sessionSupersetEditor = (Provider) DbSessionSupersetEditor_Factory.create(context);
    Provider<SupersetEditor> supersetEditor = (Provider) DbSupersetEditor_Factory.create(context);
    Provider<SupersetLoader> supersetLoader = (Provider) DbSupersetLoader_Factory.create(context);
    // The exercise loader is the one Db loader that also needs exerciseSearcher. That is why
    // exerciseSearcher has to be declared before it.
    Provider<TrainingExerciseLoader> exerciseLoader =
        (Provider) DbTrainingExerciseLoader_Factory.create(context, exerciseSearcher);
    Provider<TrainingRoutineLoader> routineLoader = (Provider) DbTrainingRoutineLoader_Factory.create(context);
    Provider<TrainingSessionEditor> sessionEditor = (Provider) DbTrainingSessionEditor_Factory.create(context);
    Provider<TrainingSessionExerciseEditor> sessionExerciseEditor =
        (Provider) DbTrainingSessionExerciseEditor_Factory.create(context);
    Provider<TrainingSessionExerciseLoader> sessionExerciseLoader =
        (Provider) DbTrainingSessionExerciseLoader_Factory.create(context);
    Provider<TrainingSessionLoader> sessionLoader = (Provider) DbTrainingSessionLoader_Factory.create(context);
    // The superset ordering takes no inputs. Both list presenters share this provider.
    Provider<SupersetOrdering> supersetOrdering = SupersetOrdering_Factory.create();
    // The 1RM evaluator is built on the formula loader, so the user's chosen formula reaches every
    // screen that receives this provider. Five injectors take it: exercise, history edit, rest,
    // graph and progress stats.
    Provider<OneRmFormulaEvaluator> oneRmFormulaEvaluator = OneRmFormulaEvaluator_Factory.create(oneRmFormulaLoader);
    // One presenter provider is held in a local because two injectors need it: the routine
    // exercise list activity and its recycler fragment.
    Provider<RoutineExerciseListPresenter> routineExerciseListPresenter = RoutineExerciseListPresenter_Factory.create(
        supersetEditor, supersetLoader, routineExerciseLoader, supersetOrdering);

    // The exercise screen gets a title creator, which combines the routine exercise counter with
    // the exercise searcher, plus its presenter and the 1RM evaluator.
    exerciseActivityInjector = ExerciseActivity_MembersInjector.create(
        TitleCreator_Factory.create(routineExerciseCounter, exerciseSearcher),
        ExercisePresenter_Factory.create(sessionExerciseLoader), oneRmFormulaEvaluator);
    // The double cast through raw Provider lets the finish presenter's factory be used as a
    // Provider of its contract type. The duration formatter factory takes no inputs.
    finishActivityInjector = FinishActivity_MembersInjector.create(
        (Provider<FinishPresenterContract>) (Provider) FinishPresenter_Factory.create(loggedSetLoader, exerciseLoader),
        DurationFormatter_Factory.create());
    historyEditActivityInjector = HistoryEditActivity_MembersInjector.create(oneRmFormulaEvaluator);
    // The main screen's last-routines presenter reads sessions, routines, exercises, logged sets
    // and body parts. It uses the same cast to the contract type as the finish screen.
    mainActivityInjector = MainActivity_MembersInjector.create(
        (Provider<LastRoutinesPresenterContract>) (Provider) LastRoutinesPresenter_Factory.create(
            sessionLoader, routineLoader, exerciseLoader, loggedSetLoader, bodyPartLoader),
        IntroManager_Factory.create(introFlagRepository, exerciseSearcher));
    // A second, separate IntroManager factory built from the same two providers. The main and the
    // empty main screen each get their own.
    mainEmptyActivityInjector = MainEmptyActivity_MembersInjector.create(
        IntroManager_Factory.create(introFlagRepository, exerciseSearcher));
    // The rest presenter receives the Context provider itself and no domain port.
    restActivityInjector = RestActivity_MembersInjector.create(oneRmFormulaEvaluator, RestPresenter_Factory.create(context));
    routineExerciseListActivityInjector = RoutineExerciseListActivity_MembersInjector.create(routineExerciseListPresenter);
    // The routine select presenter needs both the routine and the session loaders and editors,
    // since starting a routine writes a new session with its exercises.
    routineSelectActivityInjector = RoutineSelectActivity_MembersInjector.create(
        (Provider<RoutineSelectPresenterContract>) (Provider) RoutineSelectPresenter_Factory.create(routineLoader,
            sessionLoader, sessionEditor, sessionExerciseEditor, exerciseLoader, routineExerciseLoader, bodyPartLoader));
    graphFragmentInjector = GraphFragment_MembersInjector.create(oneRmFormulaEvaluator);
    progressStatsFragmentInjector = ProgressStatsFragment_MembersInjector.create(oneRmFormulaEvaluator);
    routineExerciseFragmentInjector = RoutineExerciseRecycleViewFragment_MembersInjector.create(routineExerciseListPresenter);
    // The session exercise list presenter mirrors the routine one, but it uses the session
    // superset editor and the session exercise loader.
    sessionExerciseFragmentInjector = SessionExerciseRecycleViewFragment_MembersInjector.create(
        SessionExerciseListPresenter_Factory.create(supersetLoader, sessionSupersetEditor, sessionExerciseLoader,
            supersetOrdering));
  }

  // The only way to obtain a component, because the constructor is private.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the single module the graph needs. Only builder() can create it.
  public static final class Builder {
    private ClassModule classModule;

    private Builder() {
    }

    /**
     * Returns the builder so that build() can be chained. A later call replaces the module that
     * was set earlier.
     */
    public Builder classModule(ClassModule classModule) {
      this.classModule = classModule;
      return this;
    }

    /**
     * Fails early instead of building a graph whose Context provider would hold a null module. The
     * message reads "zev.bodybuilding_log.ClassModule must be set".
     */
    public ApplicationComponent build() {
      if (classModule == null) {
        throw new IllegalStateException(ClassModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(classModule);
    }
  }

  // Each inject override fills only the injected fields of the given instance. The instance is
  // expected to call this itself, for example from onCreate.
  @Override
  public void inject(ExerciseActivity activity) {
    exerciseActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FinishActivity activity) {
    finishActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(HistoryEditActivity activity) {
    historyEditActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MainEmptyActivity activity) {
    mainEmptyActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(RestActivity activity) {
    restActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(RoutineExerciseListActivity activity) {
    routineExerciseListActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(RoutineSelectActivity activity) {
    routineSelectActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(GraphFragment fragment) {
    graphFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ProgressStatsFragment fragment) {
    progressStatsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RoutineExerciseRecycleViewFragment fragment) {
    routineExerciseFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SessionExerciseRecycleViewFragment fragment) {
    sessionExerciseFragmentInjector.injectMembers(fragment);
  }
}
