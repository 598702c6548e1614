/*
 * Binds a LinearLayout root holding one required ListView under the measurement_types id. inflate
 * creates the tree and calls bind, which either wraps both views or throws a NullPointerException
 * naming the id when the list is missing.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class ActivityMeasurementTypesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView measurementTypes;

  private ActivityMeasurementTypesBinding(@NonNull LinearLayout rootView,
      @NonNull ListView measurementTypes) {
    this.rootView = rootView;
    this.measurementTypes = measurementTypes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeasurementTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasurementTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the root view, not the parent, comes back and can be bound.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_measurement_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeasurementTypesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.measurement_types;
      // The search covers descendants of rootView only, and the result is cast to ListView at this
      // assignment.
      ListView measurementTypes = ViewBindings.findChildViewById(rootView, id);
      if (measurementTypes == null) {
        break missingId;
      }

      // The cast succeeds only if the layout root is a LinearLayout.
      return new ActivityMeasurementTypesBinding((LinearLayout) rootView, measurementTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
