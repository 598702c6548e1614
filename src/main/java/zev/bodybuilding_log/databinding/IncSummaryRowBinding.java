/*
 * Binds the inc_summary_row layout: the LinearLayout root doubles as summaryContainer, and an
 * ImageView and a TextView are looked up beneath it. The two inflate overloads and bind follow the
 * same path, ending in a holder with three view fields plus the root.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class IncSummaryRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout summaryContainer;

  @NonNull
  public final ImageView summaryImg;

  @NonNull
  public final TextView summaryTxt;

  private IncSummaryRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout summaryContainer, @NonNull ImageView summaryImg,
      @NonNull TextView summaryTxt) {
    this.rootView = rootView;
    this.summaryContainer = summaryContainer;
    this.summaryImg = summaryImg;
    this.summaryTxt = summaryTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncSummaryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root by hand when attachToParent is true, which
   * needs a non-null parent.
   */
  @NonNull
  public static IncSummaryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inc_summary_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncSummaryRowBinding bind(@NonNull View rootView) {
    // The root layout itself is the summary container.
    LinearLayout summaryContainer = (LinearLayout) rootView;

    // The cast above runs before any lookup, so a root of the wrong class fails with
    // ClassCastException even when both children exist.
    int id;
    missingId: {
      // summary_img is checked before summary_txt, so it is the one named when both are absent.
      id = R.id.summary_img;
      ImageView summaryImg = ViewBindings.findChildViewById(rootView, id);
      if (summaryImg == null) {
        break missingId;
      }

      id = R.id.summary_txt;
      TextView summaryTxt = ViewBindings.findChildViewById(rootView, id);
      if (summaryTxt == null) {
        break missingId;
      }

      // rootView and summaryContainer are passed as the same object, so getRoot and
      // summaryContainer return one view.
      return new IncSummaryRowBinding((LinearLayout) rootView, summaryContainer, summaryImg,
          summaryTxt);
    }
    // id holds the value of the lookup that failed, and getResourceName turns it into the name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
