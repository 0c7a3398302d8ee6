/*
 * Starts the app and checks that it lands on GalleryActivity, with its camera, gallery and
 * creations buttons visible, laid out and clickable. It then saves a screenshot and prints where
 * the screenshot went.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Starting the app lands on the home screen with its three buttons (also the README's start command). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTestBase {

    @Test
    public void startLandsOnHomeScreenWithItsButtons() throws Exception {
        GalleryActivity home = startApp();
        // Each button must be visible, shown on screen, given a width by layout and wired to a
        // click listener.
        for (int id : new int[]{R.id.llcamera, R.id.llgallery, R.id.llcreation}) {
            LinearLayout button = home.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(true, button.isShown() && button.getWidth() > 0 && button.hasOnClickListeners());
        }
        screenshot(home, "start-screen");
        // The file path is printed so a person running the test from the command line can open the
        // picture.
        System.out.println("Showing: " + home.getClass().getSimpleName()
                + "; screen drawn to " + new File("target/start-screen.png").getAbsolutePath());
    }
}
