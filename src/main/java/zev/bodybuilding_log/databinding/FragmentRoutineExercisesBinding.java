/*
 * Binds the fragment_routine_exercises layout, a LinearLayout root holding a TextView under
 * empty_list and a RecyclerView under exercises. The inflate overloads create the tree and call
 * bind, which resolves both children in order and throws naming the first one it cannot find.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class FragmentRoutineExercisesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final RecyclerView exercises;

  private FragmentRoutineExercisesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyList, @NonNull RecyclerView exercises) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.exercises = exercises;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoutineExercisesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false lets the inflater size the root for that parent, while
   * attachment is done by hand only when attachToParent is true.
   */
  @NonNull
  public static FragmentRoutineExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_routine_exercises, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoutineExercisesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // empty_list is checked before exercises, so it is the one named when both are absent.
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

      // Reached only after both lookups succeed; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentRoutineExercisesBinding((LinearLayout) rootView, emptyList, exercises);
    }
    // Converts the failing id to its resource name so the thrown message points at the absent
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
