/*
 * Binds one row of the row_measurement_history layout: a LinearLayout root with the
 * measurementDate and measurementSize text views. inflate passes the fresh view to bind, which
 * looks up the two ids in turn. A missing id throws a NullPointerException carrying the resource
 * name of the first one absent, and the private constructor is reached only when both exist.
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

public final class RowMeasurementHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView measurementDate;

  @NonNull
  public final TextView measurementSize;

  private RowMeasurementHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView measurementDate, @NonNull TextView measurementSize) {
    this.rootView = rootView;
    this.measurementDate = measurementDate;
    this.measurementSize = measurementSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMeasurementHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMeasurementHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching through addView below requires it to be
    // non-null.
    View root = inflater.inflate(R.layout.row_measurement_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMeasurementHistoryBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.measurement_date;
      TextView measurementDate = ViewBindings.findChildViewById(rootView, id);
      if (measurementDate == null) {
        break missingId;
      }

      // If measurement_date is present but measurement_size is not, id is R.id.measurement_size
      // when the block breaks, so the message names that id.
      id = R.id.measurement_size;
      TextView measurementSize = ViewBindings.findChildViewById(rootView, id);
      if (measurementSize == null) {
        break missingId;
      }

      return new RowMeasurementHistoryBinding((LinearLayout) rootView, measurementDate,
          measurementSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
