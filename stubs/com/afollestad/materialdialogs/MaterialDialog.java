// Stand-in for the material-dialogs library: a framework AlertDialog built by the same calls.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The dialog is built on the framework AlertDialog, so it shows the platform's alert layout and
 * buttons, not the library's own layout.
 */
public class MaterialDialog extends AlertDialog {
    private View customView;

    MaterialDialog(Context context, int theme) {
        super(context, theme);
    }

    /** The custom view, inflated when the dialog was built. */
    public final View g() {
        return customView;
    }

    /** Positive (a) and negative (b) button clicks; nothing by default. */
    public static abstract class ButtonCallback {
        public void a(MaterialDialog dialog) {
        }

        public void b(MaterialDialog dialog) {
        }
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, content, positive, negative;
        private int layout, theme;
        private boolean cancelable = true;
        private ButtonCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder a(CharSequence s) { title = s; return this; }
        public Builder a(int id) { return a(context.getText(id)); }
        public Builder b(CharSequence s) { content = s; return this; }
        public Builder b(int id) { return b(context.getText(id)); }
        public Builder c(CharSequence s) { positive = s; return this; }
        public Builder c(int id) { return c(context.getText(id)); }
        public Builder d(CharSequence s) { negative = s; return this; }
        public Builder d(int id) { return d(context.getText(id)); }
        public Builder e(int layoutId) { layout = layoutId; return this; }
        public Builder f(int themeId) { theme = themeId; return this; }
        public Builder a(ButtonCallback cb) { callback = cb; return this; }
        /** b() and c(): not cancelable by back or an outside touch. */
        public Builder b() { cancelable = false; return this; }
        public Builder c() { return b(); }

        public MaterialDialog d() {
            final MaterialDialog dialog = new MaterialDialog(context, theme);
            dialog.setTitle(title);
            dialog.setMessage(content);
            if (layout != 0) {
                dialog.customView = LayoutInflater.from(dialog.getContext()).inflate(layout, null);
                dialog.setView(dialog.customView);
            }
            OnClickListener click = new OnClickListener() {
                public void onClick(DialogInterface d, int which) {
                    if (callback == null) return;
                    if (which == BUTTON_POSITIVE) callback.a(dialog);
                    else callback.b(dialog);
                }
            };
            if (positive != null) dialog.setButton(BUTTON_POSITIVE, positive, click);
            if (negative != null) dialog.setButton(BUTTON_NEGATIVE, negative, click);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
