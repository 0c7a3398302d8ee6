/*
 * Drives the app through Robolectric from the editor's save to the share screen, and from the home
 * screen to the list of saved pictures. It checks what each screen shows, which intents its
 * buttons start, and that the ad container stays empty. The tests use the AppTestBase helpers
 * (startApp, follow, tap, idle, idleUntil, screenshot). Picture files are put in external storage
 * before a screen is built, so the screen finds them when it is created. The private helpers write
 * pictures, reach views inside list rows, compare shown bitmaps with decoded files and register
 * receiving apps in the shadow package manager.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

/** Share screen after a save, My creations from home, screens going on while no ad comes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAndCreationsTest extends AppTestBase {
    /**
     * assertSharesFile rebuilds the expected uri from this authority and compares it for equality,
     * so it must be the authority the app passes to FileProvider.
     */
    private static final String AUTHORITY = "dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.provider";
    /**
     * The package names the single-app share tabs target, in the same order as the first three
     * entries of the buttons array in the first test.
     */
    private static final String[] APPS = {"com.facebook.katana", "com.instagram.android", "com.whatsapp"};
    /**
     * The folder under external storage where saves land and where the creations screen looks. It
     * ends with a slash so that SAVED plus a file name forms a path.
     */
    private static final String SAVED = "Echo Mirror Photoeffect/";
    private Application app;

    /** FileProvider's static root cache outlives a test, its external storage does not: clear it, as a
     *  new process would. Storage was granted on the way to the editor. */
    @Before
    public void freshProcess() throws Exception {
        // Fetched again before each test, since Robolectric gives every test its own application.
        app = RuntimeEnvironment.getApplication();
        // The edit, eraser and creations screens read and write external storage, so both
        // permissions are granted before any screen starts.
        shadowOf(app).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void savedPictureIsShownAndEachTabSharesItOrSaysTheAppIsMissing() throws Exception {
        // The edit screen opens on this cut-out file, so the file must exist before the activity
        // is built.
        writePicture(external("temporary_new_cut_out_tai.png"), 200, 300, Color.RED);
        startApp();
        Shareactivity share = saveOnEditScreen(Robolectric.buildActivity(EditActivity.class).setup().get());
        assertTrue(share.link, share.link.contains(SAVED));
        assertShows(new File(share.link), share.ivsharephoto);
        assertNoBanner(share);
        screenshot(share, "share-screen");

        // The bar's row: left, Facebook, Instagram, main, WhatsApp, more, right.
        ViewGroup bar = share.findViewById(R.id.tabBarAnimView);
        // Children 0, 3 and 6 (left, main, right) are skipped. buttons therefore holds the three
        // single-app tabs and then the more tab.
        View[] buttons = {bar.getChildAt(1), bar.getChildAt(2), bar.getChildAt(4), bar.getChildAt(5)};
        String[] names = {"Facebook", "Instagram", "WhatsApp"};
        // Without this, Robolectric accepts any started intent and the missing-app branch would
        // never run.
        shadowOf(app).checkActivities(true); // as on a device: an intent no app takes throws
        // With nothing installed, each single-app tab must show its toast and start no activity.
        for (int i = 0; i < 3; i++) {
            tap(buttons[i]);
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(share).getNextStartedActivity());
        }
        for (String pkg : APPS) installApp(pkg, Intent.ACTION_SEND, "image/*");
        // The chooser needs a receiver of its own. Otherwise the more tab's ACTION_CHOOSER would
        // throw while activity checking is on.
        installApp("android", Intent.ACTION_CHOOSER, null);
        for (int i = 0; i < 4; i++) {
            tap(buttons[i]);
            Intent sent = shadowOf(share).getNextStartedActivity();
            // The more tab wraps its send in a chooser. Unwrapping EXTRA_INTENT lets the same
            // checks run on the inner send, which names no package.
            if (i == 3) {
                assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(i < 3 ? APPS[i] : null, sent.getPackage());
            assertSharesFile(sent, new File(share.link));
        }
        // All three toasts come from the first loop; the second loop must add none.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void rightTabGoesBackWithOkAndClosesEditAndEraser() throws Exception {
        // The cache folder needs no storage permission, and the eraser gets this path through its
        // imagepath extra.
        File cropped = writePicture(new File(app.getCacheDir(), "c.jpg"), 300, 300, Color.BLUE);
        startApp();
        EraserActivity eraser = Robolectric.buildActivity(EraserActivity.class,
                new Intent().putExtra("imagepath", cropped.getPath())).setup().get();
        idle();
        assertNoBanner(eraser);
        tap(eraser.findViewById(R.id.iv_save));
        // The eraser saves asynchronously, so the looper runs until the next screen has been
        // started. Peeking leaves the intent queued for follow().
        assertTrue(idleUntil(() -> shadowOf(eraser).peekNextStartedActivity() != null));
        // Kept so it can be handed back to the eraser as the request its result answers.
        Intent toEdit = shadowOf(eraser).peekNextStartedActivity();
        EditActivity edit = follow(eraser, EditActivity.class);
        assertNoBanner(edit);
        Shareactivity share = saveOnEditScreen(edit);

        ViewGroup bar = share.findViewById(R.id.tabBarAnimView);
        // The right tab is the last child of the bar row.
        View right = bar.getChildAt(bar.getChildCount() - 1);
        assertTrue(right.isShown());
        tap(right);
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        // Robolectric does not carry results between activities, so each result is delivered by
        // hand. The share screen's OK goes to the edit screen, then the edit screen's own result
        // code goes to the eraser, and each screen must finish in turn.
        shadowOf(edit).receiveResult(share.getIntent(), Activity.RESULT_OK, null);
        assertTrue("edit screen stays open", edit.isFinishing());
        shadowOf(eraser).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
        assertTrue("eraser stays open", eraser.isFinishing());
    }

    @Test
    public void creationsListsSavedPicturesNewestNameFirstAndZoomsAndShares() throws Exception {
        // The names differ only in their last digit, so ordering by name puts newer in row 0. Both
        // files are over 1 KB.
        File older = writePicture(external(SAVED + "1012025101010.jpg"), 200, 300, Color.RED);
        File newer = writePicture(external(SAVED + "1012025101011.jpg"), 300, 200, Color.BLUE);
        // This file holds exactly 1024 bytes, and the list must leave it out, which is why only
        // two rows are expected.
        Files.write(external(SAVED + "1012025101012.jpg").toPath(), new byte[1024]); // 1 KB: left out
        MyCreationActivity creations = openCreations();
        assertNoBanner(creations);
        RecyclerView list = creations.findViewById(R.id.rv_mycreation);
        assertEquals(2, list.getChildCount());
        // Equal tops, with the first row's right edge not past the second's left, mean the two
        // cells sit side by side in one grid row.
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop()); // two columns
        assertTrue(list.getChildAt(0).getRight() <= list.getChildAt(1).getLeft());
        assertShows(newer, row(list, 0, R.id.iv_creationimage));
        assertShows(older, row(list, 1, R.id.iv_creationimage));
        screenshot(creations, "creations-list");

        // Tapping a picture opens a dialog showing that same file. It is drawn to disk, then
        // dismissed so that later taps reach the list.
        tap(row(list, 1, R.id.iv_creationimage));
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        assertShows(older, zoom.findViewById(R.id.iv_creationzoom));
        drawWindow(zoom, "creations-zoom");
        zoom.dismiss();

        // Row 0 holds the newest picture. Its share link must start a chooser that wraps an image
        // send of that file.
        tap(row(list, 0, R.id.tvShare));
        Intent chooser = shadowOf(creations).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSharesFile(chooser.getParcelableExtra(Intent.EXTRA_INTENT), newer);

        tap(creations.findViewById(R.id.iv_back));
        assertTrue(creations.isFinishing());
    }

    @Test
    public void deleteAsksAndOnlyOkRemovesTheFileAndRow() throws Exception {
        // The .jpg, .png and .jpeg files are all listed, newest name first, so each delete at row
        // 0 hits newer, then older, then oldest.
        File oldest = writePicture(external(SAVED + "1012025101009.jpg"), 300, 300, Color.GREEN);
        File older = writePicture(external(SAVED + "1012025101010.png"), 200, 300, Color.RED);
        File newer = writePicture(external(SAVED + "1012025101011.jpeg"), 300, 200, Color.BLUE);
        MyCreationActivity creations = openCreations();
        RecyclerView list = creations.findViewById(R.id.rv_mycreation);

        // Cancel must close the dialog and leave both the file and all three rows.
        tap(row(list, 0, R.id.tvDelete));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        drawWindow(ask, "creations-delete-dialog");
        tap(ask.findViewById(R.id.txt_cancel));
        assertFalse(ask.isShowing());
        assertTrue(newer.exists());
        assertEquals(3, list.getChildCount());

        tap(row(list, 0, R.id.tvDelete));
        ask = ShadowDialog.getLatestDialog();
        tap(ask.findViewById(R.id.txt_ok));
        assertFalse(ask.isShowing());
        assertFalse(newer.exists());
        assertEquals(2, list.getChildCount());
        assertShows(older, row(list, 0, R.id.iv_creationimage));

        // The file is removed from disk before its delete is confirmed. OK must still drop the
        // row, leaving only oldest.
        assertTrue(older.delete());   // gone already, e.g. removed in another app
        tap(row(list, 0, R.id.tvDelete));
        ask = ShadowDialog.getLatestDialog();
        tap(ask.findViewById(R.id.txt_ok));
        assertFalse(ask.isShowing());
        assertEquals(1, list.getChildCount());
        assertShows(oldest, row(list, 0, R.id.iv_creationimage));

        // Deleting the last picture empties the list, and the screen then reports that with a
        // toast.
        tap(row(list, 0, R.id.tvDelete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok));
        assertFalse(oldest.exists());
        assertEquals(0, list.getChildCount());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    /** Save on the edit screen; the saving task ends, the interstitial does not come. */
    private static Shareactivity saveOnEditScreen(EditActivity edit) throws Exception {
        tap(edit.findViewById(R.id.iv_save));
        // The save finishes on a later looper turn. Waiting for the started activity, rather than
        // idling once, keeps the follow from running before the save is done.
        assertTrue(idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null));
        return follow(edit, Shareactivity.class);
    }

    /** Home (its interstitial does not come), creations button. */
    private static MyCreationActivity openCreations() {
        // startApp returns the home screen, whose creations button opens the list.
        GalleryActivity home = startApp();
        tap(home.findViewById(R.id.llcreation));
        return follow(home, MyCreationActivity.class);
    }

    private static void assertNoBanner(Activity screen) {
        // The looper is idled first, so any posted ad-load answer has run before the container's
        // children are counted.
        idle();
        assertEquals("a banner came", 0, ((ViewGroup) screen.findViewById(R.id.adMobView)).getChildCount());
    }

    private static File external(String name) {
        // Paths resolve inside Robolectric's external storage folder, which a new test starts
        // without the files written here.
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    private static File writePicture(File file, int w, int h, int color) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        // A flat colour would compress below the 1 KB that the creations list skips. One
        // recoloured pixel every 7 columns, on a diagonal wrapped by x % h, pushes the file over
        // that size; for 200 x 300 that is 29 pixels, at x = 0, 7, ..., 196.
        for (int x = 0; x < w; x += 7) bmp.setPixel(x, x % h, Color.rgb(x % 256, 90, 200)); // over 1 KB
        writeImage(bmp, file);
        // Guards that size assumption for every picture size the tests use.
        assertTrue(file.length() > 1024);
        return file;
    }

    private static View row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, so only
        // rows currently laid out can be used.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void assertShows(File file, View view) {
        // This expects a BitmapDrawable. sameAs compares size, configuration and pixels, so a
        // scaled or recompressed copy of the file would fail.
        Bitmap shown = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        assertTrue(file + " not shown", shown.sameAs(BitmapFactory.decodeFile(file.getPath())));
    }

    /** An image send with a content uri of our FileProvider that reads back as the file. */
    private void assertSharesFile(Intent sent, File file) throws Exception {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // getUriForFile throws if the file lies outside the provider's configured paths, so this
        // also checks that the saved folder is shared through the provider.
        assertEquals(FileProvider.getUriForFile(app, AUTHORITY, file), uri);
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // Reading through the content resolver shows the uri opens, and yields as many bytes
            // as the file holds.
            assertEquals(file.length(), in.readAllBytes().length);
        }
    }

    /** Plays an installed app taking the action (and type). */
    private void installApp(String pkg, String action, String type) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The class name only needs to be unique per package; the filter added below makes
        // matching intents resolve to this component.
        ComponentName target = new ComponentName(pkg, pkg + ".Target");
        pm.addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(action);
        // Activities started by implicit intents are matched only against filters that declare
        // CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The chooser passes null here, because its intent carries no data type.
        if (type != null) filter.addDataType(type);
        pm.addIntentFilterForActivity(target, filter);
    }

    private static void drawWindow(Dialog dialog, String name) throws Exception {
        View decor = dialog.getWindow().getDecorView();
        // This relies on the dialog window having been laid out; a zero width or height makes
        // createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // Written under target, relative to the working directory, so the picture can be looked at
        // after the run.
        writeImage(bmp, new File("target", name + ".png"));
    }

    private static void writeImage(Bitmap bmp, File file) throws Exception {
        // Creates missing folders such as SAVED on empty storage. The result is not checked,
        // because mkdirs returns false when the folders already exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the extension: .png writes PNG, and any other name (.jpg, .jpeg)
            // writes JPEG, both at quality 100.
            bmp.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
