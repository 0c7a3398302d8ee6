/*
 * Shows the images saved in the "Echo Mirror Photoeffect" folder on external storage as a
 * two-column grid, with an adaptive AdMob banner above it. onCreate fills the static list
 * IMAGEALLARY from that folder and hands the same list to MycreationAdapter. The adapter calls
 * back into this activity's three handlers to zoom, share or delete an item by its position.
 * Deleting edits the shared list and notifies the adapter, so the grid and the list stay in step.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.Splash_exit.activity.SplashActivity;

public class MyCreationActivity extends AppCompatActivity implements MycreationAdapter.OnrvgalleyItemClick {

    /**
     * Static, so it outlives any one instance. It is cleared and refilled in each onCreate, and
     * adapter positions index straight into it.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();
    RecyclerView rv_mycreation;
    MycreationAdapter mycreationAdapter;
    ImageView iv_back;
    private Context mContext;
    private Dialog dialog;
    private FrameLayout adMobView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_creation);
        getIntent();
        mContext = MyCreationActivity.this;

        iv_back = (ImageView) findViewById(R.id.iv_back);
        adMobView = (FrameLayout) findViewById(R.id.adMobView);
        showBanner();

        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Clearing first stops entries from an earlier instance from showing up twice, since the
        // list is static.
        IMAGEALLARY.clear();
        File home = new File(pathtoSave() + "/");
        listAllImages(home);


        rv_mycreation = (RecyclerView) findViewById(R.id.rv_mycreation);
        rv_mycreation.setHasFixedSize(true);
        rv_mycreation.setLayoutManager(new GridLayoutManager(MyCreationActivity.this, 2));
        mycreationAdapter = new MycreationAdapter(MyCreationActivity.this, MyCreationActivity.this, IMAGEALLARY);
        rv_mycreation.setAdapter(mycreationAdapter);

    }

    /**
     * Returns the external storage root followed by "/Echo Mirror Photoeffect"; the catch branch
     * builds the same string.
     */
    private String pathtoSave() {

        try {
            String path =  Environment.getExternalStorageDirectory() + "/Echo Mirror Photoeffect";

            return path;
        } catch (Exception e) {
            String path = Environment.getExternalStorageDirectory() + "/Echo Mirror Photoeffect";
            return  path;
        }
    }

    /**
     * Scans only the top level of dir. It keeps a file when its size is over 1024 bytes and its
     * full path contains ".jpg", ".png" or ".jpeg" anywhere in it. A missing folder gives null and
     * leaves the list empty. The final sort and reverse leave the list in descending string order,
     * so "img_2.jpg" comes before "img_10.jpg", because '2' sorts after '1'.
     */
    private void listAllImages(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {

                String s = files[i].toString();
                File file = new File(s);
                Log.d(file.length() + "", file.length() + "");
                if (file.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                    IMAGEALLARY.add(s);
                }
                System.out.println(s);
            }
            Collections.sort(IMAGEALLARY);
            Collections.reverse(IMAGEALLARY);
        } else {

            System.out.println("Empty Folder");

        }
    }

    /**
     * Opens a full-screen dialog sized to the display's width and height in pixels, showing the
     * tapped image loaded from its path.
     */
    @Override
    public void OnGalleyImageItemClick(final int mPosition) {

        final Dialog dialog = new Dialog(MyCreationActivity.this);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        double d1 = localDisplayMetrics.heightPixels;
        double d2 = localDisplayMetrics.widthPixels;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans)));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.cancel();
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.creationzoom);
        dialog.getWindow().setLayout((int) (1.0 * d2), (int) (1.0 * d1));
        ImageView zoomImage = (ImageView) dialog.findViewById(R.id.iv_creationzoom);
        zoomImage.setImageURI(Uri.parse(IMAGEALLARY.get(mPosition)));
        dialog.show();

    }


    /**
     * On API 23 and later, shares a content URI from the FileProvider with this app's provider
     * authority. Older versions get a plain file URI. The message text adds the app name and its
     * store link.
     */
    @Override
    public void OnGalleyShareItemClick(final int mPosition) {
        Intent imageIntent = new Intent(android.content.Intent.ACTION_SEND);
        imageIntent.setType("image/*");
        String message = getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName();
        imageIntent.putExtra(Intent.EXTRA_TEXT, message);
        imageIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= 23
                ? FileProvider.getUriForFile(MyCreationActivity.this, "dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.provider",
                new File(IMAGEALLARY.get(mPosition))) : Uri.fromFile(new File(IMAGEALLARY.get(mPosition))));
        startActivity(Intent.createChooser(imageIntent, "Share Image using"));

    }

    /**
     * Keeps the confirmation dialog in the field dialog. The position is captured when the dialog
     * opens, and OK deletes the file, updates the list and refreshes the grid.
     */
    @Override
    public void OnGalleyDeleteItemClick(final int mPosition) {


        dialog = new Dialog(mContext, R.style.customDialog);
        dialog.setContentView(R.layout.delete_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        TextView dialog_text = (TextView) dialog.findViewById(R.id.text);

        TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
        TextView txt_ok = (TextView) dialog.findViewById(R.id.txt_ok);

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txt_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                File fdelete = new File(IMAGEALLARY.get(mPosition));
                if (fdelete.exists()) {
                    fdelete.delete();
                }
                dialog.dismiss();
                // The entry is removed from the list whether or not the file existed.
                IMAGEALLARY.remove(mPosition);
                mycreationAdapter.notifyDataSetChanged();
                if (IMAGEALLARY.size() == 0) {
                    Toast.makeText(MyCreationActivity.this, "No Image Found..", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });

        dialog.show();

        // After show, the window attributes are copied and set again with width and height
        // MATCH_PARENT, so the dialog fills the screen.
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lWindowParams.copyFrom(window.getAttributes());

        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lWindowParams);

    }

    /**
     * The banner is added to adMobView only once it has loaded. The removeAllViews after loadAd
     * clears whatever the container held before.
     */
    private void showBanner() {
        final AdView adView = new AdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(SplashActivity.adModel.getAdMobBanner());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adMobView != null)
                    adMobView.removeAllViews();
                adMobView.addView(adView);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        if (adMobView != null)
            adMobView.removeAllViews();
    }

    /**
     * Turns the screen width from pixels into dp, because the adaptive size takes dp; for example,
     * 1080 pixels at density 3.0 gives 360.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
