/*
 * Wraps the graph layout, whose LinearLayout root is itself the graph container, so bind does no
 * child lookups and has no missing-id path.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zev.bodybuilding_log.R;

public final class GraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout graphContainer;

  private GraphBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout graphContainer) {
    this.rootView = rootView;
    this.graphContainer = graphContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Same inflate-then-bind path as the other bindings; with attachToParent true the parent must be
   * non-null.
   */
  @NonNull
  public static GraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphBinding bind(@NonNull View rootView) {
    // With no lookups to fail, the only error checked here is a null root, reported under the name
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // graphContainer and the private root refer to the same object; a root that is not a
    // LinearLayout throws ClassCastException here.
    LinearLayout graphContainer = (LinearLayout) rootView;

    return new GraphBinding((LinearLayout) rootView, graphContainer);
  }
}
