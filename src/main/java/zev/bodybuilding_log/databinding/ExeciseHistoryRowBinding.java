/*
 * Binds one row of the execise_history_row layout, a LinearLayout root holding two LinearLayouts
 * (difficulty and history header), six text views and a superset icon. The text views cover date,
 * notes, set, volume, weight-and-reps and rest-after. inflate creates the views and hands the root
 * to bind, which can also be called on a row view that already exists. bind looks up the nine
 * children in one pass and either returns them together or throws, naming the first one missing.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class ExeciseHistoryRowBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same LinearLayout that was
   * passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout difficulty;

  @NonNull
  public final TextView historyDate;

  @NonNull
  public final LinearLayout historyHeader;

  @NonNull
  public final TextView historyNotes;

  @NonNull
  public final TextView historySet;

  @NonNull
  public final TextView historyVolume;

  @NonNull
  public final TextView historyWeightReps;

  @NonNull
  public final TextView restAfter;

  @NonNull
  public final AppCompatImageView supersetIcon;

  private ExeciseHistoryRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout difficulty, @NonNull TextView historyDate,
      @NonNull LinearLayout historyHeader, @NonNull TextView historyNotes,
      @NonNull TextView historySet, @NonNull TextView historyVolume,
      @NonNull TextView historyWeightReps, @NonNull TextView restAfter,
      @NonNull AppCompatImageView supersetIcon) {
    this.rootView = rootView;
    this.difficulty = difficulty;
    this.historyDate = historyDate;
    this.historyHeader = historyHeader;
    this.historyNotes = historyNotes;
    this.historySet = historySet;
    this.historyVolume = historyVolume;
    this.historyWeightReps = historyWeightReps;
    this.restAfter = restAfter;
    this.supersetIcon = supersetIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExeciseHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created detached, and the inflater does not apply the layout_
    // attributes on its root element against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExeciseHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the real parent but with attach set to false resolves layout parameters from
    // that parent, and the optional addView then attaches the row. A null parent with
    // attachToParent true fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.execise_history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExeciseHistoryRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The nine lookups go in the order the fields are declared. id is overwritten before each
    // search, so after a break it still names the view that was not found.
    missingId: {
      id = R.id.difficulty;
      LinearLayout difficulty = ViewBindings.findChildViewById(rootView, id);
      if (difficulty == null) {
        break missingId;
      }

      id = R.id.history_date;
      TextView historyDate = ViewBindings.findChildViewById(rootView, id);
      if (historyDate == null) {
        break missingId;
      }

      id = R.id.history_header;
      LinearLayout historyHeader = ViewBindings.findChildViewById(rootView, id);
      if (historyHeader == null) {
        break missingId;
      }

      id = R.id.history_notes;
      TextView historyNotes = ViewBindings.findChildViewById(rootView, id);
      if (historyNotes == null) {
        break missingId;
      }

      id = R.id.history_set;
      TextView historySet = ViewBindings.findChildViewById(rootView, id);
      if (historySet == null) {
        break missingId;
      }

      id = R.id.history_volume;
      TextView historyVolume = ViewBindings.findChildViewById(rootView, id);
      if (historyVolume == null) {
        break missingId;
      }

      id = R.id.history_weight_reps;
      TextView historyWeightReps = ViewBindings.findChildViewById(rootView, id);
      if (historyWeightReps == null) {
        break missingId;
      }

      id = R.id.rest_after;
      TextView restAfter = ViewBindings.findChildViewById(rootView, id);
      if (restAfter == null) {
        break missingId;
      }

      id = R.id.superset_icon;
      AppCompatImageView supersetIcon = ViewBindings.findChildViewById(rootView, id);
      if (supersetIcon == null) {
        break missingId;
      }

      // Reached only when all nine references are non-null, which is what lets the fields be
      // marked NonNull. A root that is not a LinearLayout fails the cast with ClassCastException.
      return new ExeciseHistoryRowBinding((LinearLayout) rootView, difficulty, historyDate,
          historyHeader, historyNotes, historySet, historyVolume, historyWeightReps, restAfter,
          supersetIcon);
    }
    // getResourceName turns the numeric ID into its package:id/name string. For example, a missing
    // superset_icon gives a message ending in id/superset_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
