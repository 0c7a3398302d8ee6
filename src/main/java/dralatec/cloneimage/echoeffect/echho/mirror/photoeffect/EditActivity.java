/*
 * Builds an echo photo editor: a square canvas that holds a chosen background, up to five scaled
 * and faded copies of one cut-out bitmap read from external storage, and any stickers or text
 * bitmaps the user adds. onCreate sizes every view from the screen width and wires five bottom
 * tool buttons. These switch between a background thumbnail strip and an echo preset strip, or
 * launch the sticker, text and gallery screens, and each preset tap rebuilds the copies' sizes,
 * offsets and alphas. Results come back through onActivityResult, and onResume for text; gallery
 * picks pass through a square UCrop step before they become the background. Saving clears edit
 * mode, draws the canvas into a bitmap, writes it as a JPEG on a background task and opens a share
 * screen, while interstitial and banner ads load alongside.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.yalantis.ucrop.UCrop;

import pl.aprilapps.easyphotopicker.EasyImage;

import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.Splash_exit.activity.SplashActivity;
import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.Touchlistener.MultiTouchListener;
import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker.CustomTextView;
import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker.NewStickerActivity;
import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker.OnTouch;
import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker.StickerModel;
import dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker.StickerView1;

/**
 * State is split between static fields, width, height and isTextOK, which every instance reads and
 * writes, and instance fields for the canvas views. Each new instance's onCreate overwrites the
 * static width and height.
 */
public class EditActivity extends Activity{
    /**
     * Intent extra key under which onPostExecute hands the saved file path to Shareactivity.
     */
    public static final String LINK_PHOTO = "link_photo_es";
    /**
     * Static flag. While it is true, a request-103 result in onActivityResult or the next onResume
     * adds a text bitmap to the canvas, and both places set it back to false.
     */
    public static boolean isTextOK = false;

    private ImageView iv_save;
    private TextView title;
    /**
     * Screen size in pixels, read once in onCreate. Every button, strip, canvas and echo copy is
     * sized and placed from these two values, so they must be set before any of the layout code
     * below runs.
     */
    static int height, width;
    private Button buttonText, buttonSticker, buttonMirror, buttonBackground, buttonGallery;
    FrameLayout layoutMain;
    private FrameLayout frameLayoutSticker, frameLayoutSticker1;
    private StickerView1 mStickerView ;
    public CustomTextView mCurrentTextView;
    int color = -5491902;
    private ArrayList<View> mViews;
    private ImageView iv_Back;
    ProgressDialog savingProcessing;
    MediaScannerConnection msConn;
    private int widthScreen;
    private String selectedImagePath;
    public ImageView imageViewBackground;
    private long timetouch;
    /**
     * Path written by doInBackground and read by onPostExecute; null or an empty string there
     * counts as a failed save.
     */
    private String linkSave = "";

