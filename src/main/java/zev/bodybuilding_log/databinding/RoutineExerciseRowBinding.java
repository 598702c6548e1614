/*
 * Holds typed views for one row of the routine_exercise_row layout: the routineExerciseName and
 * savedComment text views, the routineExerciseComment EditText, three image buttons (commentSave,
 * exerciseDel and exerciseOrder), a superset checkbox and a superset icon. Each inflate call goes
 * through bind. bind finds the eight children in a fixed order and either builds the binding from
 * all of them or throws for the first one absent. A row inflated against a list parent without
 * attaching still gets that parent's layout params.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class RoutineExerciseRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton commentSave;

  @NonNull
  public final ImageButton exerciseDel;

  @NonNull
  public final ImageButton exerciseOrder;

  @NonNull
  public final EditText routineExerciseComment;

  @NonNull
  public final TextView routineExerciseName;

  /**
   * Typed as AppCompatCheckBox, and supersetIcon as AppCompatImageView. The views under those ids
   * must be those classes or subclasses at runtime, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox routineExerciseSuperset;

  @NonNull
  public final TextView savedComment;

  @NonNull
  public final AppCompatImageView supersetIcon;

  private RoutineExerciseRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton commentSave, @NonNull ImageButton exerciseDel,
      @NonNull ImageButton exerciseOrder, @NonNull EditText routineExerciseComment,
      @NonNull TextView routineExerciseName, @NonNull AppCompatCheckBox routineExerciseSuperset,
      @NonNull TextView savedComment, @NonNull AppCompatImageView supersetIcon) {
    this.rootView = rootView;
    this.commentSave = commentSave;
    this.exerciseDel = exerciseDel;
    this.exerciseOrder = exerciseOrder;
    this.routineExerciseComment = routineExerciseComment;
    this.routineExerciseName = routineExerciseName;
    this.routineExerciseSuperset = routineExerciseSuperset;
    this.savedComment = savedComment;
    this.supersetIcon = supersetIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutineExerciseRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_ attributes on the root element have no container to build
    // params from, so the row's own width and height settings are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutineExerciseRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens through addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.routine_exercise_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutineExerciseRowBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow field declaration order, not layout order. If comment_save and exercise_del
      // exist but exercise_order does not, the error names exercise_order.
      id = R.id.comment_save;
      ImageButton commentSave = ViewBindings.findChildViewById(rootView, id);
      if (commentSave == null) {
        break missingId;
      }

      id = R.id.exercise_del;
      ImageButton exerciseDel = ViewBindings.findChildViewById(rootView, id);
      if (exerciseDel == null) {
        break missingId;
      }

      id = R.id.exercise_order;
      ImageButton exerciseOrder = ViewBindings.findChildViewById(rootView, id);
      if (exerciseOrder == null) {
        break missingId;
      }

      id = R.id.routine_exercise_comment;
      EditText routineExerciseComment = ViewBindings.findChildViewById(rootView, id);
      if (routineExerciseComment == null) {
        break missingId;
      }

      id = R.id.routine_exercise_name;
      TextView routineExerciseName = ViewBindings.findChildViewById(rootView, id);
      if (routineExerciseName == null) {
        break missingId;
      }

      id = R.id.routine_exercise_superset;
      AppCompatCheckBox routineExerciseSuperset = ViewBindings.findChildViewById(rootView, id);
      if (routineExerciseSuperset == null) {
        break missingId;
      }

      id = R.id.saved_comment;
      TextView savedComment = ViewBindings.findChildViewById(rootView, id);
      if (savedComment == null) {
        break missingId;
      }

      id = R.id.superset_icon;
      AppCompatImageView supersetIcon = ViewBindings.findChildViewById(rootView, id);
      if (supersetIcon == null) {
        break missingId;
      }

      // The root cast runs only here, after all eight children are found; a non-LinearLayout root
      // throws ClassCastException.
      return new RoutineExerciseRowBinding((LinearLayout) rootView, commentSave, exerciseDel,
          exerciseOrder, routineExerciseComment, routineExerciseName, routineExerciseSuperset,
          savedComment, supersetIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
