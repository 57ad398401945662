/*
 * Returns a padded TextView holding the contact text. While building that view it also wires the
 * host activity's fab_contact button to start an email intent.
 */
package dratavan.icon.pack.stealth.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dratavan.icon.pack.stealth.R;

/**
 * A short contact text; the activity's contact button sends an email to R.string.app_email.
 */
public class ContactFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The button lives in the activity's layout, so it must already be inflated before this
        // runs. The listener is set again each time the view is created.
        getActivity().findViewById(R.id.fab_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with a mailto: uri goes only to apps that handle email.
                startActivity(new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + getString(R.string.app_email))));
            }
        });
        TextView text = new TextView(getActivity());
        text.setPadding(48, 48, 48, 48);
        text.setText(R.string.contact_text);
        return text;
    }
}
