/*
 * Binds the routine selection screen, whose LinearLayout root must contain a toolbar and a
 * RecyclerView. inflate builds the tree, attaches it only on request, and hands it to bind. bind
 * finds the toolbar, then the list, and throws a NullPointerException naming whichever id it first
 * fails to find.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class ActivityRoutineSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final RecyclerView routines;

  private ActivityRoutineSelectBinding(@NonNull LinearLayout rootView, @NonNull Toolbar actionBar,
      @NonNull RecyclerView routines) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.routines = routines;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutineSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutineSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root itself is returned for binding; the parent, if given,
    // only provides layout params here.
    View root = inflater.inflate(R.layout.activity_routine_select, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutineSelectBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor and lands on the throw, with id left at the failed lookup; for
    // example, missing routines gives R.id.routines.
    missingId: {
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.routines;
      RecyclerView routines = ViewBindings.findChildViewById(rootView, id);
      if (routines == null) {
        break missingId;
      }

      // Requires the root element to be a LinearLayout; otherwise ClassCastException.
      return new ActivityRoutineSelectBinding((LinearLayout) rootView, actionBar, routines);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
