package dratavan.icon.pack.stealth.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * A progress spinner, shown while a screen waits for its data.
 */
public class LoadingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // There is no layout file here. A bare ProgressBar, indeterminate by default, is the whole
        // view.
        return new ProgressBar(getActivity());
    }
}
