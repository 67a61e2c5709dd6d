/*
 * Shows one skin's preview and saves the full skin image on request. The launching intent carries
 * the Preview and Skin URLs and the Name as extras. Pressing download makes Picasso fetch the skin
 * into a Target. The Target scales the image to skin size, writes it as a PNG under the skins
 * folder on external storage and registers it with the media store.
 */
package beldeno.pvp.skins.minecraft;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;

public class SkinActivity extends BaseActivity {
    // Picasso holds a Target only weakly, so the activity keeps it until the skin is delivered.
    private Target target;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        ImageView imageView = findViewById(R.id.skinImage);
        Button download=findViewById(R.id.download);
        final Intent intent=getIntent();
        // getExtras is dereferenced directly, so the activity expects to be started with these
        // extras present.
        String previewUrl=intent.getExtras().getString("Preview");
        final String skinUrl=intent.getExtras().getString("Skin");
        final String skinName=intent.getExtras().getString("Name");
        // The preview is scaled down to fit inside the image view's bounds while keeping its
        // aspect ratio.
        Picasso.with(this)
                .load(previewUrl)
                .centerInside()
                .fit()
                .into(imageView);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    downloadImage(skinUrl,skinName);
            }
        });
    }


    public void downloadImage(String url, final String name)  {
        // Each call replaces the field, so only the latest download keeps a strong reference.
        target=new Target() {

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {}

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Bitmap resizedBitmap;
                // Square images become 64 by 64 and any other shape becomes 64 by 32; a 128 by 64
                // source gives 64 by 32, and so would a 100 by 30 one.
                if(bitmap.getHeight()==bitmap.getWidth()) {
                    resizedBitmap = Bitmap.createScaledBitmap(
                            bitmap,64, 64, true);
                }
                else {
                    resizedBitmap = Bitmap.createScaledBitmap(
                            bitmap,64, 32, true);
                }
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                File file = new File(extStorageDirectory + "/skins/");
                file.mkdirs();
                // The file name is built from the name plus the current milliseconds; for example,
                // name hero at 1000 ms gives skinhero_1000.png, so saves made at different
                // milliseconds get distinct files.
                File path = new File(file,"skin"+name+"_"+System.currentTimeMillis()+".png");
                try {
                    OutputStream outputStream = new FileOutputStream(path);
                    try {
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                    // The gallery entry and the toast come only after the stream is written and
                    // closed without error; on any exception the trace is printed and the user
                    // sees nothing.
                    addImageToGallery(path);
                    Toast.makeText(SkinActivity.this, "Skin was saving",Toast.LENGTH_SHORT).show();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {}
        };
        Picasso.with(this)
                .load(url)
                .into(target);
    }

    /**
     * Inserts a media store row that points at the file through the _data column; the bucket id is
     * the hash of the lowercased full path, and the bucket name is the lowercased file name.
     */
    public void addImageToGallery(File path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.toString().toLowerCase(Locale.US).hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, path.getName().toLowerCase(Locale.US));
        values.put("_data", path.getAbsolutePath());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

}
