/*
 * Robolectric tests for the path from the home screen's gallery and camera buttons through the
 * picker or camera, the ucrop screen and the eraser, and then for erasing, undo and redo, and
 * saving the cut-out that the edit screen shows. Other apps and the system permission dialog are
 * played by handing results back with receiveResult, and ucrop runs as a real activity built from
 * the intent the home screen started. Each photo is a generated JPEG with red on the left and blue
 * on the right, so the crop and drawing checks come down to which side of a point is red. Storage
 * permission is granted before each test; the permission test takes it away again.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import androidx.appcompat.view.menu.ActionMenuItemView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

/** A gallery or camera photo is cropped square, erased by finger and saved as the cut-out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickAndEraseTest extends AppTestBase {
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    @Before
    public void grantStorage() {
        // Runs before each test, so screens open without a permission request unless a test denies
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    @Test
    public void galleryPhotoIsCroppedSquareAndOpensEraser() throws Exception {
        GalleryActivity home = startApp();
        ResolveInfo gallery = new ResolveInfo();   // a gallery app is installed
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = gallery.activityInfo.name = "com.example.gallery";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        tap(home.findViewById(R.id.llgallery));
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick comes back with no data intent at all.
        shadowOf(home).receiveResult(pick, RESULT_CANCELED, null);
        assertNull("a cancelled pick opens nothing", shadowOf(home).peekNextStartedActivity());

        tap(home.findViewById(R.id.llgallery));
        Uri photo = Uri.parse("content://com.example.gallery/7");
        // Makes the content: uri readable through the home screen's ContentResolver.
        shadowOf(home.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg(400, 300)));
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(home).peekNextStartedActivity();
        assertEquals(1440, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        assertEquals(1440, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
        shadowOf(home).receiveResult(crop, RESULT_CANCELED, null);
        // The error's message is logged under the tag checked below.
        shadowOf(home).receiveResult(crop, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new IOException("bad photo")));
        assertTrue(ShadowLog.getLogsForTag("Photos to Collage").stream().anyMatch(l -> "bad photo".equals(l.msg)));
        assertSame("a cancelled or failed crop opens nothing", crop, shadowOf(home).peekNextStartedActivity());
        // The 400x300 photo's centred square is x 50..350, so its red half fills the left side of
        // the crop.
        assertShowsCroppedPhoto(cropToEraser(home, "pick-crop"), "pick-eraser");
    }

    @Test
    public void cameraPhotoIsCroppedSquareAndOpensEraser() throws Exception {
        GalleryActivity home = startApp();
        tap(home.findViewById(R.id.llcamera));
        Intent shot = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(home.getPackageName() + ".provider", output.getAuthority());
        // The uri path begins with "/cache", which maps it into the cache directory.
        File file = new File(home.getCacheDir(), output.getPath().substring("/cache".length()));
        assertTrue(file.exists());
        shadowOf(home).receiveResult(shot, RESULT_CANCELED, null);
        // The cancelled shot's file is deleted.
        assertFalse("a cancelled shot deletes its file", file.exists());
        assertNull(shadowOf(home).peekNextStartedActivity());

        tap(home.findViewById(R.id.llcamera));
        shot = shadowOf(home).getNextStartedActivity();
        try (OutputStream out = home.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(jpeg(300, 400));   // the camera app writes the photo into the given file
        }
        // The result carries no data; the photo is taken from the file the uri points to.
        shadowOf(home).receiveResult(shot, RESULT_OK, null);
        assertShowsCroppedPhoto(cropToEraser(home, "camera-crop"), "camera-eraser");
    }

    @Test
    public void missingPermissionIsAskedAndTheTappedPickerOpensOnceGranted() throws Exception {
        GalleryActivity home = startApp();
        // Revoked after start-up, so the tap below has to ask.
        shadowOf(home.getApplication()).denyPermissions(STORAGE);
        tap(home.findViewById(R.id.llgallery));
        answerPermissionDialog(home, PERMISSION_DENIED);
        assertNull("a refusal opens nothing", shadowOf(home).peekNextStartedActivity());
        screenshot(home, "permission-home");

        tap(home.findViewById(R.id.llgallery));
        answerPermissionDialog(home, PERMISSION_GRANTED);
        // no gallery app answers ACTION_PICK here, so the documents picker opens
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(home).getNextStartedActivity().getAction());

        // Revoked again, so the camera tap also goes through the dialog.
        shadowOf(home.getApplication()).denyPermissions(STORAGE);
        tap(home.findViewById(R.id.llcamera));
        answerPermissionDialog(home, PERMISSION_GRANTED);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void eraseStrokeClearsUnderItsCircleAndUndoRedoWalkFiveSnapshots() throws Exception {
        EraserActivity eraser = eraserWithPhoto();
        Bitmap drawn = eraser.drawImg.bitmap;
        Bitmap before = drawn.copy(Bitmap.Config.ARGB_8888, false);
        ((SeekBar) eraser.findViewById(R.id.seekbar)).setProgress(100);   // offset
        ((SeekBar) eraser.findViewById(R.id.seekbar2)).setProgress(20);   // size
        ((SeekBar) eraser.findViewById(R.id.seekbar3)).setProgress(98);   // hard edge (blur 2)
        swipe(eraser.drawImg, 60, 300, 90, 300, 120, 300);   // clears circles of radius 20 around y 200
        screenshot(eraser, "eraser-stroke");
        // Offset 100 moves the cleared circle 100 px above the finger, to y 200.
        assertEquals(0, Color.alpha(drawn.getPixel(90, 200)));
        // y 214 is 14 px from the centre, 6 px inside radius 20, and the hard edge clears it
        // almost fully.
        assertTrue("hard edge 6 px inside the circle", Color.alpha(drawn.getPixel(90, 214)) < 8);
        for (int[] kept : new int[][]{{90, 226}, {90, 300}, {200, 200}}) {   // beyond the size, under the finger, aside
            assertEquals(before.getPixel(kept[0], kept[1]), drawn.getPixel(kept[0], kept[1]));
        }
        tap(eraser.findViewById(R.id.iv_undo));
        // One undo brings back the pixels from before the stroke; redo clears them again.
        assertEquals(before.getPixel(90, 200), drawn.getPixel(90, 200));
        tap(eraser.findViewById(R.id.iv_redo));
        assertEquals(0, Color.alpha(drawn.getPixel(90, 200)));

        // Each single-point swipe is a tap that clears a circle at (x, 200), for x = 150, 185,
        // 220, 255 and 290.
        for (int x = 150; x <= 290; x += 35) swipe(eraser.drawImg, x, 300);   // strokes 2 to 6
        // Six strokes and five undos: if every snapshot were kept, only stroke 1 would remain and
        // x 150 would be restored, so x 150 staying clear shows the limit of five.
        for (int i = 0; i < 5; i++) tap(eraser.findViewById(R.id.iv_undo));
        // five snapshots are kept: the oldest is the one after stroke 2
        assertEquals(0, Color.alpha(drawn.getPixel(150, 200)));
        assertEquals(before.getPixel(185, 200), drawn.getPixel(185, 200));
    }

    @Test
    public void saveWritesTheCutOutAndTheEditScreenShowsIt() throws Exception {
        EraserActivity eraser = eraserWithPhoto();
        ((SeekBar) eraser.findViewById(R.id.seekbar)).setProgress(100);
        // A tap at (90, 300) with offset 100 clears around view point (90, 200).
        swipe(eraser.drawImg, 90, 300);
        tap(eraser.findViewById(R.id.iv_save));
        assertTrue(idleUntil(() -> shadowOf(eraser).peekNextStartedActivity() != null));
        Bitmap cut = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/temporary_new_cut_out_tai.png");
        assertEquals(600, cut.getWidth());
        assertEquals(750, cut.getHeight());
        assertTrue("erased circle", Color.alpha(cut.getPixel(187, 417)) < 16);   // view (90, 200) * 600 / 288
        // (104, 687) is view point (50, 330) scaled by 288 / 600, on the red left side away from
        // the stroke.
        assertTrue("photo kept", isRed(cut.getPixel(104, 687)));

        EditActivity edit = follow(eraser, EditActivity.class);
        // sameAs compares the pixels with the file decoded above, so exactly five image views must
        // show the saved cut-out.
        assertEquals("the five echo copies show the cut-out", 5, views(edit).stream().filter(v -> v instanceof ImageView
                && ((ImageView) v).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().sameAs(cut)).count());
        screenshot(edit, "edit-cutout");
    }

    /** Plays the system's permission dialog: checks what was asked and answers it. */
    private static void answerPermissionDialog(GalleryActivity home, int answer) {
        PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // The home screen asks with request code 102, for storage only.
        assertEquals(102, asked.requestCode);
        assertArrayEquals(new String[]{STORAGE}, asked.requestedPermissions);
        // The permission request shows up as a started activity with this action, and its result
        // is delivered as the permission answer.
        Intent dialog = shadowOf(home).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", dialog.getAction());
        // The grant is set before the answer arrives, so the permission state agrees with the
        // reported result.
        if (answer == PERMISSION_GRANTED) shadowOf(home.getApplication()).grantPermissions(STORAGE);
        shadowOf(home).receiveResult(dialog, RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
        idle();
    }

    /** Home, gallery button, documents picker answering with a file: uri, crop screen, eraser. */
    private static EraserActivity eraserWithPhoto() throws Exception {
        GalleryActivity home = startApp();
        // No gallery app is registered, so the started activity is the documents picker, answered
        // here with a file: uri.
        tap(home.findViewById(R.id.llgallery));
        File photo = new File(home.getFilesDir(), "photo.jpg");
        Files.write(photo.toPath(), jpeg(400, 300));
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return cropToEraser(home, "crop");
    }

    /** On ucrop's screen: waits for the photo, taps the crop button, hands the result back to home. */
    private static EraserActivity cropToEraser(GalleryActivity home, String png) throws Exception {
        // Takes the crop intent off the queue, so follow below sees the eraser intent next.
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        UCropActivity screen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        ImageView image = screen.findViewById(com.yalantis.ucrop.R.id.image_view_crop);
        // ucrop loads the photo outside the main looper, so this polls until the view has a
        // drawable.
        assertTrue("ucrop loads the photo", idleUntil(() -> image.getDrawable() != null));
        screenshot(screen, png);
        // Taps the crop button's menu view, found by item id among all views on the screen.
        tap(views(screen).stream().filter(v -> v instanceof ActionMenuItemView
                && ((ActionMenuItemView) v).getItemData().getItemId() == com.yalantis.ucrop.R.id.menu_crop).findFirst().get());
        assertTrue("ucrop finishes", idleUntil(screen::isFinishing));
        // Hands ucrop's result to the home screen, which then opens the eraser.
        shadowOf(home).receiveResult(crop, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return follow(home, EraserActivity.class);
    }

    /** The eraser got a square JPEG of the photo's centre, in the cache, and shows it. */
    private static void assertShowsCroppedPhoto(EraserActivity eraser, String png) throws Exception {
        String path = eraser.getIntent().getStringExtra("imagepath");
        assertEquals(new File(eraser.getCacheDir(), Util.CROPPED_IMAGE_NAME1).getPath(), path);
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap cropped = BitmapFactory.decodeFile(path, o);
        // outMimeType is filled in by the decode and shows the file really is a JPEG.
        assertEquals("image/jpeg", o.outMimeType);
        int s = cropped.getWidth();
        assertEquals(s, cropped.getHeight());
        // The crop is centred (x 50..350 of 400x300, y 50..350 of 300x400), so the red and blue
        // split stays in the middle: s/4 is red, 3s/4 is not.
        assertTrue(isRed(cropped.getPixel(s / 4, s / 2)) && !isRed(cropped.getPixel(3 * s / 4, s / 2)));
        Bitmap drawn = eraser.drawImg.bitmap;   // 288 wide; the photo is drawn at y 125
        // 72 and 216 are a quarter and three quarters of 288; y 269 is 125 + 144, the middle of
        // the 288 px photo.
        assertTrue(isRed(drawn.getPixel(72, 269)) && Color.blue(drawn.getPixel(216, 269)) > 200);
        screenshot(eraser, png);
    }

    /** A two-colour photo: red left half, blue right half. */
    private static byte[] jpeg(int w, int h) {
        int[] px = new int[w * h];
        // i % w is the column, so columns below w / 2 are red.
        for (int i = 0; i < px.length; i++) px[i] = i % w < w / 2 ? Color.RED : Color.BLUE;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    private static boolean isRed(int c) {
        // The loose limits allow for JPEG error; alpha must still be full.
        return Color.alpha(c) == 255 && Color.red(c) > 200 && Color.blue(c) < 60;
    }

    /** Every view on the activity's screen. */
    private static List<View> views(Activity a) {
        // The list grows while it is walked, so each appended child is visited in turn, breadth
        // first.
        List<View> all = new ArrayList<>(List.of(a.getWindow().getDecorView()));
        for (int i = 0; i < all.size(); i++) {
            for (int j = 0; all.get(i) instanceof ViewGroup && j < ((ViewGroup) all.get(i)).getChildCount(); j++) {
                all.add(((ViewGroup) all.get(i)).getChildAt(j));
            }
        }
        return all;
    }
}
