/*
 * Binds the fragment_exercise_recycle_view layout by resolving five children of a LinearLayout
 * root: an ImageButton, a TextView, a RecyclerView, an EditText and a LinearLayout. inflate builds
 * the tree and defers to bind, which stops at the first absent id and otherwise returns an
 * instance whose fields never change.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

/**
 * Holds only final view references and no other state, so an instance stays tied to the one root
 * it was built from.
 */
public final class FragmentExerciseRecycleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addExercise;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final RecyclerView exercises;

  @NonNull
  public final EditText newExercise;

  @NonNull
  public final LinearLayout newExerciseContainer;

  /**
   * Reachable only from bind, which guarantees all five children were found before this runs.
   */
  private FragmentExerciseRecycleViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addExercise, @NonNull TextView emptyList,
      @NonNull RecyclerView exercises, @NonNull EditText newExercise,
      @NonNull LinearLayout newExerciseContainer) {
    this.rootView = rootView;
    this.addExercise = addExercise;
    this.emptyList = emptyList;
    this.exercises = exercises;
    this.newExercise = newExercise;
    this.newExerciseContainer = newExerciseContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExerciseRecycleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches manually when asked; with attachToParent true, parent must not
   * be null.
   */
  @NonNull
  public static FragmentExerciseRecycleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_exercise_recycle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseRecycleViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order fixes which name the error reports: if add_exercise and exercises are
      // both absent, add_exercise is named because it is checked first.
      id = R.id.add_exercise;
      ImageButton addExercise = ViewBindings.findChildViewById(rootView, id);
      if (addExercise == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.exercises;
      RecyclerView exercises = ViewBindings.findChildViewById(rootView, id);
      if (exercises == null) {
        break missingId;
      }

      id = R.id.new_exercise;
      EditText newExercise = ViewBindings.findChildViewById(rootView, id);
      if (newExercise == null) {
        break missingId;
      }

      id = R.id.new_exercise_container;
      LinearLayout newExerciseContainer = ViewBindings.findChildViewById(rootView, id);
      if (newExerciseContainer == null) {
        break missingId;
      }

      // Each lookup has passed by now; the root must still be a LinearLayout for the cast to
      // succeed.
      return new FragmentExerciseRecycleViewBinding((LinearLayout) rootView, addExercise, emptyList,
          exercises, newExercise, newExerciseContainer);
    }
    // id still holds the value of the lookup that failed, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
