/*
 * Binds the main layout, a FrameLayout root with nine TextView children reached by id, six of
 * whose ids end in _button, plus a version text and two lastRoutines views. Inflation and binding
 * follow one path: inflate produces the tree, bind resolves each TextView in turn, and the
 * instance exposes them as final fields alongside the root from getRoot. Every view, including the
 * ones named as buttons, is typed as TextView, so only TextView members are reachable through
 * these fields.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

/**
 * Instances are built only by bind after all nine lookups succeed, so no field is ever null.
 */
public final class MainBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that class; getRoot returns it with that
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView editExercisesButton;

  @NonNull
  public final TextView exportButton;

  @NonNull
  public final TextView iapButton;

  @NonNull
  public final TextView lastRoutines;

  @NonNull
  public final TextView lastRoutinesLabel;

  @NonNull
  public final TextView measurementsButton;

  @NonNull
  public final TextView prefButton;

  @NonNull
  public final TextView startTrainingButton;

  @NonNull
  public final TextView version;

  /**
   * Private and called from one place in bind, with arguments in the same order as the fields are
   * declared.
   */
  private MainBinding(@NonNull FrameLayout rootView, @NonNull TextView editExercisesButton,
      @NonNull TextView exportButton, @NonNull TextView iapButton, @NonNull TextView lastRoutines,
      @NonNull TextView lastRoutinesLabel, @NonNull TextView measurementsButton,
      @NonNull TextView prefButton, @NonNull TextView startTrainingButton,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.editExercisesButton = editExercisesButton;
    this.exportButton = exportButton;
    this.iapButton = iapButton;
    this.lastRoutines = lastRoutines;
    this.lastRoutinesLabel = lastRoutinesLabel;
    this.measurementsButton = measurementsButton;
    this.prefButton = prefButton;
    this.startTrainingButton = startTrainingButton;
    this.version = version;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the main layout without a parent, so the root gets no parent-derived layout params
   * and is not attached anywhere.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is always false in the inflater call; when attachToParent is true the root is added
   * afterwards, which requires parent to be non-null.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in declaration order, so with several children absent the error names the
      // earliest one, starting with edit_exercises_button.
      id = R.id.edit_exercises_button;
      TextView editExercisesButton = ViewBindings.findChildViewById(rootView, id);
      if (editExercisesButton == null) {
        break missingId;
      }

      id = R.id.export_button;
      TextView exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.iap_button;
      TextView iapButton = ViewBindings.findChildViewById(rootView, id);
      if (iapButton == null) {
        break missingId;
      }

      // These two ids use camel case unlike the rest; the R.id name here must match the layout
      // exactly, so renaming only one side turns this lookup into a missing-view error.
      id = R.id.lastRoutines;
      TextView lastRoutines = ViewBindings.findChildViewById(rootView, id);
      if (lastRoutines == null) {
        break missingId;
      }

      id = R.id.lastRoutinesLabel;
      TextView lastRoutinesLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastRoutinesLabel == null) {
        break missingId;
      }

      id = R.id.measurements_button;
      TextView measurementsButton = ViewBindings.findChildViewById(rootView, id);
      if (measurementsButton == null) {
        break missingId;
      }

      id = R.id.pref_button;
      TextView prefButton = ViewBindings.findChildViewById(rootView, id);
      if (prefButton == null) {
        break missingId;
      }

      id = R.id.start_training_button;
      TextView startTrainingButton = ViewBindings.findChildViewById(rootView, id);
      if (startTrainingButton == null) {
        break missingId;
      }

      // Last check; if only version is absent, every earlier lookup has already passed and the
      // message names version.
      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new MainBinding((FrameLayout) rootView, editExercisesButton, exportButton, iapButton,
          lastRoutines, lastRoutinesLabel, measurementsButton, prefButton, startTrainingButton,
          version);
    }
    // getResourceName turns the last assigned id into its package:type/entry name, which is what
    // the exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
