/*
 * Works the edit screen's sticker and text tools as a person would. A tool button is tapped, the
 * screen it asked for is built from the recorded intent and used, and its result is handed back to
 * the edit screen, where the added views are checked. The before-method writes a cut-out picture
 * and opens the edit screen, keeping its controller. open() can then pause the edit screen, and
 * returnFrom() can deliver the result and resume it, in that order. The request field carries the
 * last tool screen's intent from open() to returnFrom(), so each open() needs its returnFrom().
 * Stickers and texts are found by walking the decor view tree, then compared with screenshot
 * pixels.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker.CustomTextView;
import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker.NewStickerActivity;
import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker.StickerView1;

/** Stickers and styled text on the edit screen, reached and used as a person does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerAndTextTest extends AppTestBase {

    /**
     * Kept so the edit screen can be paused and resumed around each tool screen, as a switch of
     * activities does on a device.
     */
    private ActivityController<EditActivity> editController;
    private EditActivity edit;
    /**
     * Written by open() and read by returnFrom(). It holds the intent that the edit screen started
     * for a result.
     */
    private IntentForResult request;
    /**
     * The edit window's root view. Stickers and texts are searched for here, and swipes are sent
     * here so they pass through the whole view tree.
     */
    private View screen;

    /** The edit screen on a cut-out as the eraser's save leaves it (its save test covers that join). */
    @Before
    public void openEditScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A yellow oval on a transparent 200 x 300 PNG, written where the edit screen reads its
        // cut-out.
        Bitmap cut = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setColor(Color.YELLOW);
        new Canvas(cut).drawOval(20, 20, 180, 280, p);
        try (FileOutputStream out = new FileOutputStream(
                new File(Environment.getExternalStorageDirectory(), "temporary_new_cut_out_tai.png"))) {
            cut.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        startApp();
        editController = Robolectric.buildActivity(EditActivity.class).setup();
        // Lets the work the edit screen posts during setup finish before any test inspects the
        // screen.
        idle();
        edit = editController.get();
        screen = edit.getWindow().getDecorView();
    }

    @After
    public void releaseGlide() {
        // Glide keeps a static instance; tearing it down after each test stops one test's loads
        // and caches from reaching the next.
        Glide.tearDown();
    }

    @Test
    public void emojiStickerTapAddsThatStickerInEditMode() throws Exception {
        // With no sticker folder on storage, tab 2 is titled Emoji, and its cell 0 is e_1.
        StickerView1 sticker = pick(2, "Emoji", 0);
        assertEquals(1, stickers().size());
        assertTrue(sticker.isInEdit());
        // The tapped e_1 (a green disc, not e_2's square) shows, at its size.
        Bitmap shot = screenshot(edit, "sticker-added");
        // Content bounds are local to the sticker view, so they are moved into window coordinates
        // before they index the screenshot.
        RectF b = onScreen(sticker, sticker.getContentBounds());
        Bitmap e1 = BitmapFactory.decodeResource(edit.getResources(), R.drawable.e_1);
        // The sticker is drawn at the bitmap's 64-pixel width, so the centre of its bounds matches
        // e_1's pixel at (32, 32).
        assertEquals(64f, b.width(), 0.5f);
        assertEquals(e1.getPixel(32, 32), shot.getPixel((int) b.centerX(), (int) b.centerY()));
        // A point 5 px inside the top-right corner lies outside the disc, so the pixel there must
        // differ from the disc's colour.
        assertNotEquals(e1.getPixel(32, 32), shot.getPixel((int) b.right - 5, (int) b.top + 5));
    }

    @Test
    public void stickerOfAFolderOnStorageComesFromItsTabBeforeTheBuiltInOnes() throws Exception {
        // A folder under .STICKER/PIPSTICKER becomes picker tab 0, titled with the folder's name.
        // Its one picture is a 40 x 40 magenta square.
        File pack = new File(Environment.getExternalStorageDirectory(), ".STICKER/PIPSTICKER/Pack");
        // mkdirs returns false if the folders already exist, so this also asserts that storage
        // starts without them.
        assertTrue(pack.mkdirs());
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(new File(pack, "square.png"))) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StickerView1 sticker = pick(0, "Pack", 0);
        RectF b = onScreen(sticker, sticker.getContentBounds());
        assertEquals(Color.MAGENTA, screenshot(edit, "sticker-folder").getPixel((int) b.centerX(), (int) b.centerY()));
        assertTrue(sticker.isInEdit());
    }

    @Test
    public void stickerFolderThatCannotBeListedLeavesTheBuiltInTabs() throws Exception {
        // listFiles gives null for it, as it does for a folder that may not be read
        File folder = new File(Environment.getExternalStorageDirectory(), ".STICKER/PIPSTICKER");
        // PIPSTICKER is made a plain file rather than a folder, and the picker must still open
        // with Emoji at tab 2.
        assertTrue(folder.getParentFile().mkdirs() && folder.createNewFile());
        pick(2, "Emoji", 0);
    }

    @Test
    public void pickerBackAddsNothing() throws Exception {
        // Slot 4 is the sticker button.
        NewStickerActivity picker = open(4, NewStickerActivity.class);
        tap(picker.findViewById(R.id.nav_btn_back));
        assertTrue(picker.isFinishing());
        // The back-out result is still handed back, as on a device, and no sticker may come of it.
        returnFrom(picker);
        assertTrue(stickers().isEmpty());
    }

    @Test
    public void stickerDragsAndItsDeleteCornerRemovesIt() throws Exception {
        StickerView1 sticker = pick(2, "Emoji", 0);
        RectF start = onScreen(sticker, sticker.getContentBounds());
        float x = start.centerX(), y = start.centerY();
        // The drag passes through a midpoint, and the content must move by the whole offset: 40
        // right and 30 down.
        swipe(screen, x, y, x + 20, y + 15, x + 40, y + 30);
        RectF moved = onScreen(sticker, sticker.getContentBounds());
        assertEquals(start.left + 40, moved.left, 0.5f);
        assertEquals(start.top + 30, moved.top, 0.5f);
        screenshot(edit, "sticker-dragged");
        // A touch at the content's top-left corner lands on the delete corner, which removes the
        // sticker.
        swipe(screen, moved.left, moved.top);
        assertTrue(stickers().isEmpty());
    }

    @Test
    public void onlyTheLastTouchedStickerIsInEditMode() throws Exception {
        StickerView1 first = pick(2, "Emoji", 0);
        RectF at = onScreen(first, first.getContentBounds());
        // Drags the first sticker 80 px to the left before the second one is picked.
        swipe(screen, at.centerX(), at.centerY(), at.centerX() - 80, at.centerY());
        StickerView1 second = pick(2, "Emoji", 1);
        assertTrue(second.isInEdit());
        assertFalse(first.isInEdit());
        // The first one lies aside, outside the second's picture: the touch falls through to it.
        swipe(screen, at.centerX() - 80, at.centerY());
        assertTrue(first.isInEdit());
        assertFalse(second.isInEdit());
        screenshot(edit, "sticker-two");
    }

    @Test
    public void typedColouredTextSavedAppearsOnTheEditFrame() throws Exception {
        Textactivity text = open(3, Textactivity.class);
        TextView myText = text.findViewById(R.id.myText);
        ((EditText) text.findViewById(R.id.editText)).setText("Hello");
        assertEquals("Hello", myText.getText().toString());

        tap(text.findViewById(R.id.iv_color));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        View satVal = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // x = 1 keeps the touch just inside the hue bar's left edge.
        swipe(hue, 1, hue.getMeasuredHeight() / 3f);    // hue 240: blue
        swipe(satVal, satVal.getMeasuredWidth(), 0);    // full saturation and value
        // The positive button applies the picked colour to the preview text.
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(isBlue(myText.getCurrentTextColor()));
        screenshot(text, "text-screen");

        tap(text.findViewById(R.id.iv_save));
        // The save runs in the background, so the test waits until the text screen finishes
        // itself.
        assertTrue(idleUntil(text::isFinishing));
        returnFrom(text);

        // The saved text comes back as one CustomTextView on the edit screen, in edit mode like a
        // new sticker.
        List<CustomTextView> texts = all(screen, CustomTextView.class);
        assertEquals(1, texts.size());
        assertTrue(texts.get(0).isInEdit());
        RectF b = onScreen(texts.get(0), texts.get(0).getContentBounds());
        Bitmap shot = screenshot(edit, "text-added");
        // Counts the blue pixels inside the text's bounds. More than 50 shows that the glyphs were
        // drawn in the picked colour.
        int blue = 0;
        for (int y = (int) b.top; y < b.bottom; y++) {
            for (int x = (int) b.left; x < b.right; x++) if (isBlue(shot.getPixel(x, y))) blue++;
        }
        assertTrue("blue pixels: " + blue, blue > 50);
    }

    @Test
    public void backWhileTheTextIsSavingAddsItOnce() throws Exception {
        Textactivity text = open(3, Textactivity.class);
        // The back follows straight after the click, before the looper has run the save.
        text.findViewById(R.id.iv_save).performClick();
        text.onBackPressed();   // a second back, after the one that closes the progress dialog
        returnFrom(text);
        List<CustomTextView> texts = all(screen, CustomTextView.class);
        // Even with the extra back, exactly one text with non-empty bounds must arrive, and the
        // progress dialog must close afterwards.
        assertEquals(1, texts.size());
        assertFalse(texts.get(0).getContentBounds().isEmpty());
        assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void textThatCannotBeSavedAddsNothingAndSaysSo() throws Exception {
        // a folder where the text's file goes: it cannot be opened for writing
        assertTrue(new File(Environment.getExternalStorageDirectory(), "temporary_new_cut_out_text_tai.png").mkdir());
        Textactivity text = open(3, Textactivity.class);
        tap(text.findViewById(R.id.iv_save));
        assertTrue(idleUntil(text::isFinishing));
        returnFrom(text);
        assertTrue(all(screen, CustomTextView.class).isEmpty());
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fontTapChangesTheTextsTypeface() throws Exception {
        Textactivity text = open(3, Textactivity.class);
        TextView myText = text.findViewById(R.id.myText);
        float width = myText.getPaint().measureText("Your Text");
        ViewGroup fonts = text.findViewById(R.id.listview);
        // Taps the centre of the first font cell. The same string measures a different width in
        // another typeface, so a change in width shows that the font was applied.
        View first = fonts.getChildAt(0);   // font_ori_0.ttf; the text starts in font_ori_2.otf
        swipe(fonts, first.getLeft() + first.getWidth() / 2f, first.getHeight() / 2f);
        assertNotEquals(width, myText.getPaint().measureText("Your Text"), 0.5f);
        screenshot(text, "text-font");
    }

    private static boolean isBlue(int c) {
        // The loose limits accept antialiased blue edges, while rejecting any colour with strong
        // red or green.
        return Color.blue(c) > 200 && Color.red(c) < 60 && Color.green(c) < 60;
    }

    /** The tool button in the given fifth of the edit screen's row (3 text, 4 sticker). */
    private Button toolButton(int slot) {
        for (Button b : all(edit.findViewById(R.id.ln1), Button.class)) {
            // Buttons sit at x = EditActivity.width * slot / 5 in integer arithmetic; for example,
            // a width of 1080 puts slot 3 at 648. If no button matches, the search ends in an
            // AssertionError.
            if (b.getX() == EditActivity.width * slot / 5) return b;
        }
        throw new AssertionError("no tool button at slot " + slot);
    }

    /** Taps the tool button and opens the screen it asked for, the edit screen paused behind it. */
    private <T extends Activity> T open(int slot, Class<T> type) {
        tap(toolButton(slot));
        // Taking the started-for-result intent removes it from the shadow queue and keeps it for
        // returnFrom().
        request = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        // Paused as Android does when another activity comes to the front; returnFrom() resumes
        // it.
        editController.pause();
        // Built from the recorded intent, so whatever extras the edit screen added reach the new
        // screen.
        T opened = Robolectric.buildActivity(type, request.intent).setup().get();
        idle();
        return opened;
    }

    /** Sticker button, the picker's tab, a tap on the cell; returns the sticker it added. */
    private StickerView1 pick(int tab, String title, int cell) throws Exception {
        NewStickerActivity picker = open(4, NewStickerActivity.class);
        TabLayout.Tab chosen = ((TabLayout) picker.findViewById(R.id.tabs)).getTabAt(tab);
        // Checks the tab title, so a changed tab order fails here rather than picking from the
        // wrong grid.
        assertEquals(title, chosen.getText().toString());
        tap(chosen.view);
        // Idles one second of clock time so the page-change animation completes before the grid is
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the page slides in
        RecyclerView grid = null;
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            // Each page fragment carries its tab index as a string id argument, and its view is
            // the grid. If no fragment matches, grid stays null and the next line throws.
            if (String.valueOf(tab).equals(f.getArguments().getString("id"))) grid = (RecyclerView) f.getView();
        }
        View item = grid.getChildAt(cell);
        // Cells load their images asynchronously. Waiting for a drawable makes the screenshot and
        // the tap hit a loaded cell.
        assertTrue(idleUntil(() -> ((ImageView) item.findViewById(R.id.ivSticker)).getDrawable() != null));
        screenshot(picker, "sticker-picker-" + title);
        // Taken before the tap, so the new sticker can be found by difference even when others
        // already exist.
        List<StickerView1> before = stickers();
        tap(item);
        assertTrue(idleUntil(picker::isFinishing));
        returnFrom(picker);
        List<StickerView1> now = stickers();
        now.removeAll(before);
        assertEquals(1, now.size());
        return now.get(0);
    }

    /** Back on the edit screen: the opened screen's result, then the resume, as Android orders them. */
    private void returnFrom(Activity from) {
        // The stored request identifies which start the result answers; the opened screen's result
        // code and data are passed along unchanged.
        shadowOf(edit).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        editController.resume();
        idle();
    }

    private List<StickerView1> stickers() {
        return all(screen, StickerView1.class);
    }

    private static RectF onScreen(View v, RectF r) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Changes r in place and returns the same object.
        r.offset(at[0], at[1]);
        return r;
    }

    private static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Depth-first, with a parent before its children, so a matching ViewGroup is listed and
        // its children are still searched.
        if (type.isInstance(v)) out.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }
}
