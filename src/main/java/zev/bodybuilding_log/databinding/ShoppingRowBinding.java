/*
 * Binds one shopping row, exposing the description, name and price text views of a LinearLayout
 * root as final fields. inflate creates the row, optionally adds it to a parent, and passes it to
 * bind, which finds the three children by id and throws naming the first one that is missing.
 */
package zev.bodybuilding_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zev.bodybuilding_log.R;

public final class ShoppingRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView purchaseDesc;

  @NonNull
  public final TextView purchaseName;

  @NonNull
  public final TextView purchasePrice;

  private ShoppingRowBinding(@NonNull LinearLayout rootView, @NonNull TextView purchaseDesc,
      @NonNull TextView purchaseName, @NonNull TextView purchasePrice) {
    this.rootView = rootView;
    this.purchaseDesc = purchaseDesc;
    this.purchaseName = purchaseName;
    this.purchasePrice = purchasePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.shopping_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    // The lookups go description, name, price, and this order decides which id appears in the
    // error when more than one is absent.
    missingId: {
      id = R.id.purchase_desc;
      TextView purchaseDesc = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDesc == null) {
        break missingId;
      }

      id = R.id.purchase_name;
      TextView purchaseName = ViewBindings.findChildViewById(rootView, id);
      if (purchaseName == null) {
        break missingId;
      }

      id = R.id.purchase_price;
      TextView purchasePrice = ViewBindings.findChildViewById(rootView, id);
      if (purchasePrice == null) {
        break missingId;
      }

      // ClassCastException results here if the layout's root is not a LinearLayout.
      return new ShoppingRowBinding((LinearLayout) rootView, purchaseDesc, purchaseName,
          purchasePrice);
    }
    // Only the break paths reach this line, with id set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
