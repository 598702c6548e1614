/*
 * Binds the shop screen: a CarouselView from the carousel library, a button and a text view, all
 * under a ScrollView root. inflate produces the tree and calls bind. bind looks up the three
 * children in order and builds the binding only when all exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jama.carouselview.CarouselView;

import zev.bodybuilding_log.R;

public final class ActivityShopBinding implements ViewBinding {
  /**
   * Only the root is private; getRoot returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CarouselView benefitsPager;

  @NonNull
  public final AppCompatButton shopButton;

  @NonNull
  public final AppCompatTextView shopPurchased;

  private ActivityShopBinding(@NonNull ScrollView rootView, @NonNull CarouselView benefitsPager,
      @NonNull AppCompatButton shopButton, @NonNull AppCompatTextView shopPurchased) {
    this.rootView = rootView;
    this.benefitsPager = benefitsPager;
    this.shopButton = shopButton;
    this.shopPurchased = shopPurchased;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ScrollView root and not the parent;
    // attaching is done afterwards if requested.
    View root = inflater.inflate(R.layout.activity_shop, parent, false);
    // Throws at addView if attachToParent is true while parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the value of the failing lookup after a break, so the message below names the right
    // view, for example shop_purchased when only that one is absent.
    missingId: {
      id = R.id.benefits_pager;
      // Cast to the library's CarouselView on assignment, so a different view type under this id
      // raises ClassCastException.
      CarouselView benefitsPager = ViewBindings.findChildViewById(rootView, id);
      if (benefitsPager == null) {
        break missingId;
      }

      id = R.id.shop_button;
      AppCompatButton shopButton = ViewBindings.findChildViewById(rootView, id);
      if (shopButton == null) {
        break missingId;
      }

      id = R.id.shop_purchased;
      AppCompatTextView shopPurchased = ViewBindings.findChildViewById(rootView, id);
      if (shopPurchased == null) {
        break missingId;
      }

      // All three children were found; the cast requires the layout root to be a ScrollView.
      return new ActivityShopBinding((ScrollView) rootView, benefitsPager, shopButton,
          shopPurchased);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
