/*
 * Lists launchable apps whose component has no item in appfilter.xml, one checkbox row each. The
 * activity's fab_request button runs request. request asks the host to show its dialog, then
 * writes a zip of the checked apps' icons plus an appfilter.xml into requestDirectory in the
 * background. Finally it hands a list of names and components to sendRequestEmail.
 */
package dratavan.icon.pack.stealth.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import dratavan.icon.pack.stealth.R;

/** Launchable apps without an icon in the pack; the FAB zips the checked ones' icons for email. */
public class RequestFragment extends Fragment {

    /**
     * Set on each view creation to <external storage>/<main folder>/<theme folder>/<request
     * folder>. The field is static, so it can be read without an instance.
     */
    public static String requestDirectory;

    /**
     * The host activity must implement this, because request casts getActivity() to it.
     */
    public interface RequestCallback {
        void showIconDialog();
        void sendRequestEmail(StringBuilder listMsg);
    }

    private ArrayList<CheckBox> boxes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        requestDirectory = Environment.getExternalStorageDirectory() + "/"
                + getString(R.string.main_external_storage_folder) + "/"
                + getString(R.string.theme_external_storage_folder) + "/" + getString(R.string.request_folder);
        View view = inflater.inflate(R.layout.fragment_request, container, false);
        ViewGroup list = (ViewGroup) view.findViewById(R.id.request_list);
        boxes = new ArrayList<>();
        // components that appfilter.xml already maps to an icon
        HashSet<String> themed = new HashSet<>();
        XmlResourceParser xml = getResources().getXml(R.xml.appfilter);
        try {
            // Walks the whole document and collects the component attribute of every item tag. A
            // parse error is logged, and whatever was collected up to that point is kept.
            for (int type; (type = xml.next()) != XmlResourceParser.END_DOCUMENT; ) {
                if (type == XmlResourceParser.START_TAG && "item".equals(xml.getName())) {
                    themed.add(xml.getAttributeValue(null, "component"));
                }
            }
        } catch (Exception e) {
            Log.e("RequestFragment", "appfilter", e);
        }
        PackageManager pm = getActivity().getPackageManager();
        for (ResolveInfo app : pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            // The key is wrapped as ComponentInfo{package/activity}, matching the stored
            // attribute, so only apps with no exact entry get a row.
            if (!themed.contains("ComponentInfo{" + component(app) + "}")) {
                View row = inflater.inflate(R.layout.request_row, list, false);
                ((ImageView) row.findViewById(R.id.request_icon)).setImageDrawable(app.loadIcon(pm));
                CheckBox check = (CheckBox) row.findViewById(R.id.request_check);
                check.setText(app.loadLabel(pm));
                // The tag carries the ResolveInfo, so request can rebuild the component and icon
                // from a checked box.
                check.setTag(app);
                boxes.add(check);
                list.addView(row);
            }
        }
        // fab_request is in the activity's layout, so its listener is set here each time the view
        // is created.
        getActivity().findViewById(R.id.fab_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View fab) {
                request(fab);
            }
        });
        return view;
    }

    private static String component(ResolveInfo app) {
        // Gives package/activity, e.g. a.b/a.b.Main, the form used for the appfilter lookup, the
        // email list and the drawable name.
        return app.activityInfo.packageName + "/" + app.activityInfo.name;
    }

    private void request(View fab) {
        final ArrayList<ResolveInfo> checked = new ArrayList<>();
        for (CheckBox check : boxes) {
            if (check.isChecked()) {
                checked.add((ResolveInfo) check.getTag());
            }
        }
        // With nothing checked only a Snackbar shows, and no dialog or task starts.
        if (checked.isEmpty()) {
            Snackbar.make(fab, getString(R.string.request_none), Snackbar.LENGTH_SHORT).show();
            return;
        }
        final RequestCallback callback = (RequestCallback) getActivity();
        final PackageManager pm = getActivity().getPackageManager();
        // The dialog shows before the task starts. sendRequestEmail runs on the main thread after
        // the task ends.
        callback.showIconDialog();
        new AsyncTask<Void, Void, StringBuilder>() {
            @Override
            protected StringBuilder doInBackground(Void... params) {
                StringBuilder listMsg = new StringBuilder();
                StringBuilder filter = new StringBuilder("<resources>\n");
                File dir = new File(requestDirectory);
                dir.mkdirs();
                // The zip is named after the device and Android release, so a second request on
                // the same device replaces the first. try-with-resources closes it even on error.
                try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(
                        new File(dir, Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip")))) {
                    for (ResolveInfo app : checked) {
                        String name = app.loadLabel(pm).toString();
                        // Lowercases the component and turns each run of other characters into one
                        // underscore, e.g. a.b/a.b.Main gives a_b_a_b_main.
                        String drawable = component(app).toLowerCase().replaceAll("[^a-z0-9]+", "_");
                        listMsg.append(name).append(": ").append(component(app)).append('\n');
                        filter.append("  <item component=\"ComponentInfo{").append(component(app))
                                .append("}\" drawable=\"").append(drawable).append("\"/>\n");
                        Drawable icon = app.loadIcon(pm);
                        // getIntrinsicWidth and getIntrinsicHeight return -1 when a drawable has
                        // no size, so each side is clamped to at least 1 before the bitmap is
                        // made.
                        int w = Math.max(icon.getIntrinsicWidth(), 1), h = Math.max(icon.getIntrinsicHeight(), 1);
                        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        icon.setBounds(0, 0, w, h);
                        icon.draw(new Canvas(bitmap));
                        zip.putNextEntry(new ZipEntry(drawable + ".png"));
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, zip);
                    }
                    zip.putNextEntry(new ZipEntry("appfilter.xml"));
                    // The filter is closed and written last as UTF-8 text. Opening this entry
                    // closes the last PNG entry.
                    zip.write(filter.append("</resources>\n").toString().getBytes("UTF-8"));
                } catch (IOException e) {
                    Log.e("RequestFragment", "zip", e);
                }
                // The list is returned even when zipping failed, so the email step still runs.
                return listMsg;
            }

            @Override
            protected void onPostExecute(StringBuilder listMsg) {
                callback.sendRequestEmail(listMsg);
            }
        }.execute();
    }
}
