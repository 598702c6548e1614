/*
 * RecyclerView adapter listing purchasable items, each a Hashtable whose "title", "desc" and
 * "price" strings fill one shopping_row. The adapter keeps the list it was given rather than a
 * copy, so count and binding follow later changes to it once the caller notifies the adapter. Taps
 * are passed on as positions: each ViewHolder registers a click listener that fetches the
 * adapter's PurchaseHandler when the click happens.
 */
package zev.bodybuilding_log.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Hashtable;

import zev.bodybuilding_log.R;

public class ShoppingRecyclerAdapter extends RecyclerView.Adapter<ShoppingRecyclerAdapter.ViewHolder> {

    public interface PurchaseHandler {
        void onPurchaseSelected(int position);
    }

    private PurchaseHandler clickHandler;
    private ArrayList<Hashtable<String, String>> purchases;

    public ShoppingRecyclerAdapter(PurchaseHandler clickHandler, ArrayList<Hashtable<String, String>> purchases){
        super();
        this.clickHandler = clickHandler;
        this.purchases = purchases;
    }

    /**
     * Holds the three text views, looked up once when the row is inflated, so binding only has to
     * set text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final TextView descView;
        private final TextView priceView;

        public ViewHolder(final View itemView, final ShoppingRecyclerAdapter adapter){
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.purchase_name);
            descView = (TextView) itemView.findViewById(R.id.purchase_desc);
            priceView = (TextView) itemView.findViewById(R.id.purchase_price);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than at creation, because a holder
                    // is rebound to other items as rows recycle.
                    int pos = ViewHolder.this.getPosition();
                    adapter.getClickHandler().onPurchaseSelected(pos);
                }
            });
        }

        public TextView getDescView() {
            return descView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getPriceView() {
            return priceView;
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType){
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.shopping_row, viewGroup, false);
        ViewHolder vh = new ViewHolder(view, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position){
        // A missing key yields null from the Hashtable, which the TextView shows as empty text.
        Hashtable<String, String> purchase = purchases.get(position);
        TextView nameView = viewHolder.getNameView();
        TextView descView = viewHolder.getDescView();
        TextView priceView = viewHolder.getPriceView();
        nameView.setText(purchase.get("title"));
        descView.setText(purchase.get("desc"));
        priceView.setText(purchase.get("price"));
    }

    @Override
    public int getItemCount(){
        return purchases.size();
    }

    public PurchaseHandler getClickHandler(){
        return clickHandler;
    }
}
