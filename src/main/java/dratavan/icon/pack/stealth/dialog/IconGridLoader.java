/*
 * AsyncTask that resolves the icon_pack_newest names to drawable ids in the background, then gives
 * the grid an ArrayAdapter that shows each id as an ImageView. The public activity field must be
 * set before execute, because both steps read it.
 */
package dratavan.icon.pack.stealth.dialog;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import dratavan.icon.pack.stealth.R;

/**
 * Fills the changelog dialog's grid with the pack's newest icons (R.array.icon_pack_newest).
 */
public class IconGridLoader extends AsyncTask<Void, Void, ArrayList<Integer>> {

    public Activity activity;
    private final GridView grid;

    public IconGridLoader(GridView grid, MaterialDialog dialog) {
        this.grid = grid;
    }

    @Override
    protected ArrayList<Integer> doInBackground(Void... params) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (String name : activity.getResources().getStringArray(R.array.icon_pack_newest)) {
            // No id is filtered out, so a name with no drawable adds 0 to the list.
            ids.add(activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()));
        }
        return ids;
    }

    @Override
    protected void onPostExecute(ArrayList<Integer> ids) {
        grid.setAdapter(new ArrayAdapter<Integer>(activity, 0, ids) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // With a layout id of 0 nothing is inflated, so getView builds the ImageView
                // itself and reuses a recycled one when the grid passes it back.
                ImageView image = view == null ? new ImageView(activity) : (ImageView) view;
                image.setImageResource(getItem(position));
                return image;
            }
        });
    }
}
