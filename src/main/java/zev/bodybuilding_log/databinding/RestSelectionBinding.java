/*
 * Binds the rest_selection layout to ten typed views: a Toolbar, the EditText currentRest, the
 * Button customRestButton, six LinearLayouts (shortRest, mediumRest and longRest, each with a 2
 * variant) and the TextView nextExercise. bind resolves them one by one in field declaration order
 * and throws at the first missing id. The public fields are final and set once by the private
 * constructor, so each instance stays tied to the same views.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class RestSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  /**
   * The view under current_rest must be an EditText or a subclass; a plain TextView there fails
   * the implicit cast in bind with ClassCastException.
   */
  @NonNull
  public final EditText currentRest;

  @NonNull
  public final Button customRestButton;

  /**
   * longRest and longRest2 are separate ids, and both are required. A layout that declares only
   * one of them fails bind at the other.
   */
  @NonNull
  public final LinearLayout longRest;

  @NonNull
  public final LinearLayout longRest2;

  @NonNull
  public final LinearLayout mediumRest;

  @NonNull
  public final LinearLayout mediumRest2;

  @NonNull
  public final TextView nextExercise;

  @NonNull
  public final LinearLayout shortRest;

  @NonNull
  public final LinearLayout shortRest2;

  private RestSelectionBinding(@NonNull LinearLayout rootView, @NonNull Toolbar actionBar,
      @NonNull EditText currentRest, @NonNull Button customRestButton,
      @NonNull LinearLayout longRest, @NonNull LinearLayout longRest2,
      @NonNull LinearLayout mediumRest, @NonNull LinearLayout mediumRest2,
      @NonNull TextView nextExercise, @NonNull LinearLayout shortRest,
      @NonNull LinearLayout shortRest2) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.currentRest = currentRest;
    this.customRestButton = customRestButton;
    this.longRest = longRest;
    this.longRest2 = longRest2;
    this.mediumRest = mediumRest;
    this.mediumRest2 = mediumRest2;
    this.nextExercise = nextExercise;
    this.shortRest = shortRest;
    this.shortRest2 = shortRest2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. If attachToParent is true, the addView below needs a
    // non-null parent or it throws a NullPointerException.
    View root = inflater.inflate(R.layout.rest_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestSelectionBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Ten lookups run in the order below. Even if all ten views are missing, only the first,
      // action_bar, is reported, because the block exits at the first null.
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.current_rest;
      EditText currentRest = ViewBindings.findChildViewById(rootView, id);
      if (currentRest == null) {
        break missingId;
      }

      id = R.id.custom_rest_button;
      Button customRestButton = ViewBindings.findChildViewById(rootView, id);
      if (customRestButton == null) {
        break missingId;
      }

      id = R.id.long_rest;
      LinearLayout longRest = ViewBindings.findChildViewById(rootView, id);
      if (longRest == null) {
        break missingId;
      }

      id = R.id.long_rest2;
      LinearLayout longRest2 = ViewBindings.findChildViewById(rootView, id);
      if (longRest2 == null) {
        break missingId;
      }

      id = R.id.medium_rest;
      LinearLayout mediumRest = ViewBindings.findChildViewById(rootView, id);
      if (mediumRest == null) {
        break missingId;
      }

      id = R.id.medium_rest2;
      LinearLayout mediumRest2 = ViewBindings.findChildViewById(rootView, id);
      if (mediumRest2 == null) {
        break missingId;
      }

      // next_exercise is looked up only within this root. The same id name in another layout does
      // not affect this lookup.
      id = R.id.next_exercise;
      TextView nextExercise = ViewBindings.findChildViewById(rootView, id);
      if (nextExercise == null) {
        break missingId;
      }

      id = R.id.short_rest;
      LinearLayout shortRest = ViewBindings.findChildViewById(rootView, id);
      if (shortRest == null) {
        break missingId;
      }

      id = R.id.short_rest2;
      LinearLayout shortRest2 = ViewBindings.findChildViewById(rootView, id);
      if (shortRest2 == null) {
        break missingId;
      }

      // The root cast is deferred to this point, so a missing view is reported first, and a wrong
      // root type surfaces only once every child is present.
      return new RestSelectionBinding((LinearLayout) rootView, actionBar, currentRest,
          customRestButton, longRest, longRest2, mediumRest, mediumRest2, nextExercise, shortRest,
          shortRest2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
