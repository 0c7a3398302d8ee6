/*
 * Shows an image file whose path arrives as an intent extra, and lets the user share it from a tab
 * bar. Each tab click builds a fresh ACTION_SEND intent carrying the image URI. It then either
 * aims that intent at one fixed app package or opens a system chooser. The click listener reads
 * the link field, which onCreate fills from the extra. The same onCreate also starts loading an
 * adaptive banner ad into a frame layout.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.srx.widget.TabBarView;

import java.io.File;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.Splash_exit.activity.SplashActivity;

public class Shareactivity extends AppCompatActivity {
    private FrameLayout adMobView;
    private TabBarView tabBarAnimView;
    public ImageView ivsharephoto;
    private Intent shareIntent;
    private int pageTable = 0;
    private int lastPageTable = -1;
    private int[] location;
    private float maxSize = 0.0f;
    private int initY = 0;
    private long durationMillis = 500L;
    /**
     * Static, so the display size from the most recently created instance is visible to the whole
     * class.
     */
    static int width, height;
    /**
     * File path of the image, taken from the "link_photo_es" extra; it is used both to decode the
     * preview and to build the shared URI.
     */
    public String link;
    private TabBarView.OnTabBarClickListener onTabBarClickListener = new TabBarView.OnTabBarClickListener() {
        public void onItemClick(int contentIndex, int[] location) {
            // A new intent is made on every click, so a package set by an earlier click never
            // leaks into a later share.
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
            // On API 23 and above the file is wrapped in a content URI through FileProvider, whose
            // authority string must match the provider declared for the app; older versions pass a
            // plain file URI.
            Uri photoURI = Build.VERSION.SDK_INT >= 23 ?FileProvider.getUriForFile(Shareactivity.this,"dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.provider",new File(link)):Uri.fromFile(new File(link));
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            // When the targeted package is not installed, startActivity throws, and the catch
            // shows a toast instead of crashing.
            if (contentIndex == 0) {
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(Shareactivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
            } else if (contentIndex == 1) {
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(Shareactivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
            } else if (contentIndex == 3) {
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(Shareactivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
            } else if (contentIndex == 4) {
                // No package is set on this path, so the chooser lists every app that accepts an
                // image send.
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
            }
        }
        public void onLeftClick(int pageTable) {
            Log.e("print", "left--->" + pageTable);
        }
        public void onRightClick(int pageTable) {
            // Closes the screen through onBackPressed, so the right button returns RESULT_OK just
            // like the back key.
            onBackPressed();
            Log.e("print", "right--->" + pageTable);
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        adMobView = (FrameLayout) findViewById(R.id.adMobView);
        getIntent();
        Display display = this.getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        ivsharephoto = (ImageView) findViewById(R.id.ivsharephoto);
        tabBarAnimView = (TabBarView) findViewById(R.id.tabBarAnimView);
        tabBarAnimView.setOnTabBarClickListener(onTabBarClickListener);
        initTabBarAnimView();
        // The link is read before decoding; decodeFile returns null for an unreadable file, which
        // leaves the preview blank.
        link = getIntent().getStringExtra("link_photo_es");
        ivsharephoto.setImageBitmap(BitmapFactory.decodeFile(link));
        showBanner();
    }
    private void initTabBarAnimView() {
        tabBarAnimView.setMainBitmap(R.drawable.share);
        tabBarAnimView.addTab(0, R.drawable.fb, 0, R.drawable.home);
        tabBarAnimView.addTab(1, R.drawable.insta, 0, R.drawable.home);
        tabBarAnimView.addTab(2, R.drawable.wtsapp, 0, R.drawable.home);
        tabBarAnimView.addTab(3, R.drawable.more, 0, R.drawable.home);
        tabBarAnimView.selectTab(0);
    }
    public void onBackPressed() {
        // The result lets an activity that started this one for a result know it closed normally.
        setResult(RESULT_OK);
        finish();
    }
    private void showBanner() {
        AdView adView = new AdView(this);
        adView.setAdSize(getAdSize());
        // Relies on SplashActivity.adModel having been set before this screen opens; a null model
        // would throw here.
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
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // Clears the frame right after the request, so it stays empty while the ad loads.
        if (adMobView != null)
            adMobView.removeAllViews();
    }
    // Adaptive banner size for the full screen width in dp
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // The width is converted from pixels to dp, since the adaptive size takes dp; for example,
        // 1080 px at density 2.75 gives (int) 392.7 = 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
