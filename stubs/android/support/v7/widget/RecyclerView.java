// Stand-in for the Android support library (recyclerview-v7): a vertical LinearLayout of one bound row per item.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Every item gets its own row at once, and the list neither scrolls nor recycles, unlike the
 * library. The layout manager, item animator and fixed-size flag are stored but unused.
 */
public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;
    boolean fixedSize;
    LayoutManager layoutManager;
    ItemAnimator itemAnimator;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHasFixedSize(boolean fixed) {
        fixedSize = fixed;
    }

    public void setLayoutManager(LayoutManager manager) {
        layoutManager = manager;
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        adapter.list = this;
        fill(adapter);
    }

    /** Rebuilds the rows: one view holder created and bound per item. */
    <VH extends ViewHolder> void fill(Adapter<VH> a) {
        removeAllViews();
        for (int i = 0; i < a.getItemCount(); i++) {
            VH holder = a.onCreateViewHolder(this, 0);
            a.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView list;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** Redraws the list this adapter is set on (none yet: nothing to do). */
        public final void notifyDataSetChanged() {
            if (list != null && list.adapter == this) {
                list.fill(this);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static class LayoutManager {
    }

    public static class ItemAnimator {
    }
}
