/*
 * Gives the history screen direct, typed references to its toolbar, three container rows, the
 * summary texts and the training results text, so callers need no findViewById. inflate turns the
 * layout resource into a view tree and hands its root to bind. bind looks up each required child
 * by id in a fixed order and builds the instance only when every one is found. If any child is
 * missing, bind throws a NullPointerException naming the first id not found, so a layout edit that
 * drops or renames a view fails at bind time.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class ActivityHistoryBinding implements ViewBinding {
  /**
   * Only the root is private; getRoot returns it as a RelativeLayout, a type that bind's cast
   * guarantees.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final LinearLayout containerIntensity;

  @NonNull
  public final LinearLayout containerTime;

  @NonNull
  public final LinearLayout containerWeight;

  @NonNull
  public final TextView summaryIntensity;

  @NonNull
  public final LinearLayout summaryRows;

  @NonNull
  public final TextView summaryTime;

  @NonNull
  public final TextView summaryWeight;

  @NonNull
  public final TextView trainingResults;

  private ActivityHistoryBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar actionBar,
      @NonNull LinearLayout containerIntensity, @NonNull LinearLayout containerTime,
      @NonNull LinearLayout containerWeight, @NonNull TextView summaryIntensity,
      @NonNull LinearLayout summaryRows, @NonNull TextView summaryTime,
      @NonNull TextView summaryWeight, @NonNull TextView trainingResults) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.containerIntensity = containerIntensity;
    this.containerTime = containerTime;
    this.containerWeight = containerWeight;
    this.summaryIntensity = summaryIntensity;
    this.summaryRows = summaryRows;
    this.summaryTime = summaryTime;
    this.summaryWeight = summaryWeight;
    this.trainingResults = trainingResults;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root rather than the parent. A given
    // parent still supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup failed. For example, a layout without summary_time leaves id at R.id.summary_time,
    // and the message names that resource.
    int id;
    // Each failed lookup breaks out of this block, which skips the constructor and falls through
    // to the throw. Reaching the return means all nine children were found.
    missingId: {
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.container_intensity;
      LinearLayout containerIntensity = ViewBindings.findChildViewById(rootView, id);
      if (containerIntensity == null) {
        break missingId;
      }

      id = R.id.container_time;
      LinearLayout containerTime = ViewBindings.findChildViewById(rootView, id);
      if (containerTime == null) {
        break missingId;
      }

      id = R.id.container_weight;
      LinearLayout containerWeight = ViewBindings.findChildViewById(rootView, id);
      if (containerWeight == null) {
        break missingId;
      }

      id = R.id.summary_intensity;
      TextView summaryIntensity = ViewBindings.findChildViewById(rootView, id);
      if (summaryIntensity == null) {
        break missingId;
      }

      id = R.id.summary_rows;
      LinearLayout summaryRows = ViewBindings.findChildViewById(rootView, id);
      if (summaryRows == null) {
        break missingId;
      }

      id = R.id.summary_time;
      TextView summaryTime = ViewBindings.findChildViewById(rootView, id);
      if (summaryTime == null) {
        break missingId;
      }

      id = R.id.summary_weight;
      TextView summaryWeight = ViewBindings.findChildViewById(rootView, id);
      if (summaryWeight == null) {
        break missingId;
      }

      id = R.id.training_results;
      TextView trainingResults = ViewBindings.findChildViewById(rootView, id);
      if (trainingResults == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // fails here with a ClassCastException.
      return new ActivityHistoryBinding((RelativeLayout) rootView, actionBar, containerIntensity,
          containerTime, containerWeight, summaryIntensity, summaryRows, summaryTime, summaryWeight,
          trainingResults);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form of the
    // missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
