// Stand-in for the Android support library (design NavigationView): the app:menu menu as tappable rows.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends FrameLayout {
    private final Menu menu;
    private final LinearLayout rows;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PopupMenu popup = new PopupMenu(context, this);
        menu = popup.getMenu();
        // Sorted ids: the framework's background colour, then the app's own "menu" attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.colorBackground,
                getResources().getIdentifier("menu", "attr", context.getPackageName())});
        setBackgroundColor(a.getColor(0, 0xffffffff));
        int menuRes = a.getResourceId(1, 0);
        a.recycle();
        if (menuRes != 0) {
            popup.inflate(menuRes);
        }
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        addView(scroll);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            addRow(item);
            if (item.hasSubMenu()) {
                for (int j = 0; j < item.getSubMenu().size(); j++) {
                    addRow(item.getSubMenu().getItem(j));
                }
            }
        }
        refresh();
    }

    private void addRow(final MenuItem item) {
        TextView row = new TextView(getContext());
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextSize(16);
        // Only the title is shown, with no icon or header layout, unlike the library's
        // NavigationView.
        row.setText(item.getTitle());
        row.setTag(item);
        rows.addView(row);
        if (item.hasSubMenu()) {
            // A submenu's own row is its heading; its items follow as rows.
            row.setAlpha(0.6f);
            return;
        }
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // This stub ignores the listener's result and checks no item, unlike the
                    // library, which checks a checkable item when the listener returns true.
                    listener.onNavigationItemSelected(item);
                }
                refresh();
            }
        });
    }

    /** The checked item's row is bold on a grey band; hidden items have no row. */
    void refresh() {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            MenuItem item = (MenuItem) row.getTag();
            row.setTypeface(null, item.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
            row.setBackgroundColor(item.isChecked() ? 0x33808080 : 0);
            row.setVisibility(item.isVisible() ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (rows != null && visibility == VISIBLE) {
            refresh();
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
