/*
 * Binds one row of the row_paired_measurement_history layout, which holds a date view and two size
 * views, measurementSizeLeft and measurementSizeRight, under a LinearLayout root. inflate feeds
 * the new view to bind. bind looks up the date, then the left view, then the right view, and stops
 * at the first one missing with a NullPointerException that names it. The lookups search only the
 * root passed in, so an id name that also appears in another layout does not interfere.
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

public final class RowPairedMeasurementHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView measurementDate;

  @NonNull
  public final TextView measurementSizeLeft;

  @NonNull
  public final TextView measurementSizeRight;

  private RowPairedMeasurementHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView measurementDate, @NonNull TextView measurementSizeLeft,
      @NonNull TextView measurementSizeRight) {
    this.rootView = rootView;
    this.measurementDate = measurementDate;
    this.measurementSizeLeft = measurementSizeLeft;
    this.measurementSizeRight = measurementSizeRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPairedMeasurementHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPairedMeasurementHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params here. Attaching is done by addView below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_paired_measurement_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPairedMeasurementHistoryBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.measurement_date;
      TextView measurementDate = ViewBindings.findChildViewById(rootView, id);
      if (measurementDate == null) {
        break missingId;
      }

      id = R.id.measurement_size_left;
      TextView measurementSizeLeft = ViewBindings.findChildViewById(rootView, id);
      if (measurementSizeLeft == null) {
        break missingId;
      }

      // If the date and left views resolve but the right one does not, id is
      // R.id.measurement_size_right at the break, and the error names it.
      id = R.id.measurement_size_right;
      TextView measurementSizeRight = ViewBindings.findChildViewById(rootView, id);
      if (measurementSizeRight == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, after all three lookups, so a missing view is reported
      // before a wrong root type.
      return new RowPairedMeasurementHistoryBinding((LinearLayout) rootView, measurementDate,
          measurementSizeLeft, measurementSizeRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
