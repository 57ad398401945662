/*
 * Crop screen: onCreate decodes the file at the intent's data uri into source and shows it. Set
 * runs setWallpaper and Cancel just finishes. The extras must carry aspect_x, aspect_y, max_x,
 * max_y and an output uri. A write failure shows a toast and leaves the result unset, and the
 * activity finishes either way.
 */
package dratavan.icon.pack.stealth.core.wallpaper.crop;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

import dratavan.icon.pack.stealth.R;

/**
 * Shows the image of the intent's file uri. Set cuts its centre to aspect_x:aspect_y, shrinks it
 * to at most max_x by max_y, writes it as PNG to the "output" uri and makes it the wallpaper.
 */
public class CropImageActivity extends Activity {
    private Bitmap source;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop_image);
        source = BitmapFactory.decodeFile(getIntent().getData().getPath());
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(source);
        findViewById(R.id.crop_set).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                setWallpaper();
            }
        });
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setWallpaper() {
        Bundle extras = getIntent().getExtras();
        int w = source.getWidth(), h = source.getHeight();
        // The float cast keeps fractional ratios, e.g. aspect_x 9 and aspect_y 16 give 0.5625.
        float aspect = (float) extras.getInt("aspect_x") / extras.getInt("aspect_y");
        // The widest (or tallest) centre part that has the asked ratio.
        int cw = Math.min(w, Math.round(h * aspect));
        // For a 2000x1500 source at 0.5625: cw = min(2000, round(843.75)) = 844 and ch = min(1500,
        // round(3555.6)) = 1500, so the full height is kept.
        int ch = Math.min(h, Math.round(w / aspect));
        // The scale is capped at 1, so the cut is only ever shrunk, never enlarged, to fit inside
        // max_x by max_y.
        float scale = Math.min(1f, Math.min((float) extras.getInt("max_x") / cw,
                (float) extras.getInt("max_y") / ch));
        // These offsets centre the cut. Integer halving puts any odd leftover pixel on the right
        // or bottom.
        Bitmap cut = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        Bitmap out = Bitmap.createScaledBitmap(cut, Math.round(cw * scale), Math.round(ch * scale), true);
        try {
            FileOutputStream stream = new FileOutputStream(((Uri) extras.getParcelable("output")).getPath());
            try {
                out.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } finally {
                stream.close();
            }
            WallpaperManager.getInstance(this).setBitmap(out);
            setResult(RESULT_OK);
        } catch (IOException e) {
            Toast.makeText(this, R.string.wallpaper_error, Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
