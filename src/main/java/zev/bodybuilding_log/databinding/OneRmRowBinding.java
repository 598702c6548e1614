/*
 * Holds typed references to the three text views of the one_rm_row layout so a caller can fill a
 * row without repeated id lookups. Both inflate overloads end in bind, which finds each child by
 * id, stops at the first absent one, and otherwise passes all of them to the private constructor.
 * bind is the only place an instance is created, and getRoot returns the LinearLayout root.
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

import zev.bodybuilding_log.R;

public final class OneRmRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView historyDate;

  @NonNull
  public final TextView historyWeightReps;

  @NonNull
  public final TextView oneRm;

  private OneRmRowBinding(@NonNull LinearLayout rootView, @NonNull TextView historyDate,
      @NonNull TextView historyWeightReps, @NonNull TextView oneRm) {
    this.rootView = rootView;
    this.historyDate = historyDate;
    this.historyWeightReps = historyWeightReps;
    this.oneRm = oneRm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneRmRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneRmRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent only as a source of layout params. Attaching is done by hand
    // below, so parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.one_rm_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneRmRowBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.history_date;
      TextView historyDate = ViewBindings.findChildViewById(rootView, id);
      if (historyDate == null) {
        break missingId;
      }

      // If history_date resolves but history_weight_reps does not, id still holds
      // R.id.history_weight_reps at the break, so the error names that view.
      id = R.id.history_weight_reps;
      TextView historyWeightReps = ViewBindings.findChildViewById(rootView, id);
      if (historyWeightReps == null) {
        break missingId;
      }

      id = R.id.one_rm;
      TextView oneRm = ViewBindings.findChildViewById(rootView, id);
      if (oneRm == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; this cast runs only after all
      // three lookups succeed.
      return new OneRmRowBinding((LinearLayout) rootView, historyDate, historyWeightReps, oneRm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
