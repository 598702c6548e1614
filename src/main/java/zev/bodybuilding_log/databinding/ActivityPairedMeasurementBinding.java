/*
 * Binds the paired measurement screen, which has a heading, a history list, an input row with left
 * and right fields and their labels, and a save button under a RelativeLayout root. inflate
 * creates the tree and passes it to bind. bind looks up all eight children in a fixed order and
 * constructs the binding only when every lookup succeeds. At the first missing view it leaves the
 * labeled block and throws a NullPointerException naming that view's id.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class ActivityPairedMeasurementBinding implements ViewBinding {
  /**
   * Private, with access only through getRoot; every child is a public final field set once in the
   * constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView measurementHead;

  @NonNull
  public final ListView measurementHistory;

  @NonNull
  public final LinearLayout measurementInputs;

  @NonNull
  public final EditText measurementLeft;

  @NonNull
  public final TextView measurementLeftLabel;

  @NonNull
  public final EditText measurementRight;

  @NonNull
  public final TextView measurementRightLabel;

  @NonNull
  public final Button saveMeasurement;

  /**
   * Private, so instances come only from bind, which guarantees that all nine references are
   * non-null.
   */
  private ActivityPairedMeasurementBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView measurementHead, @NonNull ListView measurementHistory,
      @NonNull LinearLayout measurementInputs, @NonNull EditText measurementLeft,
      @NonNull TextView measurementLeftLabel, @NonNull EditText measurementRight,
      @NonNull TextView measurementRightLabel, @NonNull Button saveMeasurement) {
    this.rootView = rootView;
    this.measurementHead = measurementHead;
    this.measurementHistory = measurementHistory;
    this.measurementInputs = measurementInputs;
    this.measurementLeft = measurementLeft;
    this.measurementLeftLabel = measurementLeftLabel;
    this.measurementRight = measurementRight;
    this.measurementRightLabel = measurementRightLabel;
    this.saveMeasurement = saveMeasurement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the root receives no layout params from a
   * container.
   */
  @NonNull
  public static ActivityPairedMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairedMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view equal to the layout root, which bind needs. A
    // non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_paired_measurement, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairedMeasurementBinding bind(@NonNull View rootView) {
    // id is kept outside the block so that, after a break, it names the lookup that failed. For
    // example, with measurement_right absent, id equals R.id.measurement_right at the throw.
    int id;
    // Breaking out of this labeled block is the only path to the throw below; falling through to
    // the return means all eight lookups succeeded.
    missingId: {
      id = R.id.measurement_head;
      TextView measurementHead = ViewBindings.findChildViewById(rootView, id);
      if (measurementHead == null) {
        break missingId;
      }

      id = R.id.measurement_history;
      ListView measurementHistory = ViewBindings.findChildViewById(rootView, id);
      if (measurementHistory == null) {
        break missingId;
      }

      id = R.id.measurement_inputs;
      LinearLayout measurementInputs = ViewBindings.findChildViewById(rootView, id);
      if (measurementInputs == null) {
        break missingId;
      }

      id = R.id.measurement_left;
      // The generic lookup casts on assignment, so a view with this id of a type other than
      // EditText fails with a ClassCastException.
      EditText measurementLeft = ViewBindings.findChildViewById(rootView, id);
      if (measurementLeft == null) {
        break missingId;
      }

      id = R.id.measurement_left_label;
      TextView measurementLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (measurementLeftLabel == null) {
        break missingId;
      }

      id = R.id.measurement_right;
      EditText measurementRight = ViewBindings.findChildViewById(rootView, id);
      if (measurementRight == null) {
        break missingId;
      }

      id = R.id.measurement_right_label;
      TextView measurementRightLabel = ViewBindings.findChildViewById(rootView, id);
      if (measurementRightLabel == null) {
        break missingId;
      }

      id = R.id.save_measurement;
      Button saveMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (saveMeasurement == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, otherwise this cast throws.
      return new ActivityPairedMeasurementBinding((RelativeLayout) rootView, measurementHead,
          measurementHistory, measurementInputs, measurementLeft, measurementLeftLabel,
          measurementRight, measurementRightLabel, saveMeasurement);
    }
    // Resolves the failing numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
