/*
 * Binds one session exercise row, holding its delete and reorder buttons, the exercise name text
 * and the superset icon as typed final fields. Either inflate overload builds the view and hands
 * it to bind, which resolves the four children by id in a fixed order and stops at the first one
 * that is absent. Callers then reach the views through the fields, and through getRoot for the
 * LinearLayout itself.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class SessionExerciseRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton exerciseDel;

  @NonNull
  public final ImageButton exerciseOrder;

  @NonNull
  public final TextView routineExerciseName;

  @NonNull
  public final AppCompatImageView supersetIcon;

  private SessionExerciseRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton exerciseDel, @NonNull ImageButton exerciseOrder,
      @NonNull TextView routineExerciseName, @NonNull AppCompatImageView supersetIcon) {
    this.rootView = rootView;
    this.exerciseDel = exerciseDel;
    this.exerciseOrder = exerciseOrder;
    this.routineExerciseName = routineExerciseName;
    this.supersetIcon = supersetIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionExerciseRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionExerciseRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is added to explicitly below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.session_exercise_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionExerciseRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    // Lookups run delete, reorder, name, icon; if several ids are absent, only the earliest in
    // this order is reported.
    missingId: {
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

      id = R.id.routine_exercise_name;
      TextView routineExerciseName = ViewBindings.findChildViewById(rootView, id);
      if (routineExerciseName == null) {
        break missingId;
      }

      id = R.id.superset_icon;
      AppCompatImageView supersetIcon = ViewBindings.findChildViewById(rootView, id);
      if (supersetIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type fails here with
      // ClassCastException.
      return new SessionExerciseRowBinding((LinearLayout) rootView, exerciseDel, exerciseOrder,
          routineExerciseName, supersetIcon);
    }
    // id still holds the value that failed, and its resource name is put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
