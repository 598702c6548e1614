/*
 * Binds the measurement screen: an input field, a heading, a history list and a save button, all
 * under a RelativeLayout root. inflate creates the tree, optionally adds it to a parent, and
 * delegates to bind. bind resolves the four children in declaration order and returns a binding
 * only if none is missing. Otherwise it throws a NullPointerException naming the first absent id.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class ActivityMeasurementBinding implements ViewBinding {
  /**
   * Held privately and handed out through getRoot; the four child views are public final fields
   * for direct use.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText measurement;

  @NonNull
  public final TextView measurementHead;

  @NonNull
  public final ListView measurementHistory;

  @NonNull
  public final Button saveMeasurement;

  private ActivityMeasurementBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText measurement, @NonNull TextView measurementHead,
      @NonNull ListView measurementHistory, @NonNull Button saveMeasurement) {
    this.rootView = rootView;
    this.measurement = measurement;
    this.measurementHead = measurementHead;
    this.measurementHistory = measurementHistory;
    this.saveMeasurement = saveMeasurement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the new root; a supplied parent
    // contributes layout params even when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_measurement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeasurementBinding bind(@NonNull View rootView) {
    int id;
    // A break from inside this block jumps past the return to the throw, with id still set to the
    // lookup that failed. For example, missing save_measurement leaves id at
    // R.id.save_measurement.
    missingId: {
      id = R.id.measurement;
      EditText measurement = ViewBindings.findChildViewById(rootView, id);
      if (measurement == null) {
        break missingId;
      }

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

      id = R.id.save_measurement;
      // Each variable is typed to the expected widget; a view of another type under this id fails
      // with a ClassCastException, not with the missing-view message.
      Button saveMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (saveMeasurement == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires a RelativeLayout root.
      return new ActivityMeasurementBinding((RelativeLayout) rootView, measurement, measurementHead,
          measurementHistory, saveMeasurement);
    }
    // getResourceName turns the numeric id into its resource name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
