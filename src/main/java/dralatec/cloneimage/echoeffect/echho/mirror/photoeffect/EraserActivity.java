/*
 * Lets the user erase parts of a photo with a finger, step through a short undo and redo history,
 * and save the result as a masked PNG before opening EditActivity. onCreate stores the screen size
 * in static fields and reads the image path. bindView then builds a MyView, whose constructor
 * creates the off-screen bitmap and the shared bitmapCanvas, draws the scaled photo into it, and
 * wires three seek bars for eraser offset, size and blur. Each finger lift posts a snapshot of the
 * whole view into bitmapArrayList, and undo and redo repaint from it by bitmapIndex. Saving
 * snapshots the view, clips it through a drawable mask, writes it on an AsyncTask and hands off to
 * EditActivity.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.Splash_exit.activity.SplashActivity;

public class EraserActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tt_manual, txt_hard;
    /**
     * Screen size in pixels, set in onCreate before bindView because both the layout sizing and
     * the MyView constructor read them.
     */
    static int width;
    static int height;
    private FrameLayout adMobView;
    private LinearLayout frame, lay_seek;
    private ImageView iv_Back, iv_save, image_auto, image_manual, image_restore;
    private LinearLayout iv_undo, iv_redo, iv_brush;
    /**
     * Starts as the photo decoded from imagepath and is then replaced by a copy scaled to the view
     * width.
     */
    private Bitmap bitmapSR;
    /**
     * Size of the photo as decoded, used only to keep its aspect ratio when scaling.
     */
    private int w, h;
    MyView drawImg;
    private TextView txt_brush, txt_offset;
    private SeekBar seekBar, seekBar2, seekBar3;
    /**
     * offsetSize is how far above the finger, in pixels, the erase circle sits, and easerSize is
     * its radius; the seek bars overwrite both, and onTouch reads them on every event.
     */
    private int offsetSize = 250;
    private int easerSize = 40;
    private TextView ttauto;
    private TextView ttrestore;
    /**
     * Created in the MyView constructor over MyView.bitmap; the initial photo, every erase and
     * every undo or redo all draw through this one canvas.
     */
    private Canvas bitmapCanvas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_erase);

        adMobView = (FrameLayout) findViewById(R.id.adMobView);
        showBanner();
        // The path must be read before bindView, which decodes it.
        imagepath = getIntent().getStringExtra("imagepath");
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        bindView();

    }

    private void bindView() {
        frame = (LinearLayout) findViewById(R.id.frame);
        iv_save = (ImageView) findViewById(R.id.iv_save);
        iv_save.setOnClickListener(this);
        iv_Back = (ImageView) findViewById(R.id.iv_Back);
        iv_Back.setOnClickListener(this);
        lay_seek = (LinearLayout) findViewById(R.id.lay_seek);
        iv_brush = (LinearLayout) findViewById(R.id.iv_brush);
        iv_brush.setOnClickListener(this);
        iv_undo = (LinearLayout) findViewById(R.id.iv_undo);
        iv_undo.setOnClickListener(this);
        iv_redo = (LinearLayout) findViewById(R.id.iv_redo);
        iv_redo.setOnClickListener(this);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar2 = (SeekBar) findViewById(R.id.seekbar2);
        seekBar3 = (SeekBar) findViewById(R.id.seekbar3);
        txt_hard = (TextView) findViewById(R.id.txt_hard);
        txt_brush = (TextView) findViewById(R.id.txt_brush);
        txt_offset = (TextView) findViewById(R.id.txt_offset);
        tt_manual = (TextView) findViewById(R.id.tt_manual);
        ttauto = (TextView) findViewById(R.id.ttauto);
        ttrestore = (TextView) findViewById(R.id.ttrestore);

        image_manual = (ImageView) findViewById(R.id.image_manual);
        image_auto = (ImageView) findViewById(R.id.image_auto);
        image_restore = (ImageView) findViewById(R.id.image_restore);

        tt_manual.setTextColor(getResources().getColor(R.color.colorAccent));
        image_manual.setColorFilter(getResources().getColor(R.color.colorAccent));

        // The view must exist before bitmapCanvas is used below, since its constructor is what
        // creates that canvas.
        drawImg = new MyView(this);
        // The view keeps a 4:5 shape; for a 1080-pixel-wide screen it is 972 by 1215, while wider
        // screens use half the width instead of 90 percent.
        if (width <= 1080) {
            drawImg.setLayoutParams(new LinearLayout.LayoutParams(((int) (width * 0.9)), ((int) ((width * 0.9 * 5) / 4))));
        } else {
            drawImg.setLayoutParams(new LinearLayout.LayoutParams(((int) (width * 0.5)), ((int) ((width * 0.5 * 5) / 4))));
        }
        drawImg.onOffset(offsetSize, easerSize);
        frame.addView(drawImg);
        bitmapSR = BitmapFactory.decodeFile(imagepath);
        w = bitmapSR.getWidth();
        h = bitmapSR.getHeight();
        // Scales to the view width and keeps the aspect ratio; a 3000 by 4000 photo on a 1080
        // screen becomes 972 by 1296.
        if (width <= 1080) {
            bitmapSR = Bitmap.createScaledBitmap(bitmapSR, ((int) (width * 0.9)), ((int) (width * 0.9 * h / w)), false);
        } else {
            bitmapSR = Bitmap.createScaledBitmap(bitmapSR, ((int) (width * 0.5)), ((int) (width * 0.5 * h / w)), false);
        }
        // CLEAR wipes the off-screen bitmap to fully transparent before the photo is drawn, 125
        // pixels down from its top edge.
        bitmapCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);


        bitmapCanvas.drawBitmap(bitmapSR, 0, 125, null);
        // Runs after layout, so the view has a size to snapshot; the cursor paths are reset first
        // so they are not baked into the base image stored at index 0, and onOffset then draws the
        // cursor again.
        drawImg.post(new Runnable() {
            @Override
            public void run() {
                drawImg.circlePath.reset();
                drawImg.fingerPath.reset();
                bitmapArrayList.add(getBitmapFromView(drawImg));
                drawImg.onOffset(offsetSize, easerSize);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                callicon();
                callcolor();
                tt_manual.setTextColor(getResources().getColor(R.color.colorAccent));
                image_manual.setColorFilter(getResources().getColor(R.color.colorAccent));
                // Moving any bar resets the label highlight to the manual pair and redraws the
                // cursor at once with the new values.
                offsetSize = progress;
                drawImg.onOffset(offsetSize, easerSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                callicon();
                callcolor();
                tt_manual.setTextColor(getResources().getColor(R.color.colorAccent));
                image_manual.setColorFilter(getResources().getColor(R.color.colorAccent));
                easerSize = progress;
                drawImg.onOffset(offsetSize, easerSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                callicon();
                callcolor();
                tt_manual.setTextColor(getResources().getColor(R.color.colorAccent));
                image_manual.setColorFilter(getResources().getColor(R.color.colorAccent));
                // Blur radius is 100 minus progress, so progress 75 gives 25, the constructor
                // default; at 100 no new filter is set, and the last radius stays in effect.
                if (progress != 100) {
                    drawImg.eraserPaint.setMaskFilter(new BlurMaskFilter((100 - progress), BlurMaskFilter.Blur.NORMAL));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Back:
                onBackPressed();
                break;
            case R.id.iv_save:
                // Posted so the capture runs on the view's thread after any pending touch work,
                // with the cursor paths cleared so they do not appear in the saved image.
                drawImg.post(new Runnable() {
                    @Override
                    public void run() {
                        drawImg.circlePath.reset();
                        drawImg.fingerPath.reset();
                        // The view snapshot is clipped through the mark drawable into a 600 by 750
                        // bitmap, then written to disk in the background; share is false here, so
                        // a successful save opens EditActivity.
                        new SaveThread(CreateClippingMark(getBitmapFromView(drawImg), BitmapFactory.decodeResource(getResources(), R.drawable.mark)), false).execute();
                    }
                });
                break;
            case R.id.iv_brush:
                callicon();
                callcolor();
                tt_manual.setTextColor(getResources().getColor(R.color.colorAccent));
                image_manual.setColorFilter(getResources().getColor(R.color.colorAccent));
                break;
            case R.id.iv_undo:
                callicon();
                callcolor();
                ttauto.setTextColor(getResources().getColor(R.color.colorAccent));
                image_auto.setColorFilter(getResources().getColor(R.color.colorAccent));
                // The index never drops below 0, so undo at the base image just repaints it; the
                // stored snapshot is drawn at 0,0, replacing the whole off-screen bitmap.
                if (bitmapIndex >= 1) {
                    bitmapIndex--;
                }
                if (bitmapIndex >= 0) {
                    bitmapCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
                    bitmapCanvas.drawBitmap(bitmapArrayList.get(bitmapIndex), 0, 0, null);
                    drawImg.invalidate();
                }
                Log.d("bitmapIndex", bitmapIndex + "");
                break;
            case R.id.iv_redo:
                callicon();
                callcolor();
                ttrestore.setTextColor(getResources().getColor(R.color.colorAccent));
                image_restore.setColorFilter(getResources().getColor(R.color.colorAccent));
                // The index stops at the last snapshot; redo repaints the entry at the current
                // index even when it did not move.
                if (bitmapIndex < bitmapArrayList.size() - 1) {
                    bitmapIndex++;
                }
                if (bitmapIndex < bitmapArrayList.size()) {
                    bitmapCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
                    bitmapCanvas.drawBitmap(bitmapArrayList.get(bitmapIndex), 0, 0, null);
                    drawImg.invalidate();
                }
                Log.d("bitmapIndex", bitmapIndex + "");
                Log.d("Bitmap siza", bitmapArrayList.size() + "");
                break;
            default:
                break;
        }
    }

    /**
     * Paints all three mode icons white; callers then tint one of them with the accent color.
     */
    private void callicon() {
        image_manual.setColorFilter(getResources().getColor(R.color.white));
        image_auto.setColorFilter(getResources().getColor(R.color.white));
        image_restore.setColorFilter(getResources().getColor(R.color.white));
    }

    /**
     * Same reset for the three mode labels, paired with callicon.
     */
    private void callcolor() {
        tt_manual.setTextColor(getResources().getColor(R.color.white));
        ttauto.setTextColor(getResources().getColor(R.color.white));
        ttrestore.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Renders the view through its normal draw path into a new ARGB bitmap of the view's own size;
     * for drawImg the transparent background set in its constructor is drawn, so erased areas stay
     * transparent in the snapshot, and the white fill only applies to views without a background.
     */
    public static Bitmap getBitmapFromView(View v) {
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas1 = new Canvas(bmp);
            Drawable bgDrawable = v.getBackground();
            if (bgDrawable != null)
                bgDrawable.draw(canvas1);   // If has background drawable, then draw it on the canvas
            else
                canvas1.drawColor(Color.WHITE);   // Draw white BG
            v.draw(canvas1);   // Draw the view on the canvas
        } catch (Exception e) {
        }

        return bmp;
    }

    /**
     * EditActivity is started with request code 1000; when it returns OK, this activity passes OK
     * up to its caller and closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Writes the PNG to one fixed file under external storage, so each save overwrites the last.
     * Returns the path on success, an empty string if compressing or flushing fails after the file
     * opened, and null if the file could not be opened.
     */
    public String savePhotoTextCollage(Bitmap bm) {
        File path = new File(Environment.getExternalStorageDirectory(),
                "/temporary_new_cut_out_tai.png");
        FileOutputStream fos;

        try {
            fos = new FileOutputStream(path);
            try {
                bm.compress(Bitmap.CompressFormat.PNG, 100, fos);

                fos.flush();
                fos.close();

                scanPhoto(path.toString());
                return path.toString();
            } catch (Exception e) {
                e.printStackTrace();
                fos.close();
                return "";
            }
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * Held in a field so the client callbacks can reach the connection that is still being built
     * when they are declared.
     */
    MediaScannerConnection msConn;

    /**
     * Connects, asks for the file to be scanned once connected, and disconnects when the scan
     * completes.
     */
    public void scanPhoto(final String imageFileName) {
        msConn = new MediaScannerConnection(EraserActivity.this, new MediaScannerConnection.MediaScannerConnectionClient() {
            public void onMediaScannerConnected() {
                msConn.scanFile(imageFileName, null);
                Log.i("msClient obj", "connection established");
            }

            public void onScanCompleted(String path, Uri uri) {
                msConn.disconnect();
                Log.i("msClient obj", "scan completed");
            }
        });
        msConn.connect();
    }

    ProgressDialog savingProcessing;
    private String imagepath;

    /**
     * Saves a bitmap off the UI thread and decides in onPostExecute whether to share, report
     * failure or open EditActivity.
     */
    public class SaveThread extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap;
        private boolean share;

        /**
         * The progress dialog is shown from the constructor, on the thread that creates the task,
         * and dismissed in onPostExecute.
         */
        public SaveThread(Bitmap bitmap, boolean share) {
            this.bitmap = bitmap;
            this.share = share;
            savingProcessing = new ProgressDialog(EraserActivity.this);
            savingProcessing.setMessage("Please wait...");
            savingProcessing.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // The result goes through the activity field linkSave, which onPostExecute then reads.
            linkSave = savePhotoTextCollage(bitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            savingProcessing.dismiss();

            // The share chooser appears only when sharing was requested and the save returned a
            // non-empty path. A failed save says so and stays; every other case opens
            // EditActivity.
            if (linkSave != null && !linkSave.equals("") && share) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(linkSave)));
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            } else if (linkSave == null || linkSave.equals("")) {
                Toast.makeText(EraserActivity.this, "Save failed", Toast.LENGTH_SHORT).show();
            } else {
                startActivityForResult(new Intent(EraserActivity.this, EditActivity.class), 1000);
            }
        }
    }

    /**
     * Snapshots of the view after each stroke, oldest first, holding at most 5 entries.
     */
    private ArrayList<Bitmap> bitmapArrayList = new ArrayList<Bitmap>();
    /**
     * Position in bitmapArrayList of the image currently on the canvas; a new stroke always moves
     * it to the last entry.
     */
    private int bitmapIndex = 0;
    private boolean isEaser = false;
    private String linkSave = "";

    /**
     * Both images are stretched to 600 by 750 without keeping aspect ratio, which matches the
     * view's 4:5 shape, so 972 by 1215 scales by the same factor on both axes. With DST_IN each
     * result pixel keeps the first image's color, and its alpha is multiplied by the mask's alpha.
     */
    public Bitmap CreateClippingMark(Bitmap FirstImg, Bitmap SecondImg) {
        Canvas Canvas = new Canvas();
        Bitmap Result_Bitmap = Bitmap.createBitmap(600, 750, Bitmap.Config.ARGB_8888);
        Canvas.setBitmap(Result_Bitmap);
        Paint Paint_Object = new Paint();

        Paint_Object.setFilterBitmap(false);    // no bitmap filtering when drawing
        Canvas.drawBitmap(Bitmap.createScaledBitmap(FirstImg, 600, 750, false), 0, 0, Paint_Object);

        // keep only the parts of the first image covered by the mask
        Paint_Object.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        Canvas.drawBitmap(Bitmap.createScaledBitmap(SecondImg, 600, 750, false), 0, 0, Paint_Object);
        Paint_Object.setXfermode(null);

        return Result_Bitmap;
    }

    /**
     * Builds an adaptive banner for the current screen width, using the ad unit id from
     * SplashActivity.adModel.
     */
    private void showBanner() {
        final AdView adView = new AdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(SplashActivity.adModel.getAdMobBanner());

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // On load, any earlier banner is removed so the container holds only this one.
                if (adMobView != null) {
                    adMobView.removeAllViews();
                }
                adMobView.addView(adView);
            }

        });

        adView.loadAd(new AdRequest.Builder()

                .build());
        // The container stays empty until onAdLoaded adds the banner.
        if (adMobView != null) {
            adMobView.removeAllViews();
        }
    }

    /**
     * Gets ad size.
     *
     * @return the ad size
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units, so 1080 pixels at density 2.625 gives a
        // 411-wide banner.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Shows the off-screen bitmap with two cursor circles and turns touches into circular erasures
     * on that bitmap.
     */
    public class MyView extends View implements View.OnTouchListener {
        Paint circlePaint, fingerPaint;
        Path circlePath, fingerPath;
        private final Paint eraserPaint;
        private final Paint paint;
        /**
         * The editable image; the activity draws into it through bitmapCanvas, and onDraw copies
         * it to the screen.
         */
        Bitmap bitmap;
        /**
         * Last touch point, which is also where the cursor circles are centered.
         */
        private int x, y;

        public MyView(Context context) {
            super(context);
            eraserPaint = new Paint();
            paint = new Paint();
            // Starting cursor position is 5/6 of the screen width on both axes, so 900 by 900 on a
            // 1080 screen. For wider screens it is recalculated below from the half-width view.
            x = width * 5 / 6;
            y = width * 5 / 6;
            setFocusable(true);
            setFocusableInTouchMode(true);
            setOnTouchListener(this);
            setBackgroundColor(Color.TRANSPARENT);
            if (width <= 1080) {
                // The bitmap uses 90 percent of the screen height, not the 4:5 view height, so on
                // tall screens it extends past the view and the lower part is not shown.
                bitmap = Bitmap.createBitmap((int) (width * 0.9), (int) (height * 0.9), Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap((int) (width * 0.5), (int) (height * 0.5), Bitmap.Config.ARGB_8888);
            }
            bitmapCanvas = new Canvas();
            bitmapCanvas.setBitmap(bitmap);
            bitmapCanvas.drawColor(Color.TRANSPARENT);
            circlePath = new Path();
            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setColor(Color.RED);
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setStrokeJoin(Paint.Join.MITER);
            // CLEAR turns covered pixels transparent, and the normal blur softens the edge of each
            // erased circle.
            eraserPaint.setAlpha(0);
            eraserPaint.setStrokeJoin(Paint.Join.ROUND);
            eraserPaint.setStrokeCap(Paint.Cap.ROUND);
            eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            eraserPaint.setAntiAlias(true);
            eraserPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.NORMAL));
            fingerPath = new Path();
            fingerPaint = new Paint();
            fingerPaint.setAntiAlias(true);
            fingerPaint.setColor(Color.GREEN);
            fingerPaint.setStyle(Paint.Style.FILL);
            fingerPaint.setStrokeJoin(Paint.Join.MITER);
            fingerPaint.setStrokeWidth(4f);
            if (width > 1080) {
                x = (int) (width * 0.5 * 5 / 6);
                y = (int) (width * 0.5 * 5 / 6);
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The bitmap is drawn first so the red eraser circle and the green finger circle stay
            // on top.
            canvas.drawBitmap(this.bitmap, 0, 0, this.paint);
            canvas.drawPath(circlePath, circlePaint);
            canvas.drawPath(fingerPath, fingerPaint);
        }

        /**
         * With the 900 by 900 start, offset 250 and size 40, the red circle is centered at 900 by
         * 650 with radius 40, and the green one marks the finger point with radius 30.
         */
        public void onOffset(int offset, int size) {
            circlePath.reset();
            circlePath.addCircle(x, y - offset, size, Path.Direction.CW);
            fingerPath.reset();
            fingerPath.addCircle(x, y, 30, Path.Direction.CW);
            invalidate();
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            callcolor();
            callicon();
            tt_manual.setTextColor(getResources().getColor(R.color.colorAccent));
            image_manual.setColorFilter(getResources().getColor(R.color.colorAccent));
            x = (int) event.getX();
            y = (int) event.getY();
            // Each touch event clears one circle offsetSize pixels above the finger, so a drag
            // erases as a trail of separate overlapping circles rather than a stroked path.
            bitmapCanvas.drawCircle(x, y - offsetSize, easerSize, eraserPaint);
            circlePath.reset();
            circlePath.addCircle(x, y - offsetSize, easerSize, Path.Direction.CW);
            fingerPath.reset();
            fingerPath.addCircle(x, y, 30, Path.Direction.CW);
            // The posted runnable runs after this handler returns; it clears the cursor paths and
            // snapshots the view, so the saved step holds only the image.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                drawImg.post(new Runnable() {
                    @Override
                    public void run() {
                        circlePath.reset();
                        fingerPath.reset();
                        bitmapArrayList.add(getBitmapFromView(drawImg));
                        // The index is computed once the new snapshot has been added.
                        bitmapIndex = bitmapArrayList.size() - 1;
                        // keep the undo history short
                        if (bitmapArrayList.size() > 5) {
                            // The list holds at most 6 entries at this point, so dropping the
                            // oldest leaves 5, and the index moves to 4.
                            bitmapArrayList.remove(0);
                            bitmapIndex = bitmapArrayList.size() - 1;
                        }
                        Log.d("Bitmap siza", bitmapArrayList.size() + "");
                        Log.d("Bitmap index", bitmapIndex + "");
                    }
                });
                // The cursor is added again right after the post, so it still shows until the
                // posted reset runs.
                circlePath.addCircle(x, y - offsetSize, easerSize, Path.Direction.CW);
                fingerPath.addCircle(x, y, 30, Path.Direction.CW);
            }

            // Returning true takes the whole gesture, so move and up events keep arriving here.
            invalidate();
            return true;
        }

    }
}
