/*
 * Binds the exercise_row layout: a LinearLayout holding a select checkbox, an editable name field,
 * a static name text, and save and delete image buttons. The row can be created through inflate,
 * or an existing row view can be passed to bind. Either way, bind resolves all five children in a
 * single pass, so holders of the binding reach each view through a field instead of repeated
 * lookups. A row missing any one of them is rejected with an exception naming the first missing
 * view.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class ExerciseRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton exerciseDel;

  @NonNull
  public final EditText exerciseName;

  @NonNull
  public final TextView exerciseNameStatic;

  @NonNull
  public final ImageButton exerciseSave;

  @NonNull
  public final CheckBox exerciseSelect;

  private ExerciseRowBinding(@NonNull LinearLayout rootView, @NonNull ImageButton exerciseDel,
      @NonNull EditText exerciseName, @NonNull TextView exerciseNameStatic,
      @NonNull ImageButton exerciseSave, @NonNull CheckBox exerciseSelect) {
    this.rootView = rootView;
    this.exerciseDel = exerciseDel;
    this.exerciseName = exerciseName;
    this.exerciseNameStatic = exerciseNameStatic;
    this.exerciseSave = exerciseSave;
    this.exerciseSelect = exerciseSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the row is inflated with no parent and its root layout_ attributes
    // are not resolved. The caller must attach the row itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still given to the inflater, so the row's layout parameters come from it.
    // Attaching is left to the addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.exercise_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The five lookups run del, name, name_static, save, select. id is set before each, so a break
    // leaves it naming the missing view, and the lookups after it are never made.
    missingId: {
      id = R.id.exercise_del;
      ImageButton exerciseDel = ViewBindings.findChildViewById(rootView, id);
      if (exerciseDel == null) {
        break missingId;
      }

      id = R.id.exercise_name;
      EditText exerciseName = ViewBindings.findChildViewById(rootView, id);
      if (exerciseName == null) {
        break missingId;
      }

      id = R.id.exercise_name_static;
      TextView exerciseNameStatic = ViewBindings.findChildViewById(rootView, id);
      if (exerciseNameStatic == null) {
        break missingId;
      }

      id = R.id.exercise_save;
      ImageButton exerciseSave = ViewBindings.findChildViewById(rootView, id);
      if (exerciseSave == null) {
        break missingId;
      }

      id = R.id.exercise_select;
      CheckBox exerciseSelect = ViewBindings.findChildViewById(rootView, id);
      if (exerciseSelect == null) {
        break missingId;
      }

      // Only reached when all five children are found. A root that is not a LinearLayout fails the
      // cast with ClassCastException.
      return new ExerciseRowBinding((LinearLayout) rootView, exerciseDel, exerciseName,
          exerciseNameStatic, exerciseSave, exerciseSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
