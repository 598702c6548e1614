/*
 * Binds the routine_edit layout's EditText name and CheckBox reuseRest under a LinearLayout root.
 * inflate hands the new view to bind, which looks up name and then reuse_rest, and throws a
 * NullPointerException naming whichever one is missing first.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class RoutineEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText name;

  /**
   * The view under reuse_rest must be a CheckBox or a subclass; another type throws
   * ClassCastException in bind.
   */
  @NonNull
  public final CheckBox reuseRest;

  private RoutineEditBinding(@NonNull LinearLayout rootView, @NonNull EditText name,
      @NonNull CheckBox reuseRest) {
    this.rootView = rootView;
    this.name = name;
    this.reuseRest = reuseRest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutineEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutineEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only lends layout params. Attaching needs a
    // non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.routine_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutineEditBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.reuse_rest;
      CheckBox reuseRest = ViewBindings.findChildViewById(rootView, id);
      if (reuseRest == null) {
        break missingId;
      }

      // Reached only when both lookups return non-null; the constructor then stores them together
      // with the cast root.
      return new RoutineEditBinding((LinearLayout) rootView, name, reuseRest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
