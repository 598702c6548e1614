/*
 * Binds the measurement_type_row layout, a LinearLayout root holding three TextViews under
 * last_measurement_left, last_measurement_right and measurement_type. The inflate overloads create
 * the row and call bind, which resolves the three children in order and either builds the holder
 * or throws naming the first absent id.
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

public final class MeasurementTypeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lastMeasurementLeft;

  @NonNull
  public final TextView lastMeasurementRight;

  @NonNull
  public final TextView measurementType;

  /**
   * Private, so each instance comes from bind with all three text views already confirmed
   * non-null.
   */
  private MeasurementTypeRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lastMeasurementLeft, @NonNull TextView lastMeasurementRight,
      @NonNull TextView measurementType) {
    this.rootView = rootView;
    this.lastMeasurementLeft = lastMeasurementLeft;
    this.lastMeasurementRight = lastMeasurementRight;
    this.measurementType = measurementType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasurementTypeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false lets the inflater size the row for that parent; the
   * row is added to parent only when attachToParent is true, which then requires a non-null
   * parent.
   */
  @NonNull
  public static MeasurementTypeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.measurement_type_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasurementTypeRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The left view is checked first, then the right, then measurement_type, so with the left
      // and right both absent the error names last_measurement_left.
      id = R.id.last_measurement_left;
      TextView lastMeasurementLeft = ViewBindings.findChildViewById(rootView, id);
      if (lastMeasurementLeft == null) {
        break missingId;
      }

      id = R.id.last_measurement_right;
      TextView lastMeasurementRight = ViewBindings.findChildViewById(rootView, id);
      if (lastMeasurementRight == null) {
        break missingId;
      }

      id = R.id.measurement_type;
      TextView measurementType = ViewBindings.findChildViewById(rootView, id);
      if (measurementType == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new MeasurementTypeRowBinding((LinearLayout) rootView, lastMeasurementLeft,
          lastMeasurementRight, measurementType);
    }
    // id holds the value of the lookup that found nothing, and getResourceName turns it into the
    // name used in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
