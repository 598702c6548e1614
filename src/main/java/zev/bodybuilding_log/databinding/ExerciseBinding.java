/*
 * Gives typed access to the fourteen views of the exercise layout under a RelativeLayout root.
 * These are a toolbar, weight and reps inputs with their labels, finish buttons for the set and
 * the exercise, a history list, an empty text, a results table, and text views named bestOnerm,
 * commentAdded, routineExerciseComment and times. inflate and bind share one path: inflate builds
 * the hierarchy and hands its root to bind. bind checks that every child exists before it
 * constructs the binding, so no field is ever left null.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class ExerciseBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout rather than View, so getRoot returns the layout's root type and
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final TextView bestOnerm;

  @NonNull
  public final TextView commentAdded;

  @NonNull
  public final TextView empty;

  @NonNull
  public final Button finishExerciseButton;

  @NonNull
  public final Button finishSetButton;

  @NonNull
  public final ListView history;

  @NonNull
  public final EditText reps;

  @NonNull
  public final TextView repsLabel;

  @NonNull
  public final TableLayout results;

  @NonNull
  public final TextView routineExerciseComment;

  @NonNull
  public final TextView times;

  @NonNull
  public final EditText weight;

  @NonNull
  public final TextView weigthLabel;

  private ExerciseBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar actionBar,
      @NonNull TextView bestOnerm, @NonNull TextView commentAdded, @NonNull TextView empty,
      @NonNull Button finishExerciseButton, @NonNull Button finishSetButton,
      @NonNull ListView history, @NonNull EditText reps, @NonNull TextView repsLabel,
      @NonNull TableLayout results, @NonNull TextView routineExerciseComment,
      @NonNull TextView times, @NonNull EditText weight, @NonNull TextView weigthLabel) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bestOnerm = bestOnerm;
    this.commentAdded = commentAdded;
    this.empty = empty;
    this.finishExerciseButton = finishExerciseButton;
    this.finishSetButton = finishSetButton;
    this.history = history;
    this.reps = reps;
    this.repsLabel = repsLabel;
    this.results = results;
    this.routineExerciseComment = routineExerciseComment;
    this.times = times;
    this.weight = weight;
    this.weigthLabel = weigthLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the hierarchy is built on its own and the
    // inflater ignores the root element's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the only attach is the explicit addView. With
    // attachToParent true and a null parent, that call throws a NullPointerException.
    View root = inflater.inflate(R.layout.exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go in field order from action_bar to weigth_label, and each search is made below
    // rootView. The first null exits the block with id left at that view's ID.
    missingId: {
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.best_onerm;
      TextView bestOnerm = ViewBindings.findChildViewById(rootView, id);
      if (bestOnerm == null) {
        break missingId;
      }

      id = R.id.comment_added;
      TextView commentAdded = ViewBindings.findChildViewById(rootView, id);
      if (commentAdded == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.finish_exercise_button;
      Button finishExerciseButton = ViewBindings.findChildViewById(rootView, id);
      if (finishExerciseButton == null) {
        break missingId;
      }

      id = R.id.finish_set_button;
      Button finishSetButton = ViewBindings.findChildViewById(rootView, id);
      if (finishSetButton == null) {
        break missingId;
      }

      id = R.id.history;
      // The generic lookup is assigned to a ListView. If the layout gave this ID to another view
      // type, the assignment throws ClassCastException instead of yielding null.
      ListView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.reps;
      EditText reps = ViewBindings.findChildViewById(rootView, id);
      if (reps == null) {
        break missingId;
      }

      id = R.id.reps_label;
      TextView repsLabel = ViewBindings.findChildViewById(rootView, id);
      if (repsLabel == null) {
        break missingId;
      }

      id = R.id.results;
      TableLayout results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.routine_exercise_comment;
      TextView routineExerciseComment = ViewBindings.findChildViewById(rootView, id);
      if (routineExerciseComment == null) {
        break missingId;
      }

      id = R.id.times;
      TextView times = ViewBindings.findChildViewById(rootView, id);
      if (times == null) {
        break missingId;
      }

      id = R.id.weight;
      EditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weigth_label;
      TextView weigthLabel = ViewBindings.findChildViewById(rootView, id);
      if (weigthLabel == null) {
        break missingId;
      }

      // Built only after all fourteen lookups succeed. rootView must itself be a RelativeLayout,
      // or the cast throws ClassCastException.
      return new ExerciseBinding((RelativeLayout) rootView, actionBar, bestOnerm, commentAdded,
          empty, finishExerciseButton, finishSetButton, history, reps, repsLabel, results,
          routineExerciseComment, times, weight, weigthLabel);
    }
    // Turns the numeric ID into its resource name. For example, a missing finish_set_button yields
    // a message ending in id/finish_set_button. getResourceName itself throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
