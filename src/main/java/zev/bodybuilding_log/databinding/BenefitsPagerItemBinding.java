/*
 * Binds one benefit item layout: an image and a text view inside a ConstraintLayout root. inflate
 * creates the item tree from its layout resource and passes it to bind. bind requires both
 * children and throws a NullPointerException naming the first id it cannot find. Because the
 * constructor is private, every instance comes through bind with both references non-null.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class BenefitsPagerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView benefitImage;

  @NonNull
  public final AppCompatTextView benefitText;

  private BenefitsPagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView benefitImage, @NonNull AppCompatTextView benefitText) {
    this.rootView = rootView;
    this.benefitImage = benefitImage;
    this.benefitText = benefitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitsPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitsPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attachToRoot false gives the root the parent's layout params
    // while leaving placement to the caller. Passing attachToParent true adds it straight away.
    View root = inflater.inflate(R.layout.benefits_pager_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitsPagerItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here, skipping the return. id still holds that lookup, so
    // benefit_text missing leaves id at R.id.benefit_text.
    missingId: {
      id = R.id.benefit_image;
      // The generic lookup casts to AppCompatImageView on assignment; a view of another type with
      // this id throws ClassCastException.
      AppCompatImageView benefitImage = ViewBindings.findChildViewById(rootView, id);
      if (benefitImage == null) {
        break missingId;
      }

      id = R.id.benefit_text;
      AppCompatTextView benefitText = ViewBindings.findChildViewById(rootView, id);
      if (benefitText == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout for the cast to succeed.
      return new BenefitsPagerItemBinding((ConstraintLayout) rootView, benefitImage, benefitText);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
