package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small replacement for the image-cropper library's crop screen: shows the image and, on "Crop",
 * cuts the largest centred part with the screen's proportions, writes it to the cache and returns
 * its uri. A failure returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error.
 */
public class CropImageActivity extends Activity {

    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(this);
        Button button = new Button(this);
        button.setText("Crop");
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(button);
        setContentView(layout);
        try (InputStream input = getContentResolver().openInputStream(getIntent().getData())) {
            source = BitmapFactory.decodeStream(input);
            if (source == null) {
                throw new IOException("Not an image: " + getIntent().getData());
            }
        } catch (IOException e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
            return;
        }
        imageView.setImageBitmap(source);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
    }

    private void crop() {
        DisplayMetrics screen = getResources().getDisplayMetrics();
        int width = source.getWidth(), height = source.getHeight();
        // The widest cut of the screen's proportions that fits in the image.
        if ((long) width * screen.heightPixels > (long) height * screen.widthPixels) {
            width = (int) ((long) height * screen.widthPixels / screen.heightPixels);
        } else {
            height = (int) ((long) width * screen.heightPixels / screen.widthPixels);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                Math.max(1, width), Math.max(1, height));
        File file = new File(getCacheDir(), "cropped.jpg");
        try (OutputStream output = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 95, output);
            finishWith(RESULT_OK, Uri.fromFile(file), null);
        } catch (IOException e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
        }
    }

    private void finishWith(int resultCode, Uri uri, Exception error) {
        setResult(resultCode, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(uri, error)));
        finish();
    }
}
