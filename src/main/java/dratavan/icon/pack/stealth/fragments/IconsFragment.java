/*
 * Shows IconCache.icons in a grid of ImageViews. A tap reads the id from the same list. In picker
 * mode IconApplier returns the icon to the launcher and finishes the activity. Otherwise a dialog
 * shows the icon and its name.
 */
package dratavan.icon.pack.stealth.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.h;

import java.util.ArrayList;

import dratavan.icon.pack.stealth.R;
import dratavan.icon.pack.stealth.core.icon.IconApplier;
import dratavan.icon.pack.stealth.core.icon.IconCache;
import dratavan.icon.pack.stealth.core.icon.IconState;
import dratavan.icon.pack.stealth.util.ThemeUtil;

/**
 * The pack's icons in a grid. A tap shows the icon's dialog, or in picker mode returns the icon
 * to the launcher.
 */
public class IconsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_icons, container, false);
        // Still null while the icons load.
        final ArrayList<Integer> icons =
                IconCache.icons == null ? new ArrayList<Integer>() : IconCache.icons;
        // The adapter and the click listener share this one list, so a position maps straight to a
        // drawable id. A later assignment to IconCache.icons reaches the grid only when its view
        // is built again.
        grid.setAdapter(new ArrayAdapter<Integer>(getActivity(), 0, icons) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A layout id of 0 means no row layout is inflated, so getView makes the ImageView
                // itself and reuses a recycled one when given.
                ImageView image = view == null ? new ImageView(getContext()) : (ImageView) view;
                image.setImageResource(getItem(position));
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int icon = icons.get(position);
                // The return skips the dialog, because applyIcon has already finished the
                // activity.
                if (IconState.pickerMode) {
                    IconApplier.applyIcon(getActivity(), icon);
                    return;
                }
                // The icon and icon_name views come from the dialog_icon layout. The name shown is
                // the drawable's entry name, without its package or type.
                MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                        .e(R.layout.dialog_icon)
                        .c(R.string.close)
                        .f(ThemeUtil.getThemeType(getActivity()) == 0 ? h.a : h.b)
                        .d();
                ((ImageView) dialog.g().findViewById(R.id.icon)).setImageResource(icon);
                ((TextView) dialog.g().findViewById(R.id.icon_name))
                        .setText(getResources().getResourceEntryName(icon));
                dialog.show();
            }
        });
        return grid;
    }
}
