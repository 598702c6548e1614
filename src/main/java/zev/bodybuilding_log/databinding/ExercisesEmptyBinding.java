/*
 * Binds the exercises_empty layout: a FrameLayout holding an exercises_empty text and two buttons,
 * one to create and one to import exercises. inflate produces the hierarchy and passes its root to
 * bind. bind finds the three children and wraps them, or throws if any of them is absent.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class ExercisesEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button createExercisesButton;

  @NonNull
  public final TextView exercisesEmpty;

  @NonNull
  public final Button importExercisesButton;

  private ExercisesEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull Button createExercisesButton, @NonNull TextView exercisesEmpty,
      @NonNull Button importExercisesButton) {
    this.rootView = rootView;
    this.createExercisesButton = createExercisesButton;
    this.exercisesEmpty = exercisesEmpty;
    this.importExercisesButton = importExercisesButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExercisesEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExercisesEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root the parent's layout
    // parameters. addView then attaches the root only when asked, and throws a
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.exercises_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExercisesEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go create_exercises_button, exercises_empty, import_exercises_button. The first null
    // breaks out with id still holding that view's ID.
    missingId: {
      id = R.id.create_exercises_button;
      Button createExercisesButton = ViewBindings.findChildViewById(rootView, id);
      if (createExercisesButton == null) {
        break missingId;
      }

      id = R.id.exercises_empty;
      TextView exercisesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (exercisesEmpty == null) {
        break missingId;
      }

      id = R.id.import_exercises_button;
      Button importExercisesButton = ViewBindings.findChildViewById(rootView, id);
      if (importExercisesButton == null) {
        break missingId;
      }

      return new ExercisesEmptyBinding((FrameLayout) rootView, createExercisesButton, exercisesEmpty,
          importExercisesButton);
    }
    // For instance, a missing import_exercises_button produces a NullPointerException whose
    // message ends with its resource name, id/import_exercises_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
