/*
 * Resolves the icon_pack names to drawable ids in the background and assigns the list to
 * IconCache.icons on the main thread when done. The context field must be set before execute.
 */
package dratavan.icon.pack.stealth.core.icon;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import java.util.ArrayList;

import dratavan.icon.pack.stealth.R;

/** Looks up the drawables named by R.array.icon_pack and puts their ids in IconCache.icons. */
public class IconLoadTask extends AsyncTask<Void, Void, ArrayList<Integer>> {

    public Context context;

    @Override
    protected ArrayList<Integer> doInBackground(Void... params) {
        Resources res = context.getResources();
        ArrayList<Integer> icons = new ArrayList<Integer>();
        for (String name : res.getStringArray(R.array.icon_pack)) {
            int id = res.getIdentifier(name, "drawable", context.getPackageName());
            // getIdentifier returns 0 for a name with no drawable; such names are skipped, so the
            // list can be shorter than the array.
            if (id != 0) {
                icons.add(id);
            }
        }
        return icons;
    }

    @Override
    protected void onPostExecute(ArrayList<Integer> icons) {
        IconCache.icons = icons;
    }
}
