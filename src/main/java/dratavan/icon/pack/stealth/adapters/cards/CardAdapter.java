/*
 * Binds the public items list to a RecyclerView: each holder inflates row_card once, and each bind
 * fills its title and content views from the CardItem at that position. Callers edit items
 * directly, and getItemCount reads its size on every call, so changes show once the adapter is
 * notified.
 */
package dratavan.icon.pack.stealth.adapters.cards;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import dratavan.icon.pack.stealth.R;

/** Shows the cards of {@link #items}, one card a row. */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.Holder> {

    public final ArrayList<CardItem> items = new ArrayList<>();
    private final LayoutInflater inflater;

    public CardAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        return new Holder(inflater.inflate(R.layout.row_card, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(items.get(position).title);
        holder.content.setText(items.get(position).content);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView content;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.card_title);
            content = (TextView) view.findViewById(R.id.card_content);
        }
    }
}
