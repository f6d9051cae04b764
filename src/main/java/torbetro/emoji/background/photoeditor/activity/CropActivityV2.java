/*
 * Lets the user crop one image and passes the result on to the editing screen. onCreate binds the
 * views, loads the image named by the imageuri extra, and deletes that source file if it is a
 * plain path. setCropLayout waits for the layout to be measured, then scales the bitmap to fit and
 * sizes the crop frame to match. The ratio buttons change the crop view's aspect lock. Save hands
 * the cropped bitmap to BaseActivity, then starts EditActivity through Ads and closes.
 */
package torbetro.emoji.background.photoeditor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;

import torbetro.emoji.background.photoeditor.R;
import torbetro.emoji.background.photoeditor.app.Ads;
import torbetro.emoji.background.photoeditor.constants.Constants;

public class CropActivityV2 extends AppCompatActivity {

    public DisplayImageOptions options = Constants.options;
    View.OnClickListener cropListener;
    ImageView btnClose, btnSave;
    RelativeLayout main_layout, rl_cropper_layout;
    RelativeLayout rl_cropresize;
    CropImageView iv_cropimage;
    Bitmap origBitmap;
    private ImageLoader imageLoader;
    private RelativeLayout ration_free, ration_1_1, ration_3_2, ration_9_16, ration_16_9;
    private Ads ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_v2);
        // Binds the views and gets the ImageLoader; every later step uses these fields, so this
        // call must come first.
        initCrop();
        ads = new Ads(getApplicationContext());
        // The loader needs this configuration before the loadImageSync calls further down.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        cropListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Every ratio button locks the ratio first, and the free button then unlocks it,
                // so after each click the lock matches the button pressed.
                iv_cropimage.setFixedAspectRatio(true);
                switch (view.getId()) {

                    case R.id.rl_ration_1_1:
                        iv_cropimage.setFixedAspectRatio(true);
                        iv_cropimage.setAspectRatio(1, 1);
                        break;
                    case R.id.rl_ration_3_2:
                        iv_cropimage.setAspectRatio(3, 2);
                        break;
                    case R.id.rl_ration_16_9:
                        iv_cropimage.setAspectRatio(16, 9);
                        break;
                    case R.id.rl_ration_9_16:
                        iv_cropimage.setAspectRatio(9, 16);
                        break;
                    case R.id.rl_ratio_free:
                        iv_cropimage.setFixedAspectRatio(false);
                }
            }


        };

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no image loaded the crop view has nothing to crop, and getCroppedImage throws.
                if (origBitmap == null || iv_cropimage.getCroppedImage() == null) {
                    finish();
                    return;
                }
                try {
                    // Crops a second time and passes the bitmap to BaseActivity's static setter
                    // before EditActivity starts.
                    BaseActivity.setFinalCropedImage(iv_cropimage.getCroppedImage());
                } catch (IllegalArgumentException e) {
                    finish();
                    return;
                }
                Intent intent = new Intent(CropActivityV2.this, EditActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The intent is handed to Ads, and this activity finishes straight after, whatever
                // Ads does with the intent.
                ads.showInterstitial(intent);
                finish();
            }
        });


        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ration_free.setOnClickListener(cropListener);
        ration_1_1.setOnClickListener(cropListener);
        ration_3_2.setOnClickListener(cropListener);
        ration_16_9.setOnClickListener(cropListener);
        ration_9_16.setOnClickListener(cropListener);

        String image = getIntent().getStringExtra("imageuri");
        if (image.contains("content")) {
            // Loads on the calling thread; if loading fails the bitmap is null and setCropLayout
            // does nothing.
            origBitmap = imageLoader.loadImageSync(image, options);
        } else {
            origBitmap = imageLoader.loadImageSync("file://" + image, options);
        }
        setCropLayout(origBitmap);
        // By now origBitmap holds the decoded pixels, so the source file can go; a content URI
        // string is not an existing file path, so nothing is deleted for it.
        File file = new File(image);
        if (file.exists()) {
            if (file.delete()) {
                Log.i("delete_file_camera", "deleted");
            } else {
                Log.i("delete_file_camera", "not deleted");
            }
        }

    }

    private void setCropLayout(final Bitmap bitmap) {
        if (bitmap != null) {
            // Runs after the layout is measured, so main_layout reports its real width and height.
            main_layout.post(new Runnable() {
                @Override
                public void run() {
                    int newHeight, newWidth;
                    Bitmap newFinalimg = null;
                    float screenRatio = ((float) main_layout.getWidth() /
                            (float) main_layout.getHeight());
                    float bitmapRatio = ((float) bitmap.getWidth() /
                            (float) bitmap.getHeight());
                    // Fits the image inside the layout and keeps its shape. Example: layout
                    // 1080x1920 gives 0.5625 and bitmap 4000x3000 gives 1.33, so the width binds:
                    // newWidth 1080 and newHeight 1080*3000/4000 = 810.
                    if (screenRatio > bitmapRatio) {
                        newHeight = main_layout.getHeight();
                        if (newHeight == 0 || bitmap.getHeight() == 0
                                || bitmap.getWidth() == 0) {
                            finish();
                        }
                        // Multiplies before dividing so integer division loses at most one pixel.
                        newWidth = (newHeight * bitmap.getWidth()) /
                                bitmap.getHeight();
                    } else {
                        newWidth = main_layout.getWidth();
                        if (newWidth == 0 || bitmap.getHeight() == 0
                                || bitmap.getWidth() == 0) {
                            finish();
                        }
                        newHeight = (newWidth * bitmap.getHeight()) /
                                bitmap.getWidth();
                    }
                    if (newWidth > 0 && newHeight > 0) {
                        newFinalimg = Bitmap.createScaledBitmap(bitmap, newWidth,
                                newHeight, false);
                    } else {
                        finish();
                    }
                    // The crop frame gets the scaled image's exact size and is centred, so the
                    // crop overlay lines up with the picture.
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(newWidth, newHeight);
                    rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_cropresize.setLayoutParams(rl);
                    // The view holds the scaled copy, so the cropped output is at the scaled
                    // on-screen size, not the original resolution.
                    iv_cropimage.setImageBitmap(newFinalimg);
                    rl_cropper_layout.setVisibility(View.VISIBLE);
                    rl_cropper_layout.bringToFront();


                }
            });
        }
    }

    public void initCrop() {
        imageLoader = ImageLoader.getInstance();
        iv_cropimage = findViewById(R.id.iv_cropview);
        main_layout = findViewById(R.id.main_layout);
        rl_cropper_layout = findViewById(R.id.rl_cropper_layout);
        btnClose = findViewById(R.id.closeBtn);
        btnSave = findViewById(R.id.saveBtn);
        ration_free = findViewById(R.id.rl_ratio_free);
        ration_1_1 = findViewById(R.id.rl_ration_1_1);
        ration_3_2 = findViewById(R.id.rl_ration_3_2);
        ration_16_9 = findViewById(R.id.rl_ration_16_9);
        ration_9_16 = findViewById(R.id.rl_ration_9_16);
        rl_cropresize = findViewById(R.id.rl_cropresize);
    }

    /**
     * Inserts the bitmap into the shared media store with the title "Title" and parses the
     * returned string into a Uri.
     */
    private Uri getImageUri(Context mContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


}
