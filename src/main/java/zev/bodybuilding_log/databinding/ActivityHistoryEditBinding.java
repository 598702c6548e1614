/*
 * Gives the history edit screen typed access to its toolbar, the date EditText and a container
 * LinearLayout, all three required. bind checks them in the order action_bar, history_date,
 * history_edit_container and stops at the first one missing, putting that id's resource name in a
 * NullPointerException. Only when all three are present does it wrap them around the LinearLayout
 * root.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class ActivityHistoryEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final EditText historyDate;

  @NonNull
  public final LinearLayout historyEditContainer;

  private ActivityHistoryEditBinding(@NonNull LinearLayout rootView, @NonNull Toolbar actionBar,
      @NonNull EditText historyDate, @NonNull LinearLayout historyEditContainer) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.historyDate = historyDate;
    this.historyEditContainer = historyEditContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Suited to whole-screen content: there is no parent, so the caller attaches getRoot() itself.
   */
  @NonNull
  public static ActivityHistoryEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_history_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryEditBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the throw after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.history_date;
      // The lookup is generic, so a view with this id that is not an EditText fails with a
      // ClassCastException at this assignment rather than with the missing-view error.
      EditText historyDate = ViewBindings.findChildViewById(rootView, id);
      if (historyDate == null) {
        break missingId;
      }

      id = R.id.history_edit_container;
      LinearLayout historyEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyEditContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityHistoryEditBinding((LinearLayout) rootView, actionBar, historyDate,
          historyEditContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
