/*
 * Shows one wallpaper full screen and lets the user apply it, save it or leave. onCreate takes the
 * WallpaperData from the intent and starts loadImage only when there is a connection. The load
 * callbacks manage the download dialog and tint the buttons. They also keep the bitmap and pick a
 * target size and a scaled bitmap from the screen size and density. Saving copies the image bytes
 * into a folder on external storage. Applying runs ApplyWallpaperTask, which writes scaledBitmap
 * as a PNG, stores the target size in CropAspect and opens CropImageActivity. Apply therefore
 * depends on the load callback having filled scaledBitmap, targetWidth and targetHeight.
 */
package dratavan.icon.pack.stealth;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.h;
import com.d.a.b.d_2;
import com.d.a.b.f.c;
import com.daimajia.a.a.c_2;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.analytics.HitBuilders;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import dratavan.icon.pack.stealth.core.wallpaper.CropAspect;
import dratavan.icon.pack.stealth.core.wallpaper.ConnectivityUtil;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperData;
import dratavan.icon.pack.stealth.core.wallpaper.crop.CropImageActivity;
import dratavan.icon.pack.stealth.core.wallpaper.crop.CropIntentBuilder;
import dratavan.icon.pack.stealth.core.wallpaper.WallpaperScaler.ScaleMode;
import dratavan.icon.pack.stealth.util.ScreenUtil;
import dratavan.icon.pack.stealth.util.ThemeUtil;

import uk.co.senab.photoview.PhotoView;

public class WallpaperFullActivity extends AppCompatActivity{
    private File wallpaperDir;
    public PhotoView wallpaperView;
    /**
     * True only while the download dialog created in the first load callback is showing; it guards
     * every use of loadingDialog, which stays unset when the image came from the cache.
     */
    Boolean downloading;
    private WallpaperData wallpaper;
    MaterialDialog loadingDialog;
    /**
     * Set from the loaded image; scaledBitmap is either a cropAndScale result of it or the same
     * object.
     */
    Bitmap originalBitmap; 
    Bitmap scaledBitmap;
    /**
     * Width and height the wallpaper is prepared for; ApplyWallpaperTask copies them into
     * CropAspect as the crop aspect and maximum size.
     */
    int targetHeight;
    int targetWidth;

    public WallpaperFullActivity()
    {
        // downloading is a boxed Boolean, so it starts as false here; otherwise the if
        // (downloading) checks would unbox null and throw before any load began.
        downloading = false;
    }

