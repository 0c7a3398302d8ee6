/*
 * Lets the user pick a photo from the camera, the gallery or a document picker, crop it to a
 * square, and pass it to EraserActivity; a third button opens MyCreationActivity. A click checks
 * the storage permission, asking with code 102 if needed, and then opens an EasyImage picker. Its
 * result comes back through onActivityResult to onPhotosReturned, which starts UCrop. The crop
 * result reaches handleCropResult, which starts EraserActivity for request 1001. The static
 * Util.KIND_REQUEST carries the chosen source across the permission prompt. AdMob and Facebook
 * interstitials are loaded in onCreate, shown after some navigation steps when loaded, and
 * reloaded when dismissed.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.yalantis.ucrop.UCrop;

import pl.aprilapps.easyphotopicker.EasyImage;

import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.Splash_exit.activity.SplashActivity;

/**
 * Serves as the click listener for all three buttons and dispatches on the clicked view's id in
 * onClick.
 */
public class GalleryActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout llcamera, llgallery, llcreation;

    /**
     * Path of the most recent cropped image, set in handleCropResult and sent to EraserActivity
     * under the extra "imagepath".
     */
    private String selectedImagePath;

    private InterstitialAd interstitialAdFB;

    /**
     * AdMob interstitial, replaced by initAdmobFullAd unless it already holds a loaded ad; the
     * Facebook one above is created once in onCreate.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery);

        LinearLayout admob_native = (LinearLayout)findViewById(R.id.admob_native);

        // Each init call must run before its load call, because both load methods do nothing while
        // the ad object is still null.
        initAdmobFullAd(this);
        loadAdmobAd();

        initFBInterstitialAd();
        loadFBInterstitialAd();

        llcamera = (LinearLayout) findViewById(R.id.llcamera);
        llcamera.setOnClickListener(this);

        llgallery = (LinearLayout) findViewById(R.id.llgallery);
        llgallery.setOnClickListener(this);

        llcreation = (LinearLayout) findViewById(R.id.llcreation);
        llcreation.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llcamera:
                try {
                    // Records the source so that onRequestPermissionsResult can reopen it after a
                    // grant: 2 means camera, 1 means gallery.
                    Util.KIND_REQUEST = 2;
                    // Without the permission it is asked for with code 102, which
                    // onRequestPermissionsResult handles; break leaves the whole switch.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale), 102);
                        break;
                    }
                    // The picker's result comes back to onActivityResult under EasyImage's own
                    // request code, which falls through to EasyImage.handleActivityResult.
                    EasyImage.openCamera(this, 0);
                }catch (Exception e) {
                    Log.i("Photos to Collage", "" + e.getMessage());
                }
                break;
            case R.id.llgallery:
                try {
                    Util.KIND_REQUEST = 1;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale), 102);
                        break;
                    }
                    // Unlike the camera button, the gallery button picks one of two calls by
                    // EasyImage.canDeviceHandleGallery(this); onRequestPermissionsResult repeats
                    // this same choice.
                    if (EasyImage.canDeviceHandleGallery(this)) {
                        EasyImage.openGallery(this, 0);
                        break;
                    }
                    EasyImage.openDocuments(this, 0);
                }catch (Exception e) {
                    Log.i("Photos to Collage", "" + e.getMessage());
                }
                break;
            case R.id.llcreation:
                // Starts the creations screen first and then shows the AdMob interstitial, but
                // only if one has already loaded.
                Intent it = new Intent(GalleryActivity.this, MyCreationActivity.class);
                startActivity(it);
                showAdmobInterstitial();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // RESULT_OK enters these branches, and so does every result of the picker's own
        // requests, so that a cancel reaches onCanceled; a crop error is checked separately below.
        if (resultCode == RESULT_OK || requestCode != UCrop.REQUEST_CROP && requestCode != 1010 && requestCode != 1001) {
            if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(result);
            } else if (requestCode == 1010) {
                finish();
            } else if (resultCode == RESULT_OK && requestCode == 1001) {
                setResult(RESULT_OK);
                finish();
            } else {
                // Any other request code is handed to EasyImage.handleActivityResult, which
                // reports back through the three callbacks below.
                EasyImage.handleActivityResult(requestCode, resultCode, result, GalleryActivity.this, new EasyImage.Callbacks() {
                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                        Log.e("error",""+e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                        onPhotosReturned(imageFiles);
                    }

                    @Override
                    public void onCanceled(EasyImage.ImageSource source, int type) {
                        // For a CAMERA source this deletes the file lastlyTakenButCanceledPhoto
                        // returns, if there is one.
                        if (source == EasyImage.ImageSource.CAMERA) {
                            File photoFile = EasyImage.lastlyTakenButCanceledPhoto(GalleryActivity.this);
                            if (photoFile != null) photoFile.delete();
                        }
                    }
                });
            }

        }
        // A crop error does not carry RESULT_OK, so the REQUEST_CROP branch above skips it and
        // only this check logs it.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(result);
        }
    }

    /**
     * Crops only the first returned file, so an empty list would throw at get(0). The output
     * always goes to the same cache file, Util.CROPPED_IMAGE_NAME1, which each new crop
     * overwrites. Because start(this) is used, the result returns to this activity as
     * UCrop.REQUEST_CROP.
     */
    private void onPhotosReturned(List<File> imageFiles) {
        UCrop cropImage = UCrop.of(Uri.fromFile(imageFiles.get(0)), Uri.fromFile(new File(getCacheDir(), Util.CROPPED_IMAGE_NAME1)));
        cropImage = basisConfig(cropImage);

        //Start Crop Activity
        cropImage = advancedConfig(cropImage);
        cropImage.start(this);
        showAdmobInterstitial();
    }

    /**
     * Locks the crop to a 1:1 ratio and caps the output at 1440 by 1440 pixels, so a 3000 by 3000
     * crop is saved scaled down to 1440 by 1440.
     */
    private UCrop basisConfig(UCrop cropImage) {
        cropImage = cropImage.withAspectRatio(1.0F, 1.0F);
        cropImage = cropImage.withMaxResultSize(1440, 1440);
        return cropImage;
    }

    /**
     * Sets the cropped file to be written as JPEG.
     */
    private UCrop advancedConfig(UCrop cropImage) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        return cropImage.withOptions(options);
    }

    private void handleCropError(Intent result) {
        Throwable cropError = UCrop.getError(result);
        Log.i("Photos to Collage", cropError.getMessage());
    }

    /**
     * When UCrop returns no output URI, this does nothing. Otherwise it opens EraserActivity for
     * request 1001 and then tries to show the Facebook interstitial.
     */
    private void handleCropResult(Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            selectedImagePath = resultUri.getPath();

            Log.e("print", "handleCropResult: " + selectedImagePath);
            Intent iterase = new Intent(GalleryActivity.this, EraserActivity.class);
            iterase.putExtra("imagepath", selectedImagePath);
            startActivityForResult(iterase, 1001);
            showFBInterstitialAd();
        }

    }

    /**
     * For code 102, a grant reopens the picker that KIND_REQUEST names. If anything in the try
     * throws, for example an empty grantResults array, the catch repeats the same picker choice
     * once without looking at the grant, and a second failure is only printed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 102:
                try {
                    // When the first result is not granted, nothing more happens.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // A KIND_REQUEST value other than 1 or 2 opens nothing.
                    if (Util.KIND_REQUEST == 1) {
                        if (EasyImage.canDeviceHandleGallery(this)) {
                            EasyImage.openGallery(this, 0);
                            return;
                        }
                        EasyImage.openDocuments(this, 0);
                    } else if (Util.KIND_REQUEST == 2) {
                        EasyImage.openCamera(this, 0);
                    }
                } catch (Exception e) {
                    try {
                        if (Util.KIND_REQUEST == 1) {
                            if (EasyImage.canDeviceHandleGallery(this)) {
                                EasyImage.openGallery(this, 0);
                                return;
                            }
                            EasyImage.openDocuments(this, 0);
                        } else if (Util.KIND_REQUEST == 2) {
                            EasyImage.openCamera(this, 0);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Keeps the existing object when isLoaded() is true; otherwise builds a new one from the unit id in
     * SplashActivity.adModel.
     */
    public void initAdmobFullAd(Context mContext) {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded())
            return;

        mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(mContext);
        mInterstitialAdMob.setAdUnitId(SplashActivity.adModel.getAdMobInter());

        // Closing the ad starts loading a new one, so a later showAdmobInterstitial call can find
        // a loaded ad.
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    public void loadAdmobAd() {
        // Loads only while isLoaded() is false, the same check that gates showing below.
        if (mInterstitialAdMob != null && !mInterstitialAdMob.isLoaded())
            mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing when no ad has loaded yet. Callers go on with their navigation either way.
     */
    public void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * The placement id comes from SplashActivity.adModel, which must already be set. Dismissing
     * the ad triggers a reload through loadFBInterstitialAd.
     */
    private void initFBInterstitialAd() {
        interstitialAdFB = new InterstitialAd(this, SplashActivity.adModel.getFbInter());
        interstitialAdFB.setAdListener(new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                loadFBInterstitialAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
    }

    /**
     * Skips the request when an ad is already loaded, the same check showFBInterstitialAd uses
     * before showing.
     */
    private void loadFBInterstitialAd() {
        if (interstitialAdFB != null && !interstitialAdFB.isAdLoaded())
            interstitialAdFB.loadAd();
    }

    private void showFBInterstitialAd() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    // Asks for the permission; onRequestPermissionsResult gets the answer under requestCode
    private void requestPermission(String permission, String rationale, int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

}
