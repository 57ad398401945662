// Stand-in for the material-dialogs library: its dialog themes (light and dark framework alert themes).
package com.afollestad.materialdialogs;

public class h {
    public static final int a = android.R.style.Theme_Material_Light_Dialog_Alert;
    public static final int b = android.R.style.Theme_Material_Dialog_Alert;
}