    /**
     * Index of the last tapped background thumbnail. The background adapter frames that item with
     * the border drawable and every other item with the plain frame.
     */
    private int posi;
    private boolean isBackground = true;
    /**
     * Adapter for the background strip: 50 thumbnails read from ThumbBackground/b0.jpg through
     * b49.jpg, the same indexes that the strip's click handler then loads at full size from the
     * Background folder.
     */
    private BaseAdapter mAdapter = new BaseAdapter() {
        public ImageView frameImage;
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();

            }
        };

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh item view is inflated and its thumbnail decoded from assets on every call;
            // convertView is not reused, so each shown item costs one asset decode.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitem_square,
                    null);
            ImageView imageView = v.findViewById(R.id.imageFrame);
            frameImage =  v.findViewById(R.id.frame);
            // getBitmapFromAsset returns null for an asset it cannot open, and
            // setImageBitmap(null) leaves the item's picture empty.
            imageView.setImageBitmap(getBitmapFromAsset(EditActivity.this, "ThumbBackground/b" + position + ".jpg"));
            imageView.setId(position);
            // Only the item whose index equals posi gets the border. Changing posi and calling
            // notifyDataSetChanged redraws the strip, which moves the highlight.
            if (posi == position) {
                frameImage.setImageResource(R.drawable.border);
            } else {
                frameImage.setImageResource(R.drawable.tvframe);
            }
            return v;
        }

        @Override
        public int getCount() {
            // Fixed count: items 0 to 49 map to thumbnail files b0 to b49, so an item whose file
            // is absent shows no picture.
            return 50;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

    };
    /**
     * Adapter for the echo preset strip. Its 22 items line up with preset indexes 0 to 21 in the
     * listEcho click listener, and their thumbnails come from Echo/e0.png through Echo/e21.png.
     */
    private BaseAdapter mAdapterEcho = new BaseAdapter() {
        public ImageView frameImage;
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();

            }
        };

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitem_echo,
                    null);
            ImageView imageView = v.findViewById(R.id.imageFrame);
            frameImage =  v.findViewById(R.id.frameselect);
            imageView.setImageBitmap(getBitmapFromAsset(EditActivity.this, "Echo/e" + position + ".png"));
            imageView.setId(position);
            // pos is set by the preset click handler; the matching item gets the bgtext frame as
            // its highlight.
            if (pos == position) {
                frameImage.setImageResource(R.drawable.bgtext);
            } else {
                frameImage.setImageResource(R.drawable.tvframe);
            }
            return v;
        }

        @Override
        public int getCount() {
            // Has to match the number of preset branches in the listEcho click listener. An item
            // past 21 would show up, but its tap would match no branch: only pos and the highlight
            // would change, and the copies would stay as they were.
            return 22;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

    };

    public HorizontalListView listview;
    public HorizontalListView listEcho;
    private ArrayList<View> stickers = new ArrayList<>();
    /**
     * Cut-out bitmap decoded in onCreate. Every echo copy shows this one bitmap, and every size
     * formula divides by its height, so it needs to be a decoded image with a non-zero height.
     */
    private Bitmap mainImage;
    /**
     * Echo copies of the cut-out. Each preset adds mirrorView1 last, so it draws above the other
     * copies inside frameLayoutSticker1.
     */
    private ImageView mirrorView1;
    private ImageView mirrorView2;
    private ImageView mirrorView3;
    private ImageView mirrorView4;
    private ImageView mirrorView5;
    /**
     * Both are requested together by verifyStoragePermissions. The cut-out source, the text bitmap
     * read in onResume and the saved photo all live on external storage.
     */
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request code handed to the permission dialog.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int SELECT_PICTURE = 1;
    /**
     * Index of the last chosen echo preset, used by mAdapterEcho for its highlight.
     */
    private int pos;
    private FrameLayout adMobView;
    private boolean checkTouch;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws. The
        // fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Display display = getWindowManager().getDefaultDisplay();
        // Pixel size of the default display. The worked numbers in the comments below assume 1080
        // by 1920.
        width = display.getWidth();
        height = display.getHeight();
        setContentView(R.layout.activity_edit);
        // Asks for storage permission without waiting for an answer: the cut-out file further down
        // is decoded in this same call, before the user can respond.
        verifyStoragePermissions(EditActivity.this);
        layoutMain = (FrameLayout) findViewById(R.id.ln1);
        layoutMain.setBackgroundResource((R.color.background));

        // The interstitial is created before loadAdmobAd runs, because loadAdmobAd does nothing
        // while mInterstitialAdMob is still null.
        initAdmobFullAd(this);

        loadAdmobAd();

        // Must be looked up before showBanner, whose final removeAllViews and load listener use
        // this container.
        adMobView = (FrameLayout) findViewById(R.id.adMobView);

        showBanner();

        iv_save = findViewById(R.id.iv_save);
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the active sticker and text out of edit mode before the canvas is drawn,
                // so the capture is taken in that state.
                onTouch.removeBorder();
                // Captures frameLayoutSticker at its laid-out size with background, echo copies,
                // stickers and text included. With width 1080 the bitmap is 1080 by 1080.
                Bitmap bitmap = getBitmapFromView(frameLayoutSticker);
                // Because share is false, onPostExecute opens Shareactivity once the save
                // succeeds.
                new SaveThread(bitmap, false).execute();
            }
        });
        iv_Back = (ImageView) findViewById(R.id.iv_Back);
        iv_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = findViewById(R.id.title);

        buttonSticker = new Button(this);
        // Each tool button is width/5 wide and three quarters of width/4 tall, in integer math.
        // With width 1080 that gives 216 by 202: 1080/4 = 270, 270*3 = 810, 810/4 = 202.
        buttonSticker.setLayoutParams(new LinearLayout.LayoutParams(width / 5, width / 4 * 3 / 4));
        buttonSticker.setBackgroundResource(R.drawable.button_sticker_insert);
        // The buttons fill five slots left to right: background at 0, mirror at 1/5, the one
        // opening the gallery at 2/5, text at 3/5, stickers at 4/5.
        buttonSticker.setX(width * 4 / 5);
        // Bottom-aligned: Y is the screen height minus the button height, for example 1920 - 202 =
        // 1718.
        buttonSticker.setY(height - width / 4 * 3 / 4);
        buttonSticker.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // Every tool button first clears edit mode and resets all five tints to white
                // through callicon. It then tints itself with the accent color, so only the chosen
                // tool stands out.
                onTouch.removeBorder();
                callicon();
                buttonSticker.setBackgroundTintList(getResources().getColorStateList(R.color.colorAccent));
                listview.setVisibility(View.GONE);
                listEcho.setVisibility(View.VISIBLE);
                // Request code 101: onActivityResult adds the chosen sticker only when
                // NewStickerActivity.issticker is true.
                startActivityForResult(new Intent(EditActivity.this, NewStickerActivity.class), 101);
            }
        });
        buttonMirror = new Button(this);
        buttonMirror.setLayoutParams(new LinearLayout.LayoutParams(width / 5, width / 4 * 3 / 4));
        buttonMirror.setBackgroundResource(R.drawable.btn_mirror);
        buttonMirror.setX(width * 1 / 5);
        buttonMirror.setY(height - width / 4 * 3 / 4);
        buttonMirror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTouch.removeBorder();
                callicon();
                buttonMirror.setBackgroundTintList(getResources().getColorStateList(R.color.colorAccent));
                // The mirror tool shows the echo preset strip and hides the background strip. Both
                // strips sit at the same Y, so showing one and hiding the other decides which one
                // the user sees.
                listview.setVisibility(View.GONE);
                listEcho.setVisibility(View.VISIBLE);
                title.setText("Mirror");

            }
        });
        buttonBackground = new Button(this);
        buttonBackground.setLayoutParams(new LinearLayout.LayoutParams(width / 5, width / 4 * 3 / 4));
        buttonBackground.setBackgroundResource(R.drawable.button_bg_insert);
        buttonBackground.setX(0);
        buttonBackground.setY(height - width / 4 * 3 / 4);
        buttonBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTouch.removeBorder();
                callicon();
                buttonBackground.setBackgroundTintList(getResources().getColorStateList(R.color.colorAccent));
                // The background tool swaps the strips the other way and shows the thumbnail
                // strip.
                listview.setVisibility(View.VISIBLE);
                listEcho.setVisibility(View.GONE);
                title.setText("Background");


            }
        });
        buttonText = new Button(this);
        buttonText.setLayoutParams(new LinearLayout.LayoutParams(width / 5, width / 4 * 3 / 4));
        buttonText.setBackgroundResource(R.drawable.button_text_insert);
        buttonText.setX(width * 3 / 5);
        buttonText.setY(height - width / 4 * 3 / 4);
        buttonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTouch.removeBorder();
                callicon();
                buttonText.setBackgroundTintList(getResources().getColorStateList(R.color.colorAccent));
                // Request code 103. Whether the text bitmap is added in onActivityResult or later
                // in onResume depends on isTextOK.
                startActivityForResult(new Intent(EditActivity.this, Textactivity.class), 103);
            }
        });
        buttonGallery = new Button(this);
        buttonGallery.setLayoutParams(new LinearLayout.LayoutParams(width / 5, width / 4 * 3 / 4));
        buttonGallery.setBackgroundResource(R.drawable.button_gallery_insert);
        buttonGallery.setX(width * 2 / 5);
        buttonGallery.setY(height - width / 4 * 3 / 4);
        buttonGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTouch.removeBorder();
                callicon();
                buttonGallery.setBackgroundTintList(getResources().getColorStateList(R.color.colorAccent));
               // EasyImage opens the gallery. Its result lands in the fallback branch of
               // onActivityResult, which passes the first picked file on to UCrop.
               EasyImage.openGallery(EditActivity.this,0);
            }
        });
        // Mirror starts as the highlighted tool.
        buttonMirror.setBackgroundTintList(getResources().getColorStateList(R.color.colorAccent));
        mViews = new ArrayList<>();

        frameLayoutSticker = new FrameLayout(this);
        // The canvas is a width by width square placed a tenth of the screen height from the top,
        // so Y = 192 for a height of 1920.
        frameLayoutSticker.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        frameLayoutSticker.setBackgroundColor(Color.DKGRAY);
        frameLayoutSticker.setY(height / 10);

        // Inner square that holds only the echo copies, so one touch listener receives the
        // gestures for all copies as a group while the background image stays outside it.
        frameLayoutSticker1 = new FrameLayout(this);
        frameLayoutSticker1.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        // Buttons are placed with absolute X and Y inside layoutMain rather than by layout
        // gravity.
        layoutMain.addView(buttonSticker);
        layoutMain.addView(buttonBackground);
        layoutMain.addView(buttonText);
        layoutMain.addView(buttonGallery);
        layoutMain.addView(buttonMirror);
        FrameLayout.LayoutParams paramsRL = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsRL.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        paramsRL.topMargin = height / 10 + width;
        // Child order in frameLayoutSticker sets the drawing order. The background image goes in
        // first and the echo group next; stickers and text added later therefore draw above the
        // copies.
        layoutMain.addView(frameLayoutSticker);
        imageViewBackground = new ImageView(this);
        // Starts with Background/b1.jpg. A thumbnail tap or a cropped gallery photo replaces it.
        imageViewBackground.setImageBitmap(getBitmapFromAsset(EditActivity.this, "Background/b1.jpg"));
        imageViewBackground.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        imageViewBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTouch.removeBorder();
            }
        });
        frameLayoutSticker.addView(imageViewBackground);

        // The cut-out comes from a fixed file name at the root of external storage; decodeFile
        // returns null when that file is absent or not an image.
        mainImage = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/temporary_new_cut_out_tai.png");

        mirrorView1 = new ImageView(this);
        // Preset-0 geometry, also applied at start. The height is two thirds of width and the
        // width keeps the cut-out's aspect ratio, in integer math evaluated left to right. For
        // width 1080 and an 800 by 1000 cut-out: 1080*2 = 2160, /3 = 720, *800 = 576000, /1000 =
        // 576, so the box is 576 by 720.
        mirrorView1.setLayoutParams(new LinearLayout
                .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), width * 2/3));
        mirrorView1.setImageBitmap(mainImage);
        // Bottom-aligned in the square: Y = 1080 - 720 = 360. X centers the box: (1080 - 576) / 2
        // = 252.
        mirrorView1.setY((width - width * 2 / 3));
        mirrorView1.setX(((width - (width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight())) / 2));

        mirrorView2 = new ImageView(this);
        // Second copy: same width, 0.9 of the height (1080*0.9*2/3 = 648), placed 10 percent lower
        // (1.1 * 360 = 396) and drawn at 0.9 alpha.
        mirrorView2.setLayoutParams(new LinearLayout
                .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.9*2/3)));
        mirrorView2.setImageBitmap(mainImage);
        mirrorView2.setY((int)(1.1 * (width - width * 2 / 3)));
        // Horizontal offsets follow factor * slack / 2, where slack = width - copy width. Factor 1
        // centers the copy, 0 puts it against the left edge and 2 against the right edge; values
        // outside 0 to 2 push it past the square. Here 0.3 * 504 / 2 = 75.6, cast to 75.
        mirrorView2.setX((int)(0.3 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
        mirrorView2.setAlpha(0.9f);

        mirrorView3 = new ImageView(this);
        // Third copy: 0.8 of the height (576), Y = 1.2 * 360 = 432, X = -0.4 * 504 / 2 = -100.8,
        // cast to -100, so it sits partly past the left edge at 0.8 alpha.
        mirrorView3.setLayoutParams(new LinearLayout
                .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.8*2/3)));
        mirrorView3.setImageBitmap(mainImage);
        mirrorView3.setY((int)(1.2 * (width - width * 2 / 3)));
        mirrorView3.setX((int)(-0.4 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
        mirrorView3.setAlpha(0.8f);

        mirrorView4 = new ImageView(this);
        mirrorView4.setLayoutParams(new LinearLayout
                .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.9*2/3)));
        mirrorView4.setImageBitmap(mainImage);
        mirrorView4.setY((int)(1.1 * (width - width * 2 / 3)));
        // Mirrors mirrorView2 on the right: 1.7 * 504 / 2 = 428. That is the same 0.7 of slack
        // from the center that factor 0.3 is on the left.
        mirrorView4.setX((int)(1.7 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
        mirrorView4.setAlpha(0.9f);

        mirrorView5 = new ImageView(this);
        mirrorView5.setLayoutParams(new LinearLayout
                .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.8*2/3)));
        mirrorView5.setImageBitmap(mainImage);
        mirrorView5.setY((int)(1.2 * (width - width * 2 / 3)));
        // Mirrors mirrorView3: 2.4 * 504 / 2 = 604, which is 1.4 right of center just as -0.4 is
        // 1.4 left of it.
        mirrorView5.setX((int)(2.4 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
        mirrorView5.setAlpha(0.8f);

        // Added from the faintest copies to the full copy, so mirrorView1 ends up last and draws
        // on top.
        frameLayoutSticker1.addView(mirrorView5);
        frameLayoutSticker1.addView(mirrorView4);
        frameLayoutSticker1.addView(mirrorView3);
        frameLayoutSticker1.addView(mirrorView2);
        frameLayoutSticker1.addView(mirrorView1);

        frameLayoutSticker.addView(frameLayoutSticker1);

        // The gesture listener is attached to the group of copies only; the background image and
        // the stickers are separate children of frameLayoutSticker.
        frameLayoutSticker1.setOnTouchListener(new MultiTouchListener());
        // Taps on the empty screen area also take the sticker and text out of edit mode.
        layoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTouch.removeBorder();
            }
        });
        listview = (HorizontalListView) findViewById(R.id.listview);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long id) {
                // Stores the tapped index for the highlight and refreshes the strip, then loads
                // the full-size image with the same index from the Background folder.
                posi = position;
                mAdapter.notifyDataSetChanged();
                imageViewBackground.setImageBitmap(getBitmapFromAsset(EditActivity.this, "Background/b" + position + ".jpg"));
            }

        });
        listview.setAdapter(mAdapter);
        listview.setBackgroundColor(Color.parseColor("#0e0e0e"));
        // Both strips sit at 80 percent of the screen height (Y = 1536 for a height of 1920), in
        // the same spot, and the tool buttons toggle between them.
        listview.setY((int) (height * 0.8));
        listview.setVisibility(View.VISIBLE);

        listEcho = (HorizontalListView) findViewById(R.id.listEcho);
        // Each echo preset rebuilds the copies of the cut-out image with its own sizes, offsets and alphas
        listEcho.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long id) {
                // Every branch first removes all five copies, so each preset starts from an empty
                // frame no matter what the previous one showed. A view that still has a parent
                // cannot be added again, so this step also keeps the re-adds below from throwing.
                pos = position;
                mAdapterEcho.notifyDataSetChanged();
                // Preset 0 repeats the starting layout from onCreate.
                if (position == 0) {
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), width * 2/3));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((width - width * 2 / 3));
                    mirrorView1.setX(((width - (width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight())) / 2));

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(),
                            (int)(width*0.9*2/3)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1.1 * (width - width * 2 / 3)));
                    mirrorView2.setX((int)(0.3 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView2.setAlpha(0.9f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.8*2/3)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(1.2 * (width - width * 2 / 3)));
                    mirrorView3.setX((int)(-0.4 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(0.8f);

                    mirrorView4.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.9*2/3)));
                    mirrorView4.setImageBitmap(mainImage);
                    mirrorView4.setY((int)(1.1 * (width - width * 2 / 3)));
                    mirrorView4.setX((int)(1.7 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView4.setAlpha(0.9f);

                    mirrorView5.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.8*2/3)));
                    mirrorView5.setImageBitmap(mainImage);
                    mirrorView5.setY((int)(1.2 * (width - width * 2 / 3)));
                    mirrorView5.setX((int)(2.4 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView5.setAlpha(0.8f);

                    frameLayoutSticker1.addView(mirrorView5);
                    frameLayoutSticker1.addView(mirrorView4);
                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 1) {
                    // Preset 1: five copies 0.7 of the width tall instead of two thirds, falling
                    // in a diagonal from the full copy at upper left to the faint one at lower
                    // right. Heights are 1.0, 0.9, 0.8, 0.7 and 0.6 of 0.7*width, and alpha falls
                    // from 1.0 to 0.8.
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    // The 0.7 sizes are computed in doubles and cast once. With width 1080 and an
                    // 800 by 1000 cut-out the box is (int)(1080*0.7*800/1000) = 604 wide and 756
                    // tall.
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 1 * 0.7)));
                    mirrorView1.setImageBitmap(mainImage);
                    // The Y steps use the slack below a 0.7 box, about 324 px here. Multiplying by
                    // 1.0, 1.15, 1.3, 1.45 and 1.6 gives 324, 372, 421, 469 and 518.
                    mirrorView1.setY((int)(1.0 * (width - width * 0.7)));
                    // X uses the uncast copy width, so slack is about 1080 - 604.8 = 475.2. Factor
                    // -0.6 gives -142, partly past the left edge.
                    mirrorView1.setX((int)(-0.6 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView1.setAlpha(1.0f);

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.9 * 0.7)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1.15 * (width - width * 0.7)));
                    mirrorView2.setX((int)(0.2 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView2.setAlpha(0.95f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.8 * 0.7)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(1.3 * (width - width * 0.7)));
                    // Factor 1.0 centers the middle copy: 475.2 / 2 gives 237.
                    mirrorView3.setX((int)(1.0 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(0.9f);

                    mirrorView4.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.7 * 0.7)));
                    mirrorView4.setImageBitmap(mainImage);
                    mirrorView4.setY((int)(1.45 * (width - width * 0.7)));
                    mirrorView4.setX((int)(1.8 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView4.setAlpha(0.85f);

                    mirrorView5.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.6 * 0.7)));
                    mirrorView5.setImageBitmap(mainImage);
                    mirrorView5.setY((int)(1.6 * (width - width * 0.7)));
                    // Factor 2.6 gives about 617, beyond the 475 that would sit flush right, so
                    // the faintest copy extends past the right edge of the square.
                    mirrorView5.setX((int)(2.6 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView5.setAlpha(0.8f);

                    frameLayoutSticker1.addView(mirrorView5);
                    frameLayoutSticker1.addView(mirrorView4);
                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 2) {
                    // Preset 2 is preset 1 flipped left to right. Each copy keeps its size, Y and
                    // alpha, but its X factor becomes 2 minus the old one, so the full copy moves
                    // to 2.6 on the right and the faintest to -0.6 on the left.
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 1 * 0.7)));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((int)(1.0 * (width - width * 0.7)));
                    mirrorView1.setX((int)(2.6 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView1.setAlpha(1.0f);

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.9 * 0.7)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1.15 * (width - width * 0.7)));
                    mirrorView2.setX((int)(1.8 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView2.setAlpha(0.95f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.8 * 0.7)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(1.3 * (width - width * 0.7)));
                    mirrorView3.setX((int)(1.0 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(0.9f);

                    mirrorView4.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.7 * 0.7)));
                    mirrorView4.setImageBitmap(mainImage);
                    mirrorView4.setY((int)(1.45 * (width - width * 0.7)));
                    mirrorView4.setX((int)(0.2 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView4.setAlpha(0.85f);

                    mirrorView5.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.6 * 0.7)));
                    mirrorView5.setImageBitmap(mainImage);
                    mirrorView5.setY((int)(1.6 * (width - width * 0.7)));
                    mirrorView5.setX((int)(-0.6 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView5.setAlpha(0.8f);

                    frameLayoutSticker1.addView(mirrorView5);
                    frameLayoutSticker1.addView(mirrorView4);
                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 3) {
                    // Preset 3 keeps preset 1's sizes, alphas and X factors but gives every copy
                    // the same top, Y = 324 in the example, so the shorter copies end higher.
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 1 * 0.7)));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((int)(1.0 * (width - width * 0.7)));
                    mirrorView1.setX((int)(-0.6 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView1.setAlpha(1.0f);

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.9 * 0.7)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1.0 * (width - width * 0.7)));
                    mirrorView2.setX((int)(0.2 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView2.setAlpha(0.95f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.8 * 0.7)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(1.0 * (width - width * 0.7)));
                    mirrorView3.setX((int)(1.0 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(0.9f);

                    mirrorView4.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.7 * 0.7)));
                    mirrorView4.setImageBitmap(mainImage);
                    mirrorView4.setY((int)(1.0 * (width - width * 0.7)));
                    mirrorView4.setX((int)(1.8 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView4.setAlpha(0.85f);

                    mirrorView5.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.6 * 0.7)));
                    mirrorView5.setImageBitmap(mainImage);
                    mirrorView5.setY((int)(1.0 * (width - width * 0.7)));
                    mirrorView5.setX((int)(2.6 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView5.setAlpha(0.8f);

                    frameLayoutSticker1.addView(mirrorView5);
                    frameLayoutSticker1.addView(mirrorView4);
                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 4) {
                    // Preset 4 is preset 3 flipped. The X factors run 2.6, 1.8, 1.0, 0.2 and -0.6
                    // from mirrorView1 to mirrorView5, and all tops share one Y.
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 1 * 0.7)));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((int)(1.0 * (width - width * 0.7)));
                    mirrorView1.setX((int)(2.6 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView1.setAlpha(1.0f);

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.9 * 0.7)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1.0 * (width - width * 0.7)));
                    mirrorView2.setX((int)(1.8 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView2.setAlpha(0.95f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.8 * 0.7)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(1.0 * (width - width * 0.7)));
                    mirrorView3.setX((int)(1.0 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(0.9f);

                    mirrorView4.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.7 * 0.7)));
                    mirrorView4.setImageBitmap(mainImage);
                    mirrorView4.setY((int)(1.0 * (width - width * 0.7)));
                    mirrorView4.setX((int)(0.2 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView4.setAlpha(0.85f);

                    mirrorView5.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.6 * 0.7)));
                    mirrorView5.setImageBitmap(mainImage);
                    mirrorView5.setY((int)(1.0 * (width - width * 0.7)));
                    mirrorView5.setX((int)(-0.6 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView5.setAlpha(0.8f);

                    frameLayoutSticker1.addView(mirrorView5);
                    frameLayoutSticker1.addView(mirrorView4);
                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 5) {
                    // Preset 5 is preset 0 with every copy's top at the base Y, 360 in the
                    // example, instead of 1.1 and 1.2 times it.
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), width * 2/3));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((width - width * 2 / 3));
                    mirrorView1.setX(((width - (width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight())) / 2));

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(),
                            (int)(width*0.9*2/3)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1.0 * (width - width * 2 / 3)));
                    mirrorView2.setX((int)(0.3 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView2.setAlpha(0.9f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.8*2/3)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(1.0 * (width - width * 2 / 3)));
                    mirrorView3.setX((int)(-0.4 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(0.8f);

                    mirrorView4.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.9*2/3)));
                    mirrorView4.setImageBitmap(mainImage);
                    mirrorView4.setY((int)(1.0 * (width - width * 2 / 3)));
                    mirrorView4.setX((int)(1.7 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView4.setAlpha(0.9f);

                    mirrorView5.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.8*2/3)));
                    mirrorView5.setImageBitmap(mainImage);
                    mirrorView5.setY((int)(1.0 * (width - width * 2 / 3)));
                    mirrorView5.setX((int)(2.4 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView5.setAlpha(0.8f);

                    frameLayoutSticker1.addView(mirrorView5);
                    frameLayoutSticker1.addView(mirrorView4);
                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 6) {
                    // Preset 6 is preset 0 with the outer copies dropped further: factor 1.2 for
                    // the 0.9-height pair (432) and 1.4 for the 0.8-height pair (504).
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), width * 2/3));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((width - width * 2 / 3));
                    mirrorView1.setX(((width - (width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight())) / 2));

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(),
                            (int)(width*0.9*2/3)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1.2 * (width - width * 2 / 3)));
                    mirrorView2.setX((int)(0.3 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView2.setAlpha(0.9f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.8*2/3)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(1.4 * (width - width * 2 / 3)));
                    mirrorView3.setX((int)(-0.4 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(0.8f);

                    mirrorView4.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.9*2/3)));
                    mirrorView4.setImageBitmap(mainImage);
                    mirrorView4.setY((int)(1.2 * (width - width * 2 / 3)));
                    mirrorView4.setX((int)(1.7 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView4.setAlpha(0.9f);

                    mirrorView5.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.8*2/3)));
                    mirrorView5.setImageBitmap(mainImage);
                    mirrorView5.setY((int)(1.4 * (width - width * 2 / 3)));
                    mirrorView5.setX((int)(2.4 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView5.setAlpha(0.8f);

                    frameLayoutSticker1.addView(mirrorView5);
                    frameLayoutSticker1.addView(mirrorView4);
                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 7) {
                    // Preset 7 is preset 1 with bigger downward steps of 0.225 to 0.235 of the
                    // slack per copy. The Y factors 1.0, 1.235, 1.465, 1.690 and 1.915 give about
                    // 324, 400, 474, 547 and 620 for width 1080.
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 1 * 0.7)));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((int)(1.0 * (width - width * 0.7)));
                    mirrorView1.setX((int)(-0.6 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView1.setAlpha(1.0f);

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.9 * 0.7)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1.235 * (width - width * 0.7)));
                    mirrorView2.setX((int)(0.2 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView2.setAlpha(0.95f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.8 * 0.7)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(1.465 * (width - width * 0.7)));
                    mirrorView3.setX((int)(1.0 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(0.9f);

                    mirrorView4.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.7 * 0.7)));
                    mirrorView4.setImageBitmap(mainImage);
                    mirrorView4.setY((int)(1.690 * (width - width * 0.7)));
                    mirrorView4.setX((int)(1.8 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView4.setAlpha(0.85f);

                    mirrorView5.setLayoutParams(new LinearLayout
                            .LayoutParams((int) (width * 0.7 * mainImage.getWidth() / mainImage.getHeight()),
                            (int) (width * 0.6 * 0.7)));
                    mirrorView5.setImageBitmap(mainImage);
                    mirrorView5.setY((int)(1.915 * (width - width * 0.7)));
                    mirrorView5.setX((int)(2.6 * (width - width * 0.7 * mainImage.getWidth()/
                            mainImage.getHeight()) / 2));
                    mirrorView5.setAlpha(0.8f);

                    frameLayoutSticker1.addView(mirrorView5);
                    frameLayoutSticker1.addView(mirrorView4);
                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 8) {
                    // Presets 8 to 18 use three copies, and mirrorView4 and mirrorView5 stay
                    // detached after the removal above. Preset 8 has a centered full copy plus
                    // 0.8-height copies at X factors -0.5 and 2.5 (-126 and 630 for slack 504),
                    // both at 1.22 times the base Y, which is 439.
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), width * 2/3));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((width - width * 2 / 3));
                    mirrorView1.setX(((width - (width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight())) / 2));

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(),
                            (int)(width*0.8*2/3)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1.22 * (width - width * 2 / 3)));
                    mirrorView2.setX((int)(-0.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView2.setAlpha(0.9f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.8*2/3)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(1.22 * (width - width * 2 / 3)));
                    mirrorView3.setX((int)(2.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(0.9f);

                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 9) {
                    // Preset 9: three equal full-height copies at full alpha, one centered and two
                    // at X factors -0.5 and 2.5, all sharing the same top.
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), width * 2/3));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((width - width * 2 / 3));
                    mirrorView1.setX(((width - (width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight())) / 2));

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(),
                            (int)(width*1*2/3)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1.0 * (width - width * 2 / 3)));
                    mirrorView2.setX((int)(-0.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView2.setAlpha(1.0f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*1*2/3)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(1.0 * (width - width * 2 / 3)));
                    mirrorView3.setX((int)(2.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(1.0f);

                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 10) {
                    // Preset 10 is like preset 8, but the side copies drop to 1.4 times the base Y
                    // (504 for width 1080).
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), width * 2/3));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((width - width * 2 / 3));
                    mirrorView1.setX(((width - (width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight())) / 2));

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(),
                            (int)(width*0.8*2/3)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1.4 * (width - width * 2 / 3)));
                    mirrorView2.setX((int)(-0.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView2.setAlpha(0.9f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.8*2/3)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(1.4 * (width - width * 2 / 3)));
                    mirrorView3.setX((int)(2.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(0.9f);

                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 11) {
                    // Preset 11 is like preset 8, but the side copies share the center copy's top.
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), width * 2/3));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((width - width * 2 / 3));
                    mirrorView1.setX(((width - (width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight())) / 2));

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(),
                            (int)(width*0.8*2/3)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1 * (width - width * 2 / 3)));
                    mirrorView2.setX((int)(-0.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView2.setAlpha(0.9f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.8*2/3)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(1 * (width - width * 2 / 3)));
                    mirrorView3.setX((int)(2.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(0.9f);

                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 12) {
                    // Preset 12: side copies 0.7 of the height, raised to 0.7 times the base Y
                    // (252 in the example), so their tops sit above the centered copy's top.
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), width * 2/3));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((width - width * 2 / 3));
                    mirrorView1.setX(((width - (width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight())) / 2));

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(),
                            (int)(width*0.7*2/3)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(0.7 * (width - width * 2 / 3)));
                    mirrorView2.setX((int)(-0.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView2.setAlpha(0.9f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.7*2/3)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(0.7 * (width - width * 2 / 3)));
                    mirrorView3.setX((int)(2.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(0.9f);

                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 13) {
                    // Preset 13 is a diagonal of three copies. The full copy sits at X factor
                    // -0.5, a 0.7-height copy is centered and lower (1.3 times the base, 468), and
                    // a 0.5-height copy at factor 2.5 is lower still (1.45 times, 522).
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), width * 2/3));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((width - width * 2 / 3));
                    // Unlike the earlier presets, the full copy here sits off center: -0.5 * 504 /
                    // 2 = -126, partly past the left edge.
                    mirrorView1.setX((int)(-0.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(),
                            (int)(width*0.7*2/3)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1.3 * (width - width * 2 / 3)));
                    mirrorView2.setX((int)(1 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) /2));
                    mirrorView2.setAlpha(0.9f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.5*2/3)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(1.45 * (width - width * 2 / 3)));
                    mirrorView3.setX((int)(2.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(0.8f);

                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 14) {
                    // Preset 14 keeps preset 13's sizes and X positions but puts all three tops at
                    // the base Y.
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), width * 2/3));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((width - width * 2 / 3));
                    mirrorView1.setX((int)(-0.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(),
                            (int)(width*0.7*2/3)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1 * (width - width * 2 / 3)));
                    mirrorView2.setX((int)(1 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) /2));
                    mirrorView2.setAlpha(0.9f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.5*2/3)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(1 * (width - width * 2 / 3)));
                    mirrorView3.setX((int)(2.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(0.8f);

                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 15) {
                    // Preset 15 is preset 13 with steeper drops, 1.59 and 1.98 times the base Y
                    // (572 and 712). The smallest copy's 360-tall box then ends at 1072, close to
                    // the bottom of a 1080 square.
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), width * 2/3));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((width - width * 2 / 3));
                    mirrorView1.setX((int)(-0.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(),
                            (int)(width*0.7*2/3)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1.59 * (width - width * 2 / 3)));
                    mirrorView2.setX((int)(1 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) /2));
                    mirrorView2.setAlpha(0.9f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.5*2/3)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(1.98 * (width - width * 2 / 3)));
                    mirrorView3.setX((int)(2.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(0.8f);

                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 16) {
                    // Preset 16 mirrors preset 13: the full copy moves to X factor 2.5 and the
                    // smallest to -0.5, and mirrorView1 alpha is set to 1.0.
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), width * 2/3));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((width - width * 2 / 3));
                    // Factor 2.5 gives 2.5 * 504 / 2 = 630, so with a 576-wide box the full copy
                    // runs past the right edge.
                    mirrorView1.setX((int)(2.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView1.setAlpha(1.0f);

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(),
                            (int)(width*0.7*2/3)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1.3 * (width - width * 2 / 3)));
                    mirrorView2.setX((int)(1 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) /2));
                    mirrorView2.setAlpha(0.9f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.5*2/3)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(1.45 * (width - width * 2 / 3)));
                    mirrorView3.setX((int)(-0.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(0.8f);

                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 17) {
                    // Preset 17 mirrors preset 15 with slightly larger drops, 1.6 and 2 times the
                    // base Y (576 and 720).
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), width * 2/3));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((width - width * 2 / 3));
                    mirrorView1.setX((int)(2.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView1.setAlpha(1.0f);

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(),
                            (int)(width*0.7*2/3)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1.6 * (width - width * 2 / 3)));
                    mirrorView2.setX((int)(1 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) /2));
                    mirrorView2.setAlpha(0.9f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.5*2/3)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(2 * (width - width * 2 / 3)));
                    mirrorView3.setX((int)(-0.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(0.8f);

                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 18) {
                    // Preset 18 mirrors preset 14, with all three tops at the base Y.
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), width * 2/3));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((width - width * 2 / 3));
                    mirrorView1.setX((int)(2.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView1.setAlpha(1.0f);

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(),
                            (int)(width*0.7*2/3)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1 * (width - width * 2 / 3)));
                    mirrorView2.setX((int)(1 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) /2));
                    mirrorView2.setAlpha(0.9f);

                    mirrorView3.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), (int)(width*0.5*2/3)));
                    mirrorView3.setImageBitmap(mainImage);
                    mirrorView3.setY((int)(1 * (width - width * 2 / 3)));
                    mirrorView3.setX((int)(-0.5 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView3.setAlpha(0.8f);

                    frameLayoutSticker1.addView(mirrorView3);
                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);
                } else if (position == 19) {
                    // Presets 19 and 20 use two full-height copies at full alpha, with mirrorView1
                    // against the right edge and mirrorView2 against the left.
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), width * 2/3));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((width - width * 2 / 3));
                    // Factor 2 puts the copy flush right: 2 * 504 / 2 = 504, and 504 + 576 = 1080.
                    mirrorView1.setX((int)(2 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView1.setAlpha(1.0f);

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(),
                            (int)(width*1*2/3)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(1 * (width - width * 2 / 3)));
                    // Factor 0 makes the product 0, so the copy starts at the left edge.
                    mirrorView2.setX((int)(0 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView2.setAlpha(1.0f);

                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);

                } else if (position == 20) {
                    // Preset 20 lifts the same pair to half the base Y, 180 for width 1080, so
                    // neither copy reaches the bottom.
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), width * 2/3));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((int)(0.5 * (width - width * 2 / 3)));
                    mirrorView1.setX((int)(2 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView1.setAlpha(1.0f);

                    mirrorView2.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(),
                            (int)(width*1*2/3)));
                    mirrorView2.setImageBitmap(mainImage);
                    mirrorView2.setY((int)(0.5 * (width - width * 2 / 3)));
                    mirrorView2.setX((int)(0 * (width - width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight()) / 2));
                    mirrorView2.setAlpha(1.0f);

                    frameLayoutSticker1.addView(mirrorView2);
                    frameLayoutSticker1.addView(mirrorView1);

                } else if (position == 21) {
                    // Preset 21 keeps only the centered full copy in its starting geometry, with
                    // no echoes.
                    frameLayoutSticker1.removeView(mirrorView5);
                    frameLayoutSticker1.removeView(mirrorView4);
                    frameLayoutSticker1.removeView(mirrorView3);
                    frameLayoutSticker1.removeView(mirrorView2);
                    frameLayoutSticker1.removeView(mirrorView1);
                    mirrorView1.setLayoutParams(new LinearLayout
                            .LayoutParams(width * 2/3 * mainImage.getWidth()/mainImage.getHeight(), width * 2/3));
                    mirrorView1.setImageBitmap(mainImage);
                    mirrorView1.setY((width - width * 2 / 3));
                    mirrorView1.setX(((width - (width * 2 / 3 * mainImage.getWidth()/mainImage.getHeight())) / 2));
                    mirrorView1.setAlpha(1.0f);

                    frameLayoutSticker1.addView(mirrorView1);
                }

            }

        });

        // Both strips are still visible when onCreate ends; the first tool tap hides one of them.
        listEcho.setAdapter(mAdapterEcho);
        listEcho.setBackgroundColor(Color.parseColor("#0e0e0e"));
        listEcho.setY((int) (height * 0.8));
        listEcho.setVisibility(View.VISIBLE);
    }

    /**
     * Resets all five tool buttons to the white tint. Each caller then tints the one active tool
     * with the accent color.
     */
    private void callicon() {
        buttonSticker.setBackgroundTintList(getResources().getColorStateList(R.color.white));
        buttonMirror.setBackgroundTintList(getResources().getColorStateList(R.color.white));
        buttonBackground.setBackgroundTintList(getResources().getColorStateList(R.color.white));
        buttonText.setBackgroundTintList(getResources().getColorStateList(R.color.white));
        buttonGallery.setBackgroundTintList(getResources().getColorStateList(R.color.white));
    }

    /**
     * Draws a view into a new RGB_565 bitmap of the view's current size. The view must already be
     * laid out, because Bitmap.createBitmap throws for a zero width or height. RGB_565 keeps no
     * alpha, so the view's background, or white when it has none, is painted first as an opaque
     * base.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable != null)

            bgDrawable.draw(c);
        else
            c.drawColor(Color.WHITE);
        // view.draw paints the view's own background again and then its children in order:
        // background image, echo group, stickers, text.
        view.draw(c);
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                // UCrop.getOutput reads the output Uri from this intent inside handleCropResult.
                handleCropResult(data);
            }
            else if (requestCode == 1010) {
                finish();
            } else if (resultCode == RESULT_OK && requestCode == 2000) {
                setResult(RESULT_OK);
                finish();
            } else {
                // EasyImage turns the gallery result started by openGallery into a list of files
                // and reports it through these callbacks.
                EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
                    @Override

                    public void onImagePickerError(Exception error, EasyImage.ImageSource source, int type) {
                        // Picker errors are only logged; the canvas stays as it was.
                        Log.e("error", "" + error.getMessage());
                        error.printStackTrace();
                    }

                    @Override
                    public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                        // After a pick the tool highlight goes back to mirror, then the files move
                        // on to the crop step.
                        callicon();
                        buttonMirror.setBackgroundTintList(getResources().getColorStateList(R.color.colorAccent));
                        onPhotosReturned(imageFiles);

                    }

                    @Override
                    public void onCanceled(EasyImage.ImageSource source, int type) {
                        // Cancelling resets the tool highlight to mirror, as a pick does.
                        callicon();
                        buttonMirror.setBackgroundTintList(getResources().getColorStateList(R.color.colorAccent));
                        // For camera results, the file returned by lastlyTakenButCanceledPhoto is
                        // deleted when it exists.
                        if (source == EasyImage.ImageSource.CAMERA) {
                            File photoFile = EasyImage.lastlyTakenButCanceledPhoto(EditActivity.this);
                            if (photoFile != null) photoFile.delete();
                        }
                    }
                });
            }

        }


        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }


        if (resultCode == RESULT_OK && requestCode == 101) {
            callicon();
            // The sticker id comes back through the static Util.sticker rather than the intent,
            // and it is used only when NewStickerActivity.issticker is set.
            if (NewStickerActivity.issticker) {
                setFirstSticker(Util.sticker);
            }
            buttonMirror.setBackgroundTintList(getResources().getColorStateList(R.color.colorAccent));
        } else if (resultCode == RESULT_OK && requestCode == 103) {
            callicon();
            buttonMirror.setBackgroundTintList(getResources().getColorStateList(R.color.colorAccent));
            // Text from Textactivity is added here only while isTextOK is set. The flag is
            // cleared, so onResume, which runs after this method, does not add it a second time.
            if (isTextOK) {
                // The rendered text arrives as the static Util.textbitmap rather than an intent
                // extra.
                setTextview(Util.textbitmap);
                isTextOK = false;
            }
        }

    }

    /**
     * Only the first picked file is used. UCrop writes its output into a fixed file in the cache
     * directory named Util.CROPPED_IMAGE_NAME1, replacing the previous crop, and reports back
     * through onActivityResult with UCrop.REQUEST_CROP.
     */
    private void onPhotosReturned(List<File> imageFiles) {


        Uri imageUri = Uri.fromFile(imageFiles.get(0));

        UCrop uCrop = UCrop.of(imageUri, Uri.fromFile(new File(getCacheDir(), Util.CROPPED_IMAGE_NAME1)));

        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);
        uCrop.start(EditActivity.this);
    }

    private UCrop basisConfig(UCrop uCrop) {
        // A 1:1 crop lets the 600 by 600 scale in handleCropResult keep the picture's proportions.
        // Results are capped at 1440 by 1440 pixels.
        uCrop = uCrop.withAspectRatio(1f, 1f);
        uCrop = uCrop.withMaxResultSize(1440, 1440);
        return uCrop;
    }

    private UCrop advancedConfig(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

        // The crop is saved as JPEG.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        return uCrop.withOptions(options);
    }

    /**
     * Only logs the crop error message; nothing on screen changes.
     */
    private void handleCropError(Intent result) {
        Throwable cropError = UCrop.getError(result);
        Log.i("Photos to Collage", cropError.getMessage());
    }

    /**
     * Decodes the cropped file, scales it to 600 by 600 with filtering off, and shows it as the
     * canvas background in the width by width image view.
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        // getPath works here because the output Uri is the file Uri built in onPhotosReturned.
        selectedImagePath = resultUri.getPath();
        imageViewBackground.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(selectedImagePath), 600, 600, false));
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            boolean checksticker = sharedPref.getBoolean("com.tai.cutout.bubble_id.true", false);
            if (isTextOK) {
                Bitmap decodedByte = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/temporary_new_cut_out_text_tai.png");
                setTextview(decodedByte);
                SharedPreferences.Editor editor = sharedPref.edit();
                // The stored boolean is reset to false after the text is added.
                editor.putBoolean("com.tai.cutout.bubble_id.true", false);
                editor.apply();
            }
            // The flag is cleared even when no text was added, also when loading throws.
            isTextOK = false;
        } catch (Exception e) {
            isTextOK = false;
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a fixed folder at the root of external
     * storage, named from the current time. It returns the file path on success, an empty string
     * when writing fails after the file was opened, and null when the file cannot be opened.
     * onPostExecute treats both null and empty as a failure.
     */
    public String savePhoto(Bitmap bmp) {
        File imageFileFolder = new File(Environment.getExternalStorageDirectory(), "Echo Mirror Photoeffect");
        // mkdir creates only this one level and its result is ignored. An existing folder is fine;
        // a folder that cannot be made shows up as the FileOutputStream below throwing, which
        // returns null.
        imageFileFolder.mkdir();

        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0. Each field but the year is padded to two digits, so two
        // different times never give the same name.
        String date = fromInt(c.get(Calendar.MONTH))
                + fromInt(c.get(Calendar.DAY_OF_MONTH))
                + fromInt(c.get(Calendar.YEAR))
                + fromInt(c.get(Calendar.HOUR_OF_DAY))
                + fromInt(c.get(Calendar.MINUTE))
                + fromInt(c.get(Calendar.SECOND));
        // The name is six fields with no separators, fourteen digits in all, plus .jpg. Two saves
        // within the same second map to one name, and FileOutputStream replaces an existing file.
        File imageFileName = new File(imageFileFolder, date + ".jpg");
        try {
            FileOutputStream fo = new FileOutputStream(imageFileName);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                fo.flush();
                fo.close();
                // The media scan starts only after the stream is closed, so the scanner sees the
                // finished file.
                scanPhoto(imageFileName.toString());
                return imageFileName.toString();
            } catch (Exception e) {
                // Reached when compress, flush or close throws. The stream is closed and the
                // method falls through to return an empty string; if that close throws too, the
                // outer catch returns null.
                e.printStackTrace();
                fo.close();
            }
            return "";
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pads values below 10 with a leading zero, so 7 becomes "07" and 12 stays "12". Larger values
     * such as the four-digit year come back unchanged.
     */
    public String fromInt(int val) {
        return val < 10 ? "0" + val : String.valueOf(val);
    }

    /**
     * Connects a MediaScannerConnection and, once connected, asks it to scan the one saved file so
     * it appears in the media store; the connection is closed from onScanCompleted. msConn is a
     * field because the callbacks need the connection object that is created in the same
     * statement, which a local variable could not provide.
     */
    public void scanPhoto(final String imageFileName) {
        msConn = new MediaScannerConnection(EditActivity.this,
                new MediaScannerConnection.MediaScannerConnectionClient() {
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

    /**
     * Decodes one file from the app's assets. It returns null when the asset cannot be opened or
     * read, and decodeStream gives null for bytes that are not an image. Callers pass the result
     * straight to setImageBitmap.
     */
    public static Bitmap getBitmapFromAsset(Context context, String assetName) {
        Bitmap bitmap = null;
        try {
            AssetManager assetManager = context.getAssets();
            InputStream isBg = assetManager.open(assetName);
            bitmap = BitmapFactory.decodeStream(isBg);
            isBg.close();
        } catch (IOException e) {
            return null;
        }
        return bitmap;
    }

    @SuppressLint("StaticFieldLeak")
    public class SaveThread extends AsyncTask<Void, Void, Void> {
        /**
         * false sends the saved path to Shareactivity; true opens the system share chooser
         * instead.
         */
        private boolean share;
        Bitmap bitmap;

        public SaveThread(Bitmap bm, boolean share) {
            bitmap = bm;
            this.share = share;
            savingProcessing = new ProgressDialog(EditActivity.this);
            savingProcessing.setMessage("Saving..");
            savingProcessing.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String path = savePhoto(bitmap);
            // linkSave belongs to the activity and is read in onPostExecute on the main thread.
            linkSave = path;
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The bitmap was captured before this task existed, so this call changes only what the
            // screen shows, not the saved image.
            onTouch.removeBorder();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            savingProcessing.dismiss();
            // A failed save (null or "") says so and stays; every other non-share save opens
            // Shareactivity with the saved path. The 2000 request code leads back to the finish
            // path in onActivityResult.
            if (linkSave == null || linkSave.equals("")) {
                Toast.makeText(EditActivity.this, "Save failed", Toast.LENGTH_SHORT).show();
            } else if (!share) {
                Intent i = new Intent(EditActivity.this, Shareactivity.class);
                i.putExtra(LINK_PHOTO, linkSave);
                startActivityForResult(i, 2000);

                // The interstitial is shown only when one has finished loading.
                showAdmobInterstitial();
            } else {
                // Shares the saved file through ACTION_SEND with a file Uri built from linkSave.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                Uri imageUri = Uri.fromFile(new File(linkSave));
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        }
    }

    /**
     * Checks only the write permission and, when it is not granted, asks for both read and write
     * under request code 1. The request is asynchronous, so this returns before the user answers.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Ask for storage access when write permission is missing
        int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * StickerModel records appended by setFirstSticker for each added sticker.
     */
    private ArrayList<StickerModel> addStickers = new ArrayList<>();
    private int imagepos = 0;
    /**
     * Every sticker and text view added to the canvas. onTop moves a view to the end of this list.
     */
    public ArrayList<View> mStickers = new ArrayList<>();
    private boolean firstTouch = false;

    /**
     * Adds one sticker to the canvas and makes it the sticker in edit mode. A non-zero id is a
     * drawable resource. The listener removes the sticker on delete, gives it edit mode on edit,
     * and moves it to the end of mStickers on top.
     */
    public void setFirstSticker(int sticker) {
        onTouch.removeBorder();
        final StickerView1 sticker1 = new StickerView1(this);

        stickerId = sticker;
        if (stickerId != 0) {
            sticker1.setImageResource(stickerId);
        } else {
            // A sticker from a folder on external storage has no drawable id, only its bitmap.
            sticker1.setBitmap(Util.stickerbitmap);
        }
        sticker1.setOperationListener(new StickerView1.OperationListener() {
            @Override
            public void onDeleteClick() {
                mStickers.remove(sticker1);
                frameLayoutSticker.removeView(sticker1);
                addStickers.remove(sticker1);
            }

            @Override
            public void onEdit(StickerView1 mStickerView) {
                onTouch.removeBorder();
                // Switches the one sticker in edit mode: the previous sticker is turned off before
                // the field points at the tapped one.
                EditActivity.this.mStickerView.setInEdit(false);
                EditActivity.this.mStickerView = mStickerView;
                EditActivity.this.mStickerView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView1 mStickerView) {
                int position = mStickers.indexOf(mStickerView);
                // A sticker that is already last is left alone. Otherwise it is taken out and
                // appended, so the list size stays the same.
                if (position == mStickers.size() - 1) {
                    return;
                }
                StickerView1 stickerView = (StickerView1) mStickers.remove(position);
                // Adding at index size is the same as appending.
                mStickers.add(mStickers.size(), stickerView);
            }
        });

        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER);
        // These 200 by 200 params are replaced by the match-parent params passed to addView on the
        // next line, so the view gets the size of the square canvas.
        sticker1.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        frameLayoutSticker.addView(sticker1, layoutParams);
        addStickers.add(new StickerModel(sticker1, imagepos - 1, true, true));
        mStickers.add(sticker1);

        // setCurrentEdit turns off the previously active sticker, so only the new one is in edit
        // mode.
        setCurrentEdit(sticker1);
    }

    /**
     * Shared helper called before nearly every action. It takes the current sticker and the
     * current text out of edit mode, and either field may still be null before the first one is
     * added.
     */
    public OnTouch onTouch = new OnTouch() {
        @Override
        public void removeBorder() {
            if (mStickerView != null) {
                mStickerView.setInEdit(false);
            }
            if (mCurrentTextView != null) {
                mCurrentTextView.setInEdit(false);
            }
        }
    };
    /**
     * Last id passed to setFirstSticker; 0 selects the bitmap path.
     */
    private int stickerId;

    /**
     * Adds a text bitmap to the canvas as a CustomTextView that covers the square, records it in
     * mStickers and makes it the text in edit mode. Delete takes it off the list and the canvas,
     * edit moves edit mode to this view, and top moves it to the end of mStickers.
     */
    public void setTextview(Bitmap bmp) {
        final CustomTextView customTextView = new CustomTextView(this, new CustomTextView.OnTouchSticker() {
            @Override
            public void onTouchedSticker() {

            }
        });
        customTextView.setBitmap(bmp);
        customTextView.setOperationListener(new CustomTextView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mStickers.remove(customTextView);
                frameLayoutSticker.removeView(customTextView);
            }

            @Override
            public void onEdit(CustomTextView mCurrentTextView) {
                onTouch.removeBorder();
                // The listener captures customTextView, so edit always targets the view this
                // listener was built for, not the argument passed in.
                EditActivity.this.mCurrentTextView.setInEdit(false);
                EditActivity.this.mCurrentTextView = customTextView;
                EditActivity.this.mCurrentTextView.setInEdit(true);
            }

            @Override
            public void onTop(CustomTextView mCurrentTextView) {
                int position = mStickers.indexOf(customTextView);
                if (position != mStickers.size() - 1) {
                    // This local shadows the outer customTextView; it is the same view, taken out
                    // of the list and appended.
                    CustomTextView customTextView = (CustomTextView) mStickers.remove(position);
                    mStickers.add(mStickers.size(), customTextView);
                }
            }
        });
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER);
        // The text view covers the whole canvas square and is added after the echo group, so it
        // draws above it.
        frameLayoutSticker.addView(customTextView, layoutParams);
        mStickers.add(customTextView);
        // Clears edit mode on the current sticker and text, after which setCurrentTextView marks
        // the new text as active.
        onTouch.removeBorder();
        setCurrentTextView(customTextView);
    }

    /**
     * Keeps at most one text view in edit mode: the previous one is switched off before the field
     * is replaced.
     */
    private void setCurrentTextView(CustomTextView customTextView) {
        if (this.mCurrentTextView != null) {
            this.mCurrentTextView.setInEdit(false);
        }
        this.mCurrentTextView = customTextView;
        this.mCurrentTextView.setInEdit(true);
    }

    /**
     * The same rule for stickers: one StickerView1 in edit mode at a time.
     */
    private void setCurrentEdit(StickerView1 stickerView1) {
        if (this.mStickerView != null) {
            this.mStickerView.setInEdit(false);
        }
        this.mStickerView = stickerView1;
        this.mStickerView.setInEdit(true);
    }

    private InterstitialAd mInterstitialAdMob;

    /**
     * Creates the interstitial with the unit id held by SplashActivity.adModel, which is read
     * directly and so has to be set by the time this screen starts.
     */
    public void initAdmobFullAd(Context context) {
        // Returns early when an instance already exists and isLoaded() is true. Otherwise a new
        // instance replaces the old one.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) return;

        mInterstitialAdMob = new InterstitialAd(context);
        mInterstitialAdMob.setAdUnitId(SplashActivity.adModel.getAdMobInter());
        mInterstitialAdMob.setAdListener(new AdListener() {

            // When the listener's onAdClosed() fires, another load is requested.
            public void onAdClosed() {
                loadAdmobAd();
            }

            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            public void onAdOpened() {
            }


            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            public void onAdClicked() {
                super.onAdClicked();
            }

            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    public void loadAdmobAd() {
        // A load is requested only when an instance exists and isLoaded() is false.
        if (mInterstitialAdMob != null && !mInterstitialAdMob.isLoaded())
            mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    public void showAdmobInterstitial() {
        // show() is called only when isLoaded() is true.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Builds an adaptive banner sized to the screen width and requests an ad. The container is
     * cleared right away, and the banner is put into adMobView only when onAdLoaded fires,
     * replacing whatever was there.
     */
    private void showBanner() {
        final AdView adView = new AdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(SplashActivity.adModel.getAdMobBanner());
        adView.setAdListener(new AdListener() {

            public void onAdLoaded() {
                super.onAdLoaded();
                if (adMobView != null) {
                    adMobView.removeAllViews();
                }
                adMobView.addView(adView);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        if (adMobView != null) adMobView.removeAllViews();
    }

    /**
     * Converts the screen width from pixels to density-independent units, which the adaptive size
     * call expects. The ads library picks the height for that width in the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // For example, 1080 pixels at density 2.625 gives 411.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
