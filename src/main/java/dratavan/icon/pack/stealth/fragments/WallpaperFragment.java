/*
 * Shows a grid of wallpaper thumbnails and opens the tapped one full screen. onCreateView inflates
 * the grid, reads the list of WallpaperData from the fragment's arguments, and backs the grid with
 * an ArrayAdapter over that same list. The click listener indexes the same list, so a tapped
 * position always names the item drawn there. The fragment must be created with arguments that
 * hold that list.
 */
package dratavan.icon.pack.stealth.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.d.a.b.d_2;

import java.util.ArrayList;

import dratavan.icon.pack.stealth.R;
import dratavan.icon.pack.stealth.WallpaperFullActivity;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperData;

/**
 * A grid of the thumbnails of the wallpapers under "WallpaperFrag_data"; a tap opens one full
 * screen.
 */
public class WallpaperFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle state) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_wallpaper, container, false);
        final ArrayList<WallpaperData> wallpapers =
                (ArrayList<WallpaperData>) getArguments().getSerializable("WallpaperFrag_data");
        // The adapter never inflates resource id 0 itself, because getView is overridden and
        // builds every cell.
        grid.setAdapter(new ArrayAdapter<WallpaperData>(getActivity(), 0, wallpapers) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled view is reused as it is; only a first-time cell is inflated.
                if (view == null) {
                    view = inflater.inflate(R.layout.item_wallpaper, parent, false);
                }
                // Options left null: the loader's own show the placeholder while loading.
                d_2.a().a(getItem(position).url, new com.d.a.b.e.b_2((ImageView) view), null, null, null);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), WallpaperFullActivity.class)
                        .putExtra("wallpaper_activity_data", wallpapers.get(position)));
            }
        });
        return grid;
    }
}
