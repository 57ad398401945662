package dratavan.icon.pack.stealth.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import dratavan.icon.pack.stealth.R;

/** The progress dialog shown while an icon request is zipped; it can't be cancelled. */
public class IconDialogFragment extends DialogFragment {

    public MaterialDialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new MaterialDialog.Builder(getActivity())
                .a(R.string.request_progress)
                .e(R.layout.dialog_loading)
                .b()
                .d();
        // Set on the fragment rather than only on the dialog, so neither back nor a tap outside
        // dismisses it while the zip is made.
        setCancelable(false);
        return dialog;
    }
}
