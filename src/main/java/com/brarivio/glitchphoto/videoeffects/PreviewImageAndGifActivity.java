/*
 * Shows the file named by the image_path extra, animated when the is_gif extra is set and
 * ImageDecoder is available, otherwise decoded as a still bitmap. Share sends the file through the
 * app's FileProvider with a MIME type chosen by the same flag. Save copies a GIF to a new
 * timestamped name in the same folder and points the screen at the copy; a still image just gets
 * the message with its current path.
 */
package com.brarivio.glitchphoto.videoeffects;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.Toast;

import com.brarivio.glitchphoto.videoeffects.utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Shows a saved picture, or a GIF animated. Share sends it; Save keeps the GIF, which was written
 * under a temporary name, under a lasting one.
 */
public class PreviewImageAndGifActivity extends EffectsActivity {

    private File file;
    private boolean isGif;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        file = new File(getIntent().getStringExtra("image_path"));
        isGif = getIntent().getBooleanExtra("is_gif", false);

        ImageView preview = findViewById(R.id.image_preview);
        // ImageDecoder exists from Android P (API 28); older versions take the still-bitmap path,
        // which shows a GIF without animation.
        if (isGif && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Drawable gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(file));
                preview.setImageDrawable(gif);
                // Only an animated result needs start; a decode can give a plain drawable instead.
                if (gif instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) gif).start();
                }
            } catch (IOException e) {
                // If ImageDecoder fails, the file is still shown as a bitmap.
                preview.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            }
        } else {
            preview.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }

        findViewById(R.id.button_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.button_share).setOnClickListener(v -> share());
        findViewById(R.id.button_save).setOnClickListener(v -> save());
    }

    private void share() {
        // The authority must match a provider declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, "com.brarivio.glitchphoto.videoeffects.provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(isGif ? "image/gif" : "image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without holding storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    private void save() {
        if (isGif) {
            File saved = new File(file.getParentFile(), "Glitchy_" + System.currentTimeMillis() + ".gif");
            try {
                AppUtils.copyStreamToFile(new FileInputStream(file), saved);
            } catch (IOException e) {
                AppUtils.showError(this);
                return;
            }
            // Later shares and saves use the copy.
            file = saved;
        }
        Toast.makeText(this, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
    }
}