    public void onCreate(Bundle bundle)
    {
        // The theme is applied before super.onCreate and setContentView, so the layout inflates
        // with it.
        ThemeUtil.applyTheme(this);
        super.onCreate(bundle);
        // Folder built from three string resources under the external storage root; saveWallpaper
        // and ApplyWallpaperTask both write into it and create it if it is missing.
        wallpaperDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.main_external_storage_folder) + "/" + getString(R.string.theme_external_storage_folder) + "/" + getString(R.string.wallpaper_external_storage_folder));
        setContentView(R.layout.activity_wallpaper_full);
        
        final FloatingActionButton applyButton = (FloatingActionButton)findViewById(R.id.fab_apply);
        applyButton.setIcon(R.drawable.app_ic_menu_set_as);
        applyButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view){
                applyFabClicked();
            }
        });
        
        final FloatingActionButton saveButton = (FloatingActionButton)findViewById(R.id.fab_save);
        saveButton.setIcon(R.drawable.app_ic_menu_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view){
                saveFabClicked();
            }
        });
        
        final FloatingActionButton backButton = (FloatingActionButton)findViewById(R.id.fab_back);
        backButton.setIcon(R.drawable.app_ic_menu_exit);
        backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view){
                backFabClicked();
            }
        });
        
        wallpaperView = (PhotoView)findViewById(R.id.wp_image);
        wallpaperView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The key matches the one written in onSaveInstanceState.
        wallpaper = (WallpaperData)getIntent().getSerializableExtra("wallpaper_activity_data");
        assert wallpaper != null;   
        // Without a connection nothing is loaded; the dialog's button records an event and closes
        // the screen, so the bitmap fields stay null.
        if (ConnectivityUtil.isConnected(this)){
            loadImage(wallpaper.url, wallpaperView, applyButton, saveButton, backButton);  
        }
        else{
            new MaterialDialog.Builder(this)
                    .a(getString(R.string.noconnection))
                    .b(getString(R.string.noconnection_msg))
                    .c(R.string.okay)
                    .a(new MaterialDialog.ButtonCallback(){
            @Override
            public final void a(MaterialDialog dialog) {
                        Analytics.getInstance().getTracker(Analytics.TrackerName.APP).a(new HitBuilders.EventBuilder("Event", "open").a("No Connection").a());
                        dialog.dismiss();  
                        finish();                
            }
                    })
                    .f(getDialogTheme())
                    .d().show();
        }
    }
    private void backFabClicked() {
        finish();
    }
    private void applyFabClicked() {
        // Request code 3 must match the apply branch in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && android.support.v4.app.a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            android.support.v4.app.a_2.a(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 3);
        }
        else{
            new ApplyWallpaperTask().execute();
        }
    }
    
    /**
     * The three buttons are passed in so the loaded-image callback can tint them from the image's
     * palette; imageView is also where the image is drawn.
     */
    private void loadImage(String url, final ImageView imageView, final FloatingActionButton applyButton,
                           final FloatingActionButton saveButton, final FloatingActionButton backButton) {
        final d_2 imageLoader = d_2.a();
        c loadListener = new c() {
            @Override
            public final void a(String s) {
                // cachedFile is looked up by the same string this callback receives; the dialog is
                // shown only when that file is null or absent, so a cached image opens with no
                // dialog and downloading stays false.
                File cachedFile = imageLoader.c().a(s);
                // Show the download dialog only when the image is not cached yet
                if (cachedFile == null || !cachedFile.exists()) {
                    downloading = true;
                    // The cancel button closes the dialog, passes wallpaperView to imageLoader and
                    // finishes the activity.
                    loadingDialog = new MaterialDialog.Builder(WallpaperFullActivity.this).a(R.string.wallpaper_dialog_downloading).d(R.string.cancel).e(R.layout.dialog_loading_full).a(new MaterialDialog.ButtonCallback() {

                        @Override
                        public final void b(MaterialDialog dialog) {
                            super.b(dialog);
                            dialog.dismiss();
                            imageLoader.a(wallpaperView);
                            finish();
                        }
                    }).c().f(getDialogTheme()).d();
                    ((ProgressBar) loadingDialog.g().findViewById(R.id.progressHorizontal)).setProgress(0);
                    loadingDialog.show();
                }
            }
            

            @Override
            public final void a(com.d.a.b.a.b_2 failReason) {
                // Failure closes the dialog only if one was opened, then reports the error in a
                // Snackbar while the screen stays open.
                if (downloading) {
                    loadingDialog.dismiss();
                    downloading = false;
                }
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.wallpaper_download_error), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public final void a(View view, Bitmap loadedImage) {
                // Same guard as on failure: the dialog exists only when the image was not cached.
                if (downloading) {
                    loadingDialog.dismiss();
                    downloading = false;
                }
                // Palette runs in the background; when the image has no vibrant swatch the buttons
                // keep their normal colors.
                Palette.generateAsync(loadedImage, new Palette.PaletteAsyncListener() {
                   @Override
                   public final void onGenerated(Palette palette) {
                                Palette.Swatch swatch = palette.getVibrantSwatch();
                                if (swatch != null) {
                                    applyButton.setColorNormal(swatch.getRgb());
                                    backButton.setColorNormal(swatch.getRgb());
                                    saveButton.setColorNormal(swatch.getRgb());
                                } 
                        }
                        }
                        );
               
                Resources res = getResources();
                int wp_max_width = res.getInteger(R.integer.wall_max_width);
                int wp_max_height = res.getInteger(R.integer.wall_max_height);
                int wp_large_width = res.getInteger(R.integer.wall_large_width);
                int wp_large_height = res.getInteger(R.integer.wall_large_height);
                int wp_medium_width = res.getInteger(R.integer.wall_medium_width);
                int wp_medium_height = res.getInteger(R.integer.wall_medium_height);
                int wp_small_width = res.getInteger(R.integer.wall_small_width);
                int wp_small_height = res.getInteger(R.integer.wall_small_height);
                
                // The downloaded bitmap is kept; the branches below scale it or use it as it is.
                originalBitmap = loadedImage;
                // Branches are tried top to bottom and the first match wins. For example, size
                // "normal" with density "xhdpi" takes the medium width and height and crops and
                // scales the image to them. "normal" with "xxxhdpi" takes the max size but keeps
                // the bitmap unscaled.
                if ((ScreenUtil.getScreenSizeName(WallpaperFullActivity.this).equalsIgnoreCase("small"))
                    && (ScreenUtil.getDensityName(WallpaperFullActivity.this).equalsIgnoreCase("hdpi")
                    || ScreenUtil.getDensityName(WallpaperFullActivity.this).equalsIgnoreCase("mdpi"))){
                        targetHeight = wp_small_height;
                        targetWidth = wp_small_width;
                        scaledBitmap = cropAndScale(originalBitmap, wp_small_width, wp_small_height);
                    }
                else if((ScreenUtil.getScreenSizeName(WallpaperFullActivity.this).equalsIgnoreCase("normal"))
                    && (ScreenUtil.getDensityName(WallpaperFullActivity.this).equalsIgnoreCase("hdpi")
                    || ScreenUtil.getDensityName(WallpaperFullActivity.this).equalsIgnoreCase("mdpi"))){
                        targetHeight = wp_small_height;
                        targetWidth = wp_small_width;
                        scaledBitmap = cropAndScale(originalBitmap, wp_small_width, wp_small_height);
                    }
                else if((ScreenUtil.getScreenSizeName(WallpaperFullActivity.this).equalsIgnoreCase("normal")) 
                    && (ScreenUtil.getDensityName(WallpaperFullActivity.this).equalsIgnoreCase("xhdpi"))){
                        targetHeight = wp_medium_height;
                        targetWidth = wp_medium_width;
                        scaledBitmap =  cropAndScale(originalBitmap, wp_medium_width, wp_medium_height);
                    }
                else if((ScreenUtil.getScreenSizeName(WallpaperFullActivity.this).equalsIgnoreCase("normal")) 
                    && (ScreenUtil.getDensityName(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi"))){
                        targetHeight = wp_large_height;
                        targetWidth = wp_large_width;
                        scaledBitmap = cropAndScale(originalBitmap, wp_large_width, wp_large_height);
                    }
                else if((ScreenUtil.getScreenSizeName(WallpaperFullActivity.this).equalsIgnoreCase("normal")) 
                    && (ScreenUtil.getDensityName(WallpaperFullActivity.this).equalsIgnoreCase("xxxhdpi"))){
                        // The max-size branches keep the downloaded bitmap as it is; only
                        // targetWidth and targetHeight change.
                        targetHeight = wp_max_height;
                        targetWidth = wp_max_width;
                        scaledBitmap = originalBitmap;
                    }
                else if((ScreenUtil.getScreenSizeName(WallpaperFullActivity.this).equalsIgnoreCase("large")) 
                    && (ScreenUtil.getDensityName(WallpaperFullActivity.this).equalsIgnoreCase("hdpi"))){
                        targetHeight = wp_medium_height;
                        targetWidth = wp_medium_width;
                        scaledBitmap =  cropAndScale(originalBitmap, wp_medium_width, wp_medium_height);
                    }
                else if((ScreenUtil.getScreenSizeName(WallpaperFullActivity.this).equalsIgnoreCase("large")) 
                    && ((ScreenUtil.getDensityName(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi"))
                    || ScreenUtil.getDensityName(WallpaperFullActivity.this).equalsIgnoreCase("xhdpi"))){
                        targetHeight = wp_large_height;
                        targetWidth = wp_large_width;
                        scaledBitmap = cropAndScale(originalBitmap, wp_large_width, wp_large_height);
                    }
                else if((ScreenUtil.getScreenSizeName(WallpaperFullActivity.this).equalsIgnoreCase("large")) 
                    && ((ScreenUtil.getDensityName(WallpaperFullActivity.this).equalsIgnoreCase("xxxhdpi"))
                    || ScreenUtil.getDensityName(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi"))){
                        targetHeight = wp_max_height;
                        targetWidth = wp_max_width;
                        scaledBitmap = originalBitmap;
                    }
                else if((ScreenUtil.getScreenSizeName(WallpaperFullActivity.this).equalsIgnoreCase("xlarge")) 
                    && (ScreenUtil.getDensityName(WallpaperFullActivity.this).equalsIgnoreCase("hdpi"))){
                        targetHeight = wp_medium_height;
                        targetWidth = wp_medium_width;
                        scaledBitmap =  cropAndScale(originalBitmap, wp_medium_width, wp_medium_height);
                    }
                else if((ScreenUtil.getScreenSizeName(WallpaperFullActivity.this).equalsIgnoreCase("xlarge")) 
                    && ((ScreenUtil.getDensityName(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi"))
                    || ScreenUtil.getDensityName(WallpaperFullActivity.this).equalsIgnoreCase("xhdpi"))){
                        targetHeight = wp_large_height;
                        targetWidth = wp_large_width;
                        scaledBitmap = cropAndScale(originalBitmap, wp_large_width, wp_large_height);
                    }
                else if((ScreenUtil.getScreenSizeName(WallpaperFullActivity.this).equalsIgnoreCase("xlarge")) 
                    && ((ScreenUtil.getDensityName(WallpaperFullActivity.this).equalsIgnoreCase("xxxhdpi"))
                    || ScreenUtil.getDensityName(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi"))){
                        targetHeight = wp_max_height;
                        targetWidth = wp_max_width;
                        scaledBitmap = originalBitmap;
                    }
                else{
                    // Any combination not matched above falls back to the max size with the
                    // unscaled bitmap.
                    targetHeight = wp_max_height;
                    targetWidth = wp_max_width;
                    scaledBitmap = originalBitmap;
                }
                // Fades in wallpaperView once the bitmap fields have been set.
                c_2.a_2 animationBuilder = c_2.a(com.daimajia.a.a.b_2.FadeIn);
                animationBuilder.c = 500L;
                animationBuilder.a(wallpaperView);
             }
        };
        
        com.d.a.b.f.b_2 progressListener = new com.d.a.b.f.b_2() {
            @Override
            public final void a(int current, int total) {
               // Progress is drawn only while the download dialog exists, since a cached load
               // never creates loadingDialog.
               if (downloading) {
                   final View v = loadingDialog.g();
                   TextView currentText = (TextView)v.findViewById(R.id.current);
                   TextView totalText = (TextView)v.findViewById(R.id.total);
                   TextView slashText = (TextView)v.findViewById(R.id.slash);
                   ProgressBar progressBar = (ProgressBar)v.findViewById(R.id.progressHorizontal);
                   currentText.setVisibility(View.VISIBLE);
                   totalText.setVisibility(View.VISIBLE);
                   slashText.setVisibility(View.VISIBLE);
                   progressBar.setVisibility(View.VISIBLE);
                   // Percentage of total; for example 250000 of 1000000 sets the bar to 25.
                   progressBar.setProgress(Math.round(100.0F * current / total));
                   // Theme type 0 uses the dark text color and every other type uses the light
                   // one, matching getDialogTheme's split.
                   if (ThemeUtil.getThemeType(WallpaperFullActivity.this) == 0) {
                       currentText.setTextColor(getResources().getColor(R.color.mat_text_dark));
                       totalText.setTextColor(getResources().getColor(R.color.mat_text_dark));
                   } else {
                      currentText.setTextColor(getResources().getColor(R.color.mat_text_light));
                      totalText.setTextColor(getResources().getColor(R.color.mat_text_light));
                   }

                   // Integer division by 1000 drops the remainder, so 15360 is shown as "15 KB".
                   currentText.setText(Integer.toString(current/1000) + " KB");
                   totalText.setText(Integer.toString(total/1000) + " KB");
                   ProgressBar spinner = (ProgressBar)v.findViewById(R.id.wall_progressSpinner);
                   // The spinner is hidden once current passes 5 and stays hidden, because nothing
                   // here makes it visible again.
                   if (current > 5) {
                       spinner.setVisibility(View.INVISIBLE);
                   }

                }
            }
        };
        imageLoader.a(url, new com.d.a.b.e.b_2(imageView), null, loadListener, progressListener);

    }

    /**
     * Returns h.a for theme type 0 and h.b otherwise; each dialog here passes this value to f, so
     * all of them follow the same choice.
     */
    private int getDialogTheme() {
        return ThemeUtil.getThemeType(this) == 0?h.a:h.b;
    }

    public void onStart()
    {
        super.onStart();
        // Records an analytics event every time the screen starts, including returns from the
        // background.
        Analytics.getInstance().getTracker(Analytics.TrackerName.APP).a(new HitBuilders.EventBuilder("UX", "open").a("wallpaperfull").a());
    }

    public void onSaveInstanceState(Bundle save)
    {
        // The wallpaper is stored under the intent key that onCreate reads.
        save.putSerializable("wallpaper_activity_data", wallpaper);
        super.onSaveInstanceState(save);
    }
    /**
     * Scales src so its width becomes outWidth and its height is at least outHeight, then cuts the
     * middle outHeight rows. Example: a 1000x2000 source with a 500x500 target gives a width
     * change of -50%, so the scaled height is 1000. That is at least 500, so the drawing size is
     * 500x1000. The height exceeds 500, so the crop starts 250 rows down and returns 500x500. When
     * the height falls short, the second branch enlarges both sides until the height is exactly
     * outHeight.
     */
    static Bitmap cropAndScale(Bitmap src, int outWidth, int outHeight) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        // Percentage change that turns srcWidth into outWidth; negative when shrinking.
        float srcWidthPercent = ((float) (outWidth - srcWidth)) / ((float) srcWidth) * 100;
        float outHeightScaled = ((srcHeight * srcWidthPercent) / 100) + srcHeight;
        float heightPercent, widthScaled, heightScaled;
        // if the scaled out height is greater or equal to the required output height, ignore it.
        // otherwise, the new percentage of change must scale BOTH the width and height to fill the outSize
        if (outHeightScaled >= outHeight) {
            widthScaled = outWidth;
            heightScaled = outHeightScaled;
        } else {
            // Adding heightPercent to the width percentage makes heightScaled come out exactly
            // outHeight; the width grows by the same factor, so it ends at or above outWidth.
            heightPercent = (outHeight - outHeightScaled) / srcHeight * 100;
            float totalScalePercent = srcWidthPercent + heightPercent;
            heightScaled = (srcHeight * totalScalePercent / 100) + srcHeight;
            widthScaled = (srcWidth * totalScalePercent / 100) + srcWidth;
        }
        int sHeight = (int) heightScaled;
        int sWidth = (int) widthScaled;
 
        Rect src_rect;
 
        // ScaleMode.current is shared state read on each call; any mode other than CENTER_CROP
        // draws the whole source into the destination.
        int scaleMode = ScaleMode.current;
        if (scaleMode == ScaleMode.CENTER_CROP) {
                float finalAspectRatio = 1.0f * sWidth / sHeight; // width / height
                float srcAspectRatio = 1.0f * src.getWidth() / src.getHeight();
                // A source wider than the destination ratio loses columns equally from both sides;
                // otherwise rows are removed equally from top and bottom.
                if (srcAspectRatio > finalAspectRatio) {
                    // The source must be center cropped to fit into the output image
                    int scaledWidth = (int) (finalAspectRatio * src.getHeight());
                    int croppedWidth = src.getWidth() - scaledWidth;
                    int cropWidth = croppedWidth / 2;
                    src_rect = new Rect(cropWidth, 0, scaledWidth + cropWidth, src.getHeight());
                } else {
                    int scaledHeight = (int) (src.getWidth() / finalAspectRatio);
                    int croppedHeight = src.getHeight() - scaledHeight;
                    int cropHeight = croppedHeight / 2;
                    src_rect = new Rect(0, cropHeight, src.getWidth(), scaledHeight + cropHeight);
                }
        } else {
                src_rect = new Rect(0, 0, src.getWidth(), src.getHeight());
        }
 
        // Both dimensions are truncated to int, so the drawn size can be one pixel under the float
        // result.
        Rect dst_rect = new Rect(0, 0, sWidth, sHeight);
 
        Bitmap dst =
                Bitmap.createBitmap(dst_rect.width(), dst_rect.height(), Bitmap.Config.ARGB_8888);
        // And make a canvas which can draw into the dst...
        Canvas canvas = new Canvas(dst);
        // FILTER_BITMAP_FLAG smooths the bitmap while it is resized onto the canvas.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
 
        canvas.drawBitmap(src, src_rect, dst_rect, paint);
        int dstHeight = dst.getHeight();
        // Only extra height triggers the final cut, and it removes the excess equally from top and
        // bottom and, when wider, from left and right. If the height does not exceed outHeight,
        // dst is returned at its drawn size.
        if(dstHeight > outHeight) {
            int hValue = (dst.getHeight() - outHeight) / 2;
            int wValue = (dst.getWidth() - outWidth) / 2;
            return Bitmap.createBitmap(dst, wValue, hValue, outWidth, outHeight);
        }
        else {
            return dst;
        }
    }
    /**
     * Code 2 comes from saveFabClicked and code 3 from applyFabClicked. Each action continues only
     * when exactly one result arrives and it is granted; any other outcome shows a Snackbar.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == 2) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveWallpaper();
            }
            else {
                Snackbar.make(findViewById(android.R.id.content), "Permission was Denied", Snackbar.LENGTH_LONG).show();
            }
        }
        if (requestCode == 3) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new ApplyWallpaperTask().execute();
            }
            else {
                Snackbar.make(findViewById(android.R.id.content), "Permission was Denied", Snackbar.LENGTH_LONG).show();
            }
        }
    }
    /**
     * On SDKs below M, or when the check returns PERMISSION_GRANTED, the save happens at once.
     * Otherwise the request with code 2 hands over to onRequestPermissionsResult.
     */
    private void saveFabClicked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && android.support.v4.app.a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.a_2.a(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
        }
        else {

            saveWallpaper();
        }
    }

    /**
     * Writes the wallpaper's image bytes as they are to <name>.png in wallpaperDir, replacing an
     * existing file, and then broadcasts so media apps pick it up.
     */
    public final void saveWallpaper(){

        if (!wallpaperDir.exists()) {
            wallpaperDir.mkdirs();
        }

        // The name comes from wallpaper.name, so wallpapers with the same name replace each
        // other's file, and this is also the file ApplyWallpaperTask writes.
        final File wpFile = new File(wallpaperDir, wallpaper.name + ".png");
        if (wpFile.exists()) {
            wpFile.delete();
        }
        try {
            File cachedImage = d_2.a().c().a(wallpaper.url);

            // The file cachedImage is read when it exists; otherwise the stream comes from a new
            // helper object for the url. A null stream skips writing and shows no message.
            InputStream is = cachedImage != null && cachedImage.exists() ? new FileInputStream(cachedImage) : (new com.d.a.b.d.a_2(this)).a(wallpaper.url, null);
            if (is != null) {
                try {
                    OutputStream os = new FileOutputStream(wpFile);
                    try {
                        // Both streams are closed in nested finally blocks, so a failed copy still
                        // releases them before the outer catch runs.
                        com.d.a.c.b_2.a(is, os);
                        Snackbar.make(getWindow().findViewById(android.R.id.content), getString(R.string.wallpaper_toast_saved) + wpFile.toString(), Snackbar.LENGTH_LONG).show();
                    } finally {
                        os.close();
                    }
                } finally {
                    is.close();
                }
            }
        } catch (IOException | RuntimeException e) {
            // An IOException or RuntimeException is logged, reported and shown as an error, and
            // the early return skips the media broadcast.
            e.printStackTrace();
            com.a.a.a_2.d().c_3.a(e);
            Snackbar.make(getWindow().findViewById(android.R.id.content), getString(R.string.wallpaper_error), Snackbar.LENGTH_LONG).show();
            return;
        }

        // Up to Android 4.3 (API 18) the whole folder is remounted; from 4.4 (API 19) on, only
        // the saved file is scanned.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + wallpaperDir.toString())));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + wpFile.toString())));
        }
    }

    /**
     * Runs the apply flow in three steps. onPreExecute shows a cancellable dialog, doInBackground
     * writes the PNG and returns the URI list, and onPostExecute opens the crop screen.
     */
    final class ApplyWallpaperTask extends AsyncTask {
        MaterialDialog progressDialog;

        final protected Object doInBackground(Object[] objectArr) {
            return this.prepareOutputUris();
        }
        
        /**
         * The list holds two URIs, input first and output second, or is empty on failure. The
         * dialog is dismissed either way.
         */
        final protected void onPostExecute(Object object) {
            List list = (List)object;
            progressDialog.dismiss();
            // An empty list means the png could not be written; the error is already shown.
            if (list.isEmpty()) {
                return;
            }
            Uri inputUri = (Uri)list.get(0);
            Uri outputUri = (Uri)list.get(1);
            // The crop screen gets the saved PNG as input and the _crop.png URI as output. Both
            // the aspect and the maximum size come from CropAspect, which prepareOutputUris set to
            // the target size.
            CropIntentBuilder builder = new CropIntentBuilder(inputUri);
            builder.intent.putExtra("output", outputUri);
            builder.intent.putExtra("aspect_x", CropAspect.width);
            builder.intent.putExtra("aspect_y", CropAspect.height);
            builder.intent.putExtra("max_x", CropAspect.width);
            builder.intent.putExtra("max_y", CropAspect.height);
            builder.intent.setClass(WallpaperFullActivity.this, CropImageActivity.class);
            // Request code 6709 is passed with the crop intent, and this screen finishes right
            // after starting it.
            startActivityForResult(builder.intent, 6709);
            finish();
        }
        
        final protected void onPreExecute() {
            progressDialog = new MaterialDialog.Builder(WallpaperFullActivity.this)
            .a(R.string.wallpaper_dialog_apply).d(getString(R.string.cancel)).e(R.layout.dialog_loading)
            .a(new MaterialDialog.ButtonCallback() {
                        @Override
                        public final void b(MaterialDialog dialog) {
                            super.b(dialog);
                            progressDialog.dismiss();
                            // cancel(false) lets the background write finish but makes AsyncTask
                            // skip onPostExecute, so the crop screen does not open.
                            ApplyWallpaperTask.this.cancel(false);
                        }
                    }).c().f(getDialogTheme()).d();
            progressDialog.show();
        }
        /**
         * Re-encodes scaledBitmap as PNG at <name>.png, and the returned file URIs point at it and
         * at <name>_crop.png. If scaledBitmap is still null because no image has loaded, the
         * resulting NullPointerException is caught and the list comes back empty.
         */
        private List<Uri> prepareOutputUris(){
            ArrayList<Uri> uris = new ArrayList<Uri>();
            try {
              if (!wallpaperDir.exists()) {
                wallpaperDir.mkdirs();
              }

              final File wpFile = new File(wallpaperDir, wallpaper.name + ".png");
              final File cropFile = new File(wallpaperDir, wallpaper.name + "_crop.png");

              // The crop file is deleted only when the main PNG already exists, so an old crop
              // output without a main file stays in place.
              if (wpFile.exists()) {
                  wpFile.delete();
                  cropFile.delete();
              }
              FileOutputStream out = new FileOutputStream(wpFile);
              // PNG is lossless, so the quality value of 100 has no effect on the output.
              scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

              out.flush();
              out.close();

              Uri wallpaperUri = Uri.parse("file://" + wpFile.toString());
              Uri cropUri = Uri.parse("file://" + cropFile.toString());

               // The indices fix the order that onPostExecute reads, with the input at 0 and the
               // output at 1.
               uris.add(0, wallpaperUri);
               uris.add(1, cropUri);
               // CropAspect is set after the list is filled and before the method returns, so
               // onPostExecute reads the size for this wallpaper; on failure it keeps its previous
               // values.
               CropAspect.height = targetHeight;
               CropAspect.width = targetWidth;
            } catch (IOException | NullPointerException e) {
              Snackbar.make(WallpaperFullActivity.this.findViewById(android.R.id.content), WallpaperFullActivity.this.getString(R.string.wallpaper_error), Snackbar.LENGTH_SHORT).show();
              e.printStackTrace();
              com.a.a.a_2.d().c_3.a(e);
            }
            return uris;
        }
    }
}
