/*
 * Robolectric tests that open the edit screen over a known cut-out and drive it with taps, swipes
 * and multi-finger touch events, then check copy positions, background bitmaps and the saved JPEG
 * pixel by pixel. Every test starts with openEditScreen, which writes a 160x200 PNG to the path
 * the edit screen reads, runs the app's start through AppTestBase.startApp, and then builds
 * EditActivity directly with no intent. Views are found by where they sit in the layout, not by
 * id: the copies container by its index beside the background, and tool buttons by their x in the
 * bottom row. Colour checks go through assertNear, so small JPEG or scaling errors still pass.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;

/** Edit screen: echo presets, backgrounds, a gallery background, moving the copies, saving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditScreenTest extends AppTestBase {

    @Test
    public void echoPresetTapsRearrangeTheCopies() throws Exception {
        EditActivity edit = openEditScreen();
        ViewGroup copies = copies(edit);
        // Preset 0 from the start (160x200 cut-out in the 320 px frame: copies 170 wide, main one centred).
        assertArrayEquals(new int[]{180, 127, -30, 22, 75, 128, 117, 128, 117, 107}, places(copies));
        // The background tool is opened first, so the check below shows that the mirror tool hides
        // the background list it left open.
        tap(toolButton(edit, 0));
        tap(toolButton(edit, 1));
        assertEquals("Mirror", title(edit));
        assertEquals(View.GONE, edit.listview.getVisibility());
        HorizontalListView echoes = edit.listEcho;
        assertEquals(View.VISIBLE, echoes.getVisibility());
        assertEquals(22, echoes.getChildCount());

        // Position 1 is preset 1: from back to front each copy's x drops by about 56 and its y by
        // about 14.
        tapItem(echoes, 1);
        assertArrayEquals(new int[]{183, 126, 70, 14, -42, 153, 139, 124, 110, 96}, places(copies));
        // Only position 1 shows the selection drawable, so the frame moves with the tap rather
        // than adding up.
        assertFramed(echoes, R.id.frameselect, 1, R.drawable.bgtext);
        tapItem(echoes, 2); // preset 1 mirrored
        // The mirrored preset reverses the x order and leaves every y as it was.
        assertArrayEquals(new int[]{-42, 14, 70, 126, 183, 153, 139, 124, 110, 96}, places(copies));
        assertFramed(echoes, R.id.frameselect, 2, R.drawable.bgtext);

        // 22 thumbnails of 56 px: the row scrolls sideways, at most to its end (1232 - 320).
        for (int i = 0; i < 4; i++) swipe(echoes, 300, 30, 150, 30, 0, 30, 0, 30);
        // Each swipe drags 300 px to the left, so four of them (1200 px) would go past 912; the
        // scroll stops at the row's end.
        assertEquals(912, echoes.getScrollX());
        // tapItem asserts that the item is on screen, so the last position can only be reached
        // after the scroll above.
        tapItem(echoes, 21);
        assertEquals(1, copies.getChildCount());
        // The last preset keeps one copy, at (75, 107), the spot the front copy has in preset 0.
        assertArrayEquals(new int[]{75, 107}, places(copies));
        screenshot(edit, "edit-echo");

        tap(edit.findViewById(R.id.iv_Back));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void backgroundThumbnailTapChangesTheBackground() throws Exception {
        EditActivity edit = openEditScreen();
        // sameAs compares the pixels, so the displayed bitmap must equal a new decode of the
        // asset.
        assertTrue(background(edit).sameAs(EditActivity.getBitmapFromAsset(edit, "Background/b1.jpg")));
        tap(toolButton(edit, 0));
        assertEquals("Background", title(edit));
        assertEquals(View.GONE, edit.listEcho.getVisibility());
        assertEquals(50, edit.listview.getChildCount());

        tapItem(edit.listview, 3);
        // List position 3 shows b3.jpg, not b4.jpg.
        assertTrue(background(edit).sameAs(EditActivity.getBitmapFromAsset(edit, "Background/b3.jpg")));
        assertFramed(edit.listview, R.id.frame, 3, R.drawable.border);
        screenshot(edit, "edit-background");
    }

    @Test
    public void galleryPhotoCroppedBecomesTheBackground() throws Exception {
        EditActivity edit = openEditScreen();
        // A 300x200 photo, yellow left of x=100, blue right of it: its square centre (50..250) is 1/4 yellow.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = writeImage(fill(photo, Color.YELLOW, 0, 0, 100, 200), new File(edit.getCacheDir(), "photo.jpg"));

        tap(toolButton(edit, 2));
        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A file: uri as the picked result makes the edit screen start the crop for a result,
        // under request code 69.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);

        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        UCropView cropView = cropScreen.findViewById(com.yalantis.ucrop.R.id.ucrop);
        // The crop image loads outside the main looper, so this polls instead of idling once.
        assertTrue("crop image never loaded", idleUntil(() -> cropView.getCropImageView().getViewBitmap() != null));
        shadowOf(cropScreen).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        assertTrue("crop never finished", idleUntil(cropScreen::isFinishing));
        // The crop screen's own result code and intent are handed back, as the system would
        // deliver them.
        shadowOf(edit).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(),
                shadowOf(cropScreen).getResultIntent());
        idle();

        Bitmap bg = background(edit);
        assertEquals("600x600", bg.getWidth() + "x" + bg.getHeight());
        // The crop keeps x 50..250 of the photo and scales it by 3 to 600 px, so yellow ends at
        // (100 - 50) * 3 = 150: x 100 is yellow, x 200 is blue.
        assertNear(Color.YELLOW, bg.getPixel(100, 300));
        assertNear(Color.BLUE, bg.getPixel(200, 300)); // yellow here if the photo went uncropped
        screenshot(edit, "edit-gallery-background");
    }

    @Test
    public void copiesFollowDragPinchAndTurn() throws Exception {
        EditActivity edit = openEditScreen();
        View copies = copies(edit);
        // Events go to the decor view, so their points are in window coordinates and reach the
        // copies through normal dispatch.
        View screen = edit.getWindow().getDecorView();
        float x0 = copies.getX(), y0 = copies.getY();
        // The drag runs from (200, 250) to (240, 280), which is 40 right and 30 down.
        swipe(screen, 200, 250, 220, 265, 240, 280);
        assertEquals(x0 + 40, copies.getX(), 0.01);
        assertEquals(y0 + 30, copies.getY(), 0.01);

        // Two fingers 100 px apart side by side move to 150 px apart one above the other.
        touch(screen, MotionEvent.ACTION_DOWN, 0, 110, 250);
        // This constant marks pointer index 1 going down, the second finger.
        touch(screen, MotionEvent.ACTION_POINTER_2_DOWN, 0, 110, 250, 210, 250);
        // Distance 100 becomes 150 (scale 1.5); the finger line turns from horizontal to vertical
        // (90 degrees).
        touch(screen, MotionEvent.ACTION_MOVE, 0, 160, 200, 160, 350);
        assertEquals(1.5f, copies.getScaleX(), 0.001);
        assertEquals(90f, copies.getRotation(), 0.01);
        // The first finger lifts; the other drags on 20 px to the right, and the copies follow it.
        touch(screen, MotionEvent.ACTION_POINTER_UP, 0, 160, 200, 160, 350);
        // firstId 1 keeps the remaining finger's id, which ACTION_UP below must match.
        touch(screen, MotionEvent.ACTION_MOVE, 1, 180, 350);
        touch(screen, MotionEvent.ACTION_UP, 1, 180, 350);
        idle();
        // Only the drags move the copies: 40 + 20 in x and 30 in y. The two-finger step leaves the
        // position alone even though the midpoint of the fingers went 25 px down.
        assertEquals(x0 + 60, copies.getX(), 0.01);
        assertEquals(y0 + 30, copies.getY(), 0.01);
        screenshot(edit, "edit-gesture");
    }

    @Test
    public void saveWritesTheFrameAsJpegAndOpensShare() throws Exception {
        EditActivity edit = openEditScreen();
        tap(edit.findViewById(R.id.iv_save));
        // The share screen does not appear within a single idle, so this polls until it is
        // started.
        assertTrue("share screen never opened", idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null));
        String path = shadowOf(edit).peekNextStartedActivity().getStringExtra(EditActivity.LINK_PHOTO);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Echo Mirror Photoeffect"), new File(path).getParentFile());
        assertTrue(path.endsWith(".jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(path);
        // The JPEG is the 320 px edit frame, not the size of the cut-out.
        assertEquals("320x320", jpeg.getWidth() + "x" + jpeg.getHeight());
        int green = EditActivity.getBitmapFromAsset(edit, "Background/b1.jpg").getPixel(300, 300);
        // The main copy sits at (75, 107) and is scaled 170 / 160 = 1.0625, which puts the red
        // figure at about x 118..203 and y 128..298.
        assertNear(green, jpeg.getPixel(5, 5));
        assertNear(green, jpeg.getPixel(160, 112)); // transparent top of the main copy
        // Its figure, whole: it ends at y 298, above the copy's transparent bottom at the frame's edge.
        assertNear(Color.RED, jpeg.getPixel(160, 200));
        assertNear(Color.RED, jpeg.getPixel(160, 290));
        assertNear(green, jpeg.getPixel(160, 310));
        // follow starts Shareactivity with the same intent that holds LINK_PHOTO.
        screenshot(follow(edit, Shareactivity.class), "edit-share"); // it previews the saved picture
    }

    /**
     * Writes the cut-out where the eraser's save does (that save opening this screen is the eraser's
     * save test), starts the app (ad ids) and opens the edit screen. Cut-out: 160x200, transparent,
     * an opaque red figure at 40..120 x 20..180.
     */
    private static EditActivity openEditScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        writeImage(fill(Bitmap.createBitmap(160, 200, Bitmap.Config.ARGB_8888), Color.RED, 40, 20, 120, 180),
                new File(Environment.getExternalStorageDirectory(), "temporary_new_cut_out_tai.png"));
        startApp();
        // No intent is given, since the screen reads the cut-out from the file written above.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        // Idles once more so that work posted during setup runs before the test looks at the
        // views.
        idle();
        return edit;
    }

    private static Bitmap fill(Bitmap bmp, int color, int left, int top, int right, int bottom) {
        Canvas c = new Canvas(bmp);
        // The clip limits drawColor to the rectangle, right and bottom edges excluded; the rest of
        // the bitmap is untouched.
        c.clipRect(left, top, right, bottom);
        c.drawColor(color);
        return bmp;
    }

    private static File writeImage(Bitmap bmp, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A .png name keeps the cut-out's transparency; any other name is written as JPEG,
            // which has no alpha.
            bmp.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** The copies' container, over the background in the edit frame. */
    private static ViewGroup copies(EditActivity edit) {
        // The copies container is the sibling at index 1 of the background view in the same
        // parent.
        return (ViewGroup) ((ViewGroup) edit.imageViewBackground.getParent()).getChildAt(1);
    }

    /** The tool button in the given fifth of the bottom row. */
    private static Button toolButton(EditActivity edit, int slot) {
        ViewGroup main = edit.findViewById(R.id.ln1);
        for (int i = 0; i < main.getChildCount(); i++) {
            View v = main.getChildAt(i);
            // The slot's left edge uses integer division: in a 320 px row the slots sit at x 0,
            // 64, 128, 192 and 256, and the button's x must match exactly.
            if (v instanceof Button && v.getX() == slot * main.getWidth() / 5) return (Button) v;
        }
        throw new AssertionError("no tool button at slot " + slot);
    }

    /** A finger tap on the item at position where the list shows it now. */
    private static void tapItem(HorizontalListView list, int position) {
        View item = list.getChildAt(position);
        // The item's centre in list coordinates minus the scroll gives its x on screen.
        float x = (item.getLeft() + item.getRight()) / 2f - list.getScrollX();
        assertTrue("item " + position + " is off the list", x > 0 && x < list.getWidth());
        // With one point, swipe sends only a down and an up at the same spot, which is a tap.
        swipe(list, x, (item.getTop() + item.getBottom()) / 2f);
    }

    private static void assertFramed(HorizontalListView list, int frameId, int position, int drawable) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView frame = list.getChildAt(i).findViewById(frameId);
            // Drawables loaded from the same resource share their ConstantState, so identity tells
            // which drawable the frame shows.
            boolean framed = frame.getDrawable().getConstantState()
                    == list.getContext().getDrawable(drawable).getConstantState();
            // Exactly the item at position must be framed, and no other.
            assertEquals("item " + i, i == position, framed);
        }
    }

    /** X of every copy from back to front, then their Y. */
    private static int[] places(ViewGroup copies) {
        int n = copies.getChildCount();
        int[] xy = new int[2 * n];
        for (int i = 0; i < n; i++) {
            // The int cast truncates toward zero, so an x of -42.7 reads as -42.
            xy[i] = (int) copies.getChildAt(i).getX();
            xy[n + i] = (int) copies.getChildAt(i).getY();
        }
        return xy;
    }

    private static String title(EditActivity edit) {
        return ((TextView) edit.findViewById(R.id.title)).getText().toString();
    }

    private static Bitmap background(EditActivity edit) {
        // This assumes the background is a BitmapDrawable; anything else throws
        // ClassCastException.
        return ((BitmapDrawable) edit.imageViewBackground.getDrawable()).getBitmap();
    }

    private static void assertNear(int expected, int actual) {
        int d = 0;
        // Adds the blue, green and red differences and ignores alpha. For example, 0xFFF8F010
        // against yellow gives 7 + 15 + 16 = 38 and passes.
        for (int shift = 0; shift < 24; shift += 8) d += Math.abs((expected >> shift & 255) - (actual >> shift & 255));
        assertTrue(String.format("colour %08x, expected about %08x", actual, expected), d < 40);
    }

    /** One touch event with fingers firstId, firstId + 1, ... at the given window points. */
    private static void touch(View window, int action, int firstId, float... xy) {
        int n = xy.length / 2;
        int[] ids = new int[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = firstId + i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // The action is sent unchanged, so ACTION_POINTER_UP with no index bits lifts pointer
        // index 0, the first finger. Both times are the same, the precision is 1 and the source is
        // the touchscreen.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, ids, at, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }
}
