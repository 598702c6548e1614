/*
 * Holds typed references to the views of the body_part_list layout: a toolbar, a finish-training
 * button and a fragment container under a LinearLayout root. Callers either inflate the layout
 * with one of the two inflate methods or pass an already inflated view to bind. Both paths end in
 * bind, which looks up each required child once and fails at once if any of them is absent.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class BodyPartListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final Button finishTraining;

  @NonNull
  public final LinearLayout fragmentContainer;

  private BodyPartListBinding(@NonNull LinearLayout rootView, @NonNull Toolbar actionBar,
      @NonNull Button finishTraining, @NonNull LinearLayout fragmentContainer) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.finishTraining = finishTraining;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BodyPartListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BodyPartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but false lets the parent supply layout parameters, while
    // attaching happens separately below. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.body_part_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BodyPartListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so breaking out leaves id naming the first
    // missing view. The checks run in the order action_bar, finish_training, fragment_container.
    missingId: {
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.finish_training;
      Button finishTraining = ViewBindings.findChildViewById(rootView, id);
      if (finishTraining == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new BodyPartListBinding((LinearLayout) rootView, actionBar, finishTraining,
          fragmentContainer);
    }
    // For example, with finish_training absent, the message ends with that ID's resource name in
    // the package:type/entry form, that is, ending in id/finish_training.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
