/*
 * Wraps one inflated routine row and keeps typed references to its four children: a flexbox of
 * body parts and text views for the exercise count, last training and name. Both inflate overloads
 * end in bind, which looks each child up by id once and stores it in a final field, so callers
 * read the fields instead of searching the view tree again. The root of the layout must be a
 * LinearLayout that contains all four ids, otherwise bind throws.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import zev.bodybuilding_log.R;

public final class RowRoutineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout routineBodyParts;

  @NonNull
  public final TextView routineExerciseCount;

  @NonNull
  public final TextView routineLastTraining;

  @NonNull
  public final TextView routineName;

  private RowRoutineBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout routineBodyParts, @NonNull TextView routineExerciseCount,
      @NonNull TextView routineLastTraining, @NonNull TextView routineName) {
    this.rootView = rootView;
    this.routineBodyParts = routineBodyParts;
    this.routineExerciseCount = routineExerciseCount;
    this.routineLastTraining = routineLastTraining;
    this.routineName = routineName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRoutineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRoutineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater give the root layout params from that
    // parent; attaching happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_routine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRoutineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.routine_body_parts;
      FlexboxLayout routineBodyParts = ViewBindings.findChildViewById(rootView, id);
      if (routineBodyParts == null) {
        break missingId;
      }

      id = R.id.routine_exercise_count;
      TextView routineExerciseCount = ViewBindings.findChildViewById(rootView, id);
      if (routineExerciseCount == null) {
        break missingId;
      }

      id = R.id.routine_last_training;
      TextView routineLastTraining = ViewBindings.findChildViewById(rootView, id);
      if (routineLastTraining == null) {
        break missingId;
      }

      id = R.id.routine_name;
      TextView routineName = ViewBindings.findChildViewById(rootView, id);
      if (routineName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even when
      // all four children were found.
      return new RowRoutineBinding((LinearLayout) rootView, routineBodyParts, routineExerciseCount,
          routineLastTraining, routineName);
    }
    // Reached only through a break, so id holds the first id that was not found; getResourceName
    // turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
