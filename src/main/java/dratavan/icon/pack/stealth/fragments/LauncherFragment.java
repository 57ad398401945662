/*
 * Builds one text row per launcher from three parallel resource arrays read at the same index:
 * launcher_titles, launcher_packages and launcher_icons. Each row shows the icon, the title and
 * AppUtils' install status. A tap starts ApplyActivity with the title and whether that status
 * equals the installed string.
 */
package dratavan.icon.pack.stealth.fragments;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dratavan.icon.pack.stealth.ApplyActivity;
import dratavan.icon.pack.stealth.R;
import dratavan.icon.pack.stealth.util.AppUtils;

/** Lists the launchers (icon, title, install status); a tap opens that launcher's apply page. */
public class LauncherFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_launcher, container, false);
        ViewGroup list = (ViewGroup) root.findViewById(R.id.launcher_list);
        String[] titles = getResources().getStringArray(R.array.launcher_titles);
        String[] packages = getResources().getStringArray(R.array.launcher_packages);
        TypedArray icons = getResources().obtainTypedArray(R.array.launcher_icons);
        // The titles array sets the count, so the packages and icons arrays need at least as many
        // entries.
        for (int i = 0; i < titles.length; ++i) {
            final String title = titles[i];
            String status = AppUtils.getInstallStatus(getActivity(), packages[i]);
            final boolean installed = status.equals(getString(R.string.installed));
            TextView row = (TextView) inflater.inflate(R.layout.row_launcher, list, false);
            // The icon goes on the start side. The default of 0 leaves it empty when an entry is
            // not a resource.
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(icons.getResourceId(i, 0), 0, 0, 0);
            row.setText(title + "\n" + status);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), ApplyActivity.class)
                            .putExtra("extra_name", title).putExtra("extra_installed", installed));
                }
            });
            list.addView(row);
        }
        // The TypedArray is recycled once, after the loop, since every row has already read its
        // icon id.
        icons.recycle();
        return root;
    }
}
