/*
 * Runs at launch: builds one AdModel from three string resources, stores it in a public static
 * field, then opens GalleryActivity and finishes, so the splash screen does not stay on the back
 * stack.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.Splash_exit.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.GalleryActivity;
import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.R;
import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.Splash_exit.model.AdModel;

/**
 * Launcher: sets the ad ids every screen reads, then opens the home screen.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Null until onCreate runs; a new instance replaces it each time this activity is created.
     */
    public static AdModel adModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adModel = new AdModel(getString(R.string.admob_banner), getString(R.string.admob_inter),
                getString(R.string.fb_inter));
        startActivity(new Intent(this, GalleryActivity.class));
        finish();
    }
}
