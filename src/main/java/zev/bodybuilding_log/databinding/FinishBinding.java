/*
 * Holds typed references to the views of the finish layout, so callers reach each one without
 * repeated id lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an existing root straight to bind. bind resolves fourteen
 * child views in a fixed order and then builds the holder, and getRoot hands back the
 * RelativeLayout that was bound. Every field is final and set once in the private constructor, so
 * instances come only from bind.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import zev.bodybuilding_log.R;

public final class FinishBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; typed as RelativeLayout because bind casts the
   * root to that class before building the holder.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout allTimeRecords;

  @NonNull
  public final LinearLayout containerIntensity;

  @NonNull
  public final LinearLayout containerTime;

  @NonNull
  public final LinearLayout containerWeight;

  @NonNull
  public final LinearLayout periodRecords;

  @NonNull
  public final TextView periodRecordsLabel;

  @NonNull
  public final Button saveDynamic;

  @NonNull
  public final TextView summaryIntensity;

  @NonNull
  public final LinearLayout summaryRows;

  @NonNull
  public final TextView summaryTime;

  @NonNull
  public final TextView summaryWeight;

  /**
   * Private, so bind is the single entry point and every field is known to be non-null once an
   * instance exists.
   */
  private FinishBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar actionBar,
      @NonNull LinearLayout adContainer, @NonNull AdView adView,
      @NonNull LinearLayout allTimeRecords, @NonNull LinearLayout containerIntensity,
      @NonNull LinearLayout containerTime, @NonNull LinearLayout containerWeight,
      @NonNull LinearLayout periodRecords, @NonNull TextView periodRecordsLabel,
      @NonNull Button saveDynamic, @NonNull TextView summaryIntensity,
      @NonNull LinearLayout summaryRows, @NonNull TextView summaryTime,
      @NonNull TextView summaryWeight) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.adContainer = adContainer;
    this.adView = adView;
    this.allTimeRecords = allTimeRecords;
    this.containerIntensity = containerIntensity;
    this.containerTime = containerTime;
    this.containerWeight = containerWeight;
    this.periodRecords = periodRecords;
    this.periodRecordsLabel = periodRecordsLabel;
    this.saveDynamic = saveDynamic;
    this.summaryIntensity = summaryIntensity;
    this.summaryRows = summaryRows;
    this.summaryTime = summaryTime;
    this.summaryWeight = summaryWeight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a standalone root: with no parent the inflater has nothing to derive layout
   * params from, and nothing is attached.
   */
  @NonNull
  public static FinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and attaches by hand afterwards; passing parent still
   * lets the inflater build layout params that fit that parent. When attachToParent is true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required child is looked up by id with ViewBindings.findChildViewById, which searches
   * below the root rather than the root itself; the first lookup that finds nothing leaves the
   * labeled block with that id still held.
   */
  @NonNull
  public static FinishBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, after a break, it names the view that was
      // just missing rather than an earlier one.
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.ad_container;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_view;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.all_time_records;
      LinearLayout allTimeRecords = ViewBindings.findChildViewById(rootView, id);
      if (allTimeRecords == null) {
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

      id = R.id.period_records;
      LinearLayout periodRecords = ViewBindings.findChildViewById(rootView, id);
      if (periodRecords == null) {
        break missingId;
      }

      id = R.id.period_records_label;
      TextView periodRecordsLabel = ViewBindings.findChildViewById(rootView, id);
      if (periodRecordsLabel == null) {
        break missingId;
      }

      id = R.id.save_dynamic;
      Button saveDynamic = ViewBindings.findChildViewById(rootView, id);
      if (saveDynamic == null) {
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

      // Reached only when all fourteen lookups succeed; the cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new FinishBinding((RelativeLayout) rootView, actionBar, adContainer, adView,
          allTimeRecords, containerIntensity, containerTime, containerWeight, periodRecords,
          periodRecordsLabel, saveDynamic, summaryIntensity, summaryRows, summaryTime, summaryWeight);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing ad_view,
    // for example, is reported by that name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so code that wants to catch a missing view
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
