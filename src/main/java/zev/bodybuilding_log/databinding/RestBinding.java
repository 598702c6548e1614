/*
 * Gives typed access to nine views of the rest layout: a Toolbar, an AdView from the Google Mobile
 * Ads library, a Button, a ListView, four TextViews and a LinearLayout. Both inflate overloads end
 * in bind, which checks each id in field declaration order and stops at the first miss with a
 * NullPointerException naming it. The root LinearLayout is exposed twice, through getRoot and
 * through restLayout.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import zev.bodybuilding_log.R;

public final class RestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  /**
   * The view under ad_view must be an AdView, or the implicit cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView bestOnerm;

  @NonNull
  public final Button button1;

  @NonNull
  public final TextView nextExercise;

  @NonNull
  public final ListView restHistory;

  /**
   * Not a separate child: it holds the same object as rootView.
   */
  @NonNull
  public final LinearLayout restLayout;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView timerTotal;

  private RestBinding(@NonNull LinearLayout rootView, @NonNull Toolbar actionBar,
      @NonNull AdView adView, @NonNull TextView bestOnerm, @NonNull Button button1,
      @NonNull TextView nextExercise, @NonNull ListView restHistory,
      @NonNull LinearLayout restLayout, @NonNull TextView timer, @NonNull TextView timerTotal) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.adView = adView;
    this.bestOnerm = bestOnerm;
    this.button1 = button1;
    this.nextExercise = nextExercise;
    this.restHistory = restHistory;
    this.restLayout = restLayout;
    this.timer = timer;
    this.timerTotal = timerTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.ad_view;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.best_onerm;
      TextView bestOnerm = ViewBindings.findChildViewById(rootView, id);
      if (bestOnerm == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.next_exercise;
      TextView nextExercise = ViewBindings.findChildViewById(rootView, id);
      if (nextExercise == null) {
        break missingId;
      }

      id = R.id.rest_history;
      ListView restHistory = ViewBindings.findChildViewById(rootView, id);
      if (restHistory == null) {
        break missingId;
      }

      // restLayout is the root itself rather than a looked-up child. This cast comes before the
      // timer lookups, so a non-LinearLayout root throws ClassCastException here even if timer or
      // timer_total is also missing.
      LinearLayout restLayout = (LinearLayout) rootView;

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // If every view up to timer resolves but timer_total does not, id is R.id.timer_total at the
      // break, and the message names that id.
      id = R.id.timer_total;
      TextView timerTotal = ViewBindings.findChildViewById(rootView, id);
      if (timerTotal == null) {
        break missingId;
      }

      return new RestBinding((LinearLayout) rootView, actionBar, adView, bestOnerm, button1,
          nextExercise, restHistory, restLayout, timer, timerTotal);
    }
    // getResourceName returns the package:type/entry form of the id, so the exception names the
    // missing view by its resource name rather than by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
