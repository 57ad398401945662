/*
 * Inflates the retry layout and wires its retry_button to ThemeApp.fetchWallpaperManifest. The
 * fragment keeps no state and does not handle the fetch result itself.
 */
package dratavan.icon.pack.stealth.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dratavan.icon.pack.stealth.R;
import dratavan.icon.pack.stealth.ThemeApp;

/**
 * Says the wallpapers could not be loaded; Retry asks the host for the list again.
 */
public class RetryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_retry, container, false);
        view.findViewById(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // The call is static, so it works the same whichever activity hosts this fragment.
                ThemeApp.fetchWallpaperManifest();
            }
        });
        return view;
    }
}
