/*
 * Binds the dialog_notes layout: a notes text field and five image buttons named rating1 through
 * rating5 under a LinearLayout root. Both inflate overloads lead into bind, which resolves the six
 * child views in a fixed order. It either returns a binding holding all of them or throws for the
 * first one it cannot find. The binding keeps no state besides these final references, which are
 * set once in the private constructor.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class DialogNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText notes;

  @NonNull
  public final ImageButton rating1;

  @NonNull
  public final ImageButton rating2;

  @NonNull
  public final ImageButton rating3;

  @NonNull
  public final ImageButton rating4;

  @NonNull
  public final ImageButton rating5;

  private DialogNotesBinding(@NonNull LinearLayout rootView, @NonNull EditText notes,
      @NonNull ImageButton rating1, @NonNull ImageButton rating2, @NonNull ImageButton rating3,
      @NonNull ImageButton rating4, @NonNull ImageButton rating5) {
    this.rootView = rootView;
    this.notes = notes;
    this.rating1 = rating1;
    this.rating2 = rating2;
    this.rating3 = rating3;
    this.rating4 = rating4;
    this.rating5 = rating5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the inflater does not resolve the root's layout_ attributes against
    // any container, so the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, and attaching, when asked, is done by addView below.
    // That call throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dialog_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run notes, then rating1 to rating5. A null result breaks out with id still set to
    // the missing view and skips the remaining searches.
    missingId: {
      id = R.id.notes;
      EditText notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.rating1;
      ImageButton rating1 = ViewBindings.findChildViewById(rootView, id);
      if (rating1 == null) {
        break missingId;
      }

      id = R.id.rating2;
      ImageButton rating2 = ViewBindings.findChildViewById(rootView, id);
      if (rating2 == null) {
        break missingId;
      }

      id = R.id.rating3;
      ImageButton rating3 = ViewBindings.findChildViewById(rootView, id);
      if (rating3 == null) {
        break missingId;
      }

      id = R.id.rating4;
      ImageButton rating4 = ViewBindings.findChildViewById(rootView, id);
      if (rating4 == null) {
        break missingId;
      }

      id = R.id.rating5;
      ImageButton rating5 = ViewBindings.findChildViewById(rootView, id);
      if (rating5 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout, even
      // when all six children were found.
      return new DialogNotesBinding((LinearLayout) rootView, notes, rating1, rating2, rating3,
          rating4, rating5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
