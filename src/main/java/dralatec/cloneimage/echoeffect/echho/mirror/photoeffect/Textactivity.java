/*
 * Full-screen editor that styles one line of text over a background picture and saves the result
 * as a PNG for the editing screen. Keystrokes in the EditText are copied into the preview
 * TextView. Seek bars, two AmbilWarna colour pickers, a 38-entry font strip and three alignment
 * buttons all restyle that same preview. The four shadow fields are shared by every shadow control
 * and always re-sent together. Tapping save draws the preview layout into Util.textbitmap, sets
 * EditActivity.isTextOK and starts SaveThread, whose onPostExecute closes the screen.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Textactivity extends AppCompatActivity {
    /**
     * Display size in pixels, filled in onCreate; width sizes the background square and caps
     * picked images in onActivityResult.
     */
    static int width;
    static int height;
    private ImageView iv_Back;
    private int widthScreen;
    private EditText editText;
    /**
     * Starting colour for both pickers; picked colours go straight to the text and its shadow, not
     * back into this field.
     */
    int color = 0xFFAC3342;
    private TextView myText;
    private HorizontalListView listview;
    private ArrayList<View> mViews;
    private String selectedImagePath;
    private SeekBar size, shadow, shadowx, shadowy;
    private LinearLayout align;
    private ImageView l1, l2, l3;
    private ImageView left, center, right;
    private ImageView iv_save, img;
    private FrameLayout layoutCustom;
    private LinearLayout iv_color, iv_shadow, iv_font, iv_gravity;
    private ImageView image_color, image_shadow, image_font, image_gravity;
    private TextView ttcolor, ttshadow, ttfont, ttgravity;
    /**
     * Current shadow settings: blur 3, offset 5 right and 5 down, opaque black. setShadowLayer
     * replaces the whole shadow, so every handler passes all four values.
     */
    private int txtRadius = 3, txtDx = 5, txtDy = 5, txtColorShadow = 0xFF000000;
    private Dialog dialog;
    ProgressDialog savingProcessing;
    /**
     * Outcome of savePhoto: the file path on success, "" when writing failed after the file
     * opened, null when the file could not be opened. It is read in onPostExecute.
     */
    private String linkSave = "";
    MediaScannerConnection msConn;
    /**
     * Index of the selected font thumbnail; getView compares against it to draw the selection
     * frame.
     */
    private int pos;
    /**
     * Fixed strip of 38 font previews with no backing data list. The click handler reads the
     * position directly, so getItem and getItemId are never needed.
     */
    private BaseAdapter mAdapter = new BaseAdapter() {
        public ImageView frameSelect;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // convertView is ignored, so each call inflates a new row and decodes its thumbnail
            // from assets again.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitem_text, null);
            ImageView frameImage = (ImageView) itemView.findViewById(R.id.imageFrame);
            frameSelect = (ImageView) itemView.findViewById(R.id.frameselect);
            // Each row build resets every tab to white and re-marks the font tab in accent colour,
            // so redrawing the strip leaves the font tab highlighted.
            callicon();
            callcolor();
            ttfont.setTextColor(getResources().getColor(R.color.colorAccent));
            image_font.setColorFilter(getResources().getColor(R.color.colorAccent));
            // getBitmapFromAsset returns null for a missing file, which leaves the thumbnail blank
            // instead of throwing.
            frameImage.setImageBitmap(getBitmapFromAsset(Textactivity.this, "ThumbFrame/font_" + position + ".png"));

            frameImage.setId(position);

            // Only the row whose index equals pos gets the bgtext frame; all others get the plain
            // frame.
            if (pos == (position)) {
                frameSelect.setImageResource(R.drawable.bgtext);
            } else {
                frameSelect.setImageResource(R.drawable.tvframe);
            }

            return itemView;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            // Count must match the assets ThumbFrame/font_0.png to font_37.png and
            // fonts/font_ori_0 to font_ori_37 with the right extension.
            return 38;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_text);
        // The permission prompt is asynchronous; setup continues without waiting for the answer.
        verifyStoragePermissions(Textactivity.this);

        Intent intent = getIntent();
        int numberFrame = intent.getIntExtra("number_frame", 0);

        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();

        layoutCustom = (FrameLayout) findViewById(R.id.layout_view);
        img = new ImageView(this);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        // Square background as wide as the screen. For width 1080 the Y shift is (1080 - 810) / 2
        // = 135, so the square is moved up 135 px and its middle lines up with a 3:4 area 810 px
        // tall.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(width, width);
        img.setY(-(width - width * 3 / 4) / 2);
        img.setX(0);
        img.setLayoutParams(params);
        // Background index comes from the launching intent and defaults to background_0.jpg.
        img.setImageBitmap(getBitmapFromAsset(this, "Background/background_" + intent.getIntExtra("id_background_behind_text", 0) + ".jpg"));

        myText = (TextView) findViewById(R.id.myText);

        // Starting typeface is font 2, one of the .otf entries under the rule in the font click
        // handler.
        myText.setTypeface(Typeface.createFromAsset(Textactivity.this.getAssets(), "fonts/font_ori_2" + ".otf"));
        shadowx = (SeekBar) findViewById(R.id.shadowx);
        shadowy = (SeekBar) findViewById(R.id.shadowy);
        shadow = (SeekBar) findViewById(R.id.shadow);
        size = (SeekBar) findViewById(R.id.size);
        align = (LinearLayout) findViewById(R.id.align);

        image_color = (ImageView) findViewById(R.id.image_color);
        image_shadow = (ImageView) findViewById(R.id.image_shadow);
        image_font = (ImageView) findViewById(R.id.image_font);
        image_gravity = (ImageView) findViewById(R.id.image_gravity);
        ttcolor = (TextView) findViewById(R.id.ttcolor);
        ttshadow = (TextView) findViewById(R.id.ttshadow);
        ttfont = (TextView) findViewById(R.id.ttfont);
        ttgravity = (TextView) findViewById(R.id.ttgravity);
        shadowx.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is shifted so the bar covers both directions: 0 gives -15 (left), 15
                // gives no offset, 20 gives 5 px right.
                txtDx = progress - 15;
                myText.setShadowLayer(txtRadius, txtDx, txtDy,
                        txtColorShadow);
            }
        });
        shadowy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same shift as the horizontal bar; negative values move the shadow up, positive
                // ones down.
                txtDy = progress - 15;
                myText.setShadowLayer(txtRadius, txtDx, txtDy,
                        txtColorShadow);
            }
        });
        shadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Blur radius is the raw progress value with no offset.
                txtRadius = progress;
                myText.setShadowLayer(txtRadius, txtDx, txtDy,
                        txtColorShadow);
            }
        });

        size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The int progress is passed as a float in scaled-pixel units, so progress 24
                // gives 24sp text.
                myText.setTextSize(progress);
            }
        });

        iv_color = (LinearLayout) findViewById(R.id.iv_color);
        iv_color.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab highlighting always clears both icons and labels first, then colours only
                // the tapped tab.
                callcolor();
                callicon();
                ttcolor.setTextColor(getResources().getColor(R.color.colorAccent));
                image_color.setColorFilter(getResources().getColor(R.color.colorAccent));
                // Text colour picker without an alpha slider, so picked text colours are opaque.
                openDialog(false);
            }
        });
        iv_shadow = (LinearLayout) findViewById(R.id.iv_shadow);
        iv_shadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callcolor();
                callicon();
                ttshadow.setTextColor(getResources().getColor(R.color.colorAccent));
                image_shadow.setColorFilter(getResources().getColor(R.color.colorAccent));
                // Shadow picker allows alpha, so the shadow can be made partly transparent.
                openDialogShadow(true);
            }
        });
        iv_font = (LinearLayout) findViewById(R.id.iv_font);
        iv_font.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callcolor();
                callicon();
                ttfont.setTextColor(getResources().getColor(R.color.colorAccent));
                image_font.setColorFilter(getResources().getColor(R.color.colorAccent));
                // The font and alignment tabs swap which panel is visible; the colour and shadow
                // tabs open dialogs and leave both panels unchanged.
                listview.setVisibility(View.VISIBLE);
                align.setVisibility(View.GONE);
            }
        });
        iv_gravity = (LinearLayout) findViewById(R.id.iv_gravity);
        iv_gravity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callcolor();
                callicon();
                ttgravity.setTextColor(getResources().getColor(R.color.colorAccent));
                image_gravity.setColorFilter(getResources().getColor(R.color.colorAccent));
                align.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            }
        });

        l1 = (ImageView) findViewById(R.id.l1);
        l2 = (ImageView) findViewById(R.id.l2);
        l3 = (ImageView) findViewById(R.id.l3);
        // The centre marker is shown at start.
        l2.setImageResource(R.drawable.bgtext);
        left = (ImageView) findViewById(R.id.left);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every alignment button clears all three markers before setting its own, so only
                // one marker is visible.
                callfilter();
                l1.setImageResource(R.drawable.bgtext);
                myText.setGravity(Gravity.LEFT);
            }
        });

        center = (ImageView) findViewById(R.id.center);
        center.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callfilter();
                l2.setImageResource(R.drawable.bgtext);
                myText.setGravity(Gravity.CENTER);
            }
        });
        right = (ImageView) findViewById(R.id.right);
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callfilter();
                l3.setImageResource(R.drawable.bgtext);
                myText.setGravity(Gravity.RIGHT);
            }
        });

        iv_save = (ImageView) findViewById(R.id.iv_save);
        iv_save.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bitmap is captured here on the UI thread and kept in Util.textbitmap; only
                // the file writing runs in the background. With share set to false, onPostExecute
                // always finishes the activity.
                Util.textbitmap = getBitmapFromView(layoutCustom);
                // The constructor shows the progress dialog on the UI thread before the background
                // write starts.
                new SaveThread(Util.textbitmap, false).execute();
                // Set before the write finishes; onPostExecute sets it back to false if the save
                // fails.
                EditActivity.isTextOK = true;
                // This flag is written on every save tap, whatever the result of the save.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Textactivity.this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("com.tai.cutout.bubble_id.true", true);
                editor.apply();
            }
        });

        iv_Back = (ImageView) findViewById(R.id.iv_Back);
        iv_Back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shares the hardware back path: RESULT_OK and finish, with no save.
                onBackPressed();
            }
        });

        listview = (HorizontalListView) findViewById(R.id.listview);
        listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                // pos is stored before notifyDataSetChanged so the rebuilt rows move the selection
                // frame to the tapped item.
                pos = position;
                mAdapter.notifyDataSetChanged();

                Typeface face;

                // these font indices ship as .ttf, all others as .otf
                if (!(position == 0 || position == 1 || position == 3 || position == 4 || position == 5 || position == 7 || position == 8 || position == 9 || position == 11 || position == 12 || position == 15 || position == 18 || position == 31 || position == 33)) {
                    // For example, position 2 loads fonts/font_ori_2.otf and position 3 loads
                    // fonts/font_ori_3.ttf.
                    face = Typeface.createFromAsset(getAssets(), "fonts/font_ori_" + position + ".otf");
                } else {
                    face = Typeface.createFromAsset(getAssets(), "fonts/font_ori_" + position + ".ttf");
                }
                myText.setTypeface(face);

            }
        });

        ttfont.setTextColor(getResources().getColor(R.color.colorAccent));
        image_font.setColorFilter(getResources().getColor(R.color.colorAccent));

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        float screenHeightDp = displayMetrics.density;

        int screenWidth = displayMetrics.widthPixels;
        float screenWidthDp = displayMetrics.density;

        listview.setAdapter(mAdapter);
        listview.setBackgroundColor(Color.parseColor("#0e0e0e"));

        editText = (EditText) findViewById(R.id.editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the whole field on each change, so the preview always matches the input,
                // including deletions.
                myText.setText(editText.getText());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mViews = new ArrayList<>();

    }

    /**
     * Clears all three alignment markers back to the plain frame.
     */
    private void callfilter() {
        l1.setImageResource(R.drawable.tvframe);
        l2.setImageResource(R.drawable.tvframe);
        l3.setImageResource(R.drawable.tvframe);
    }

    /**
     * Resets all tool icons to white.
     */
    private void callicon() {
        image_color.setColorFilter(getResources().getColor(R.color.white));
        image_shadow.setColorFilter(getResources().getColor(R.color.white));
        image_font.setColorFilter(getResources().getColor(R.color.white));
        image_gravity.setColorFilter(getResources().getColor(R.color.white));
    }

    /**
     * Resets all tool labels to white.
     */
    private void callcolor() {
        ttcolor.setTextColor(getResources().getColor(R.color.white));
        ttshadow.setTextColor(getResources().getColor(R.color.white));
        ttfont.setTextColor(getResources().getColor(R.color.white));
        ttgravity.setTextColor(getResources().getColor(R.color.white));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2000 closes this screen, and result 4000 is passed up to the caller. Neither
        // code equals RESULT_OK, so the block below does nothing for them.
        if (resultCode == 2000 && requestCode == 2000) {
            finish();
        }
        if (resultCode == 4000 && requestCode == 2000) {
            setResult(4000);
            finish();
        }
        if (resultCode != Activity.RESULT_OK) {

        } else {
            // Requests 1 and 4 are handled the same way: the image is decoded from the picked
            // URI's file path and scaled down to screen width.
            if (requestCode == 1) {
                Uri selectedImageUri = data.getData();
                Log.d("URI VAL", "selectedImageUri = "
                        + selectedImageUri.toString());
                selectedImagePath = getPath(selectedImageUri);
                if (selectedImagePath != null) {
                    Bitmap bip = BitmapFactory.decodeFile(selectedImagePath);
                    // Aspect ratio is kept while shrinking. A 2000x1500 image on a 1080 px screen
                    // has ratio 1.333 and becomes 1080x810. Images no wider than the screen are
                    // left as they are.
                    float ratio = ((float) bip.getWidth()) / bip.getHeight();
                    if (bip.getWidth() > width) {
                        bip = Bitmap.createScaledBitmap(bip, width, (int) (width / ratio), false);
                    }
                    Log.d("Wid", "" + width);

                    System.out.println("local image");
                } else {
                    System.out.println("picasa image!");
                }
            } else if (requestCode == 4) {
                Uri selectedImageUri = data.getData();
                Log.d("URI VAL", "selectedImageUri = "
                        + selectedImageUri.toString());
                selectedImagePath = getPath(selectedImageUri);
                if (selectedImagePath != null) {
                    Bitmap bip = BitmapFactory.decodeFile(selectedImagePath);
                    float ratio = ((float) bip.getWidth()) / bip.getHeight();
                    if (bip.getWidth() > width) {
                        bip = Bitmap.createScaledBitmap(bip, width, (int) (width / ratio), false);
                    }

                    System.out.println("local image");
                } else {
                    System.out.println("picasa image!");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @SuppressWarnings("unused")
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null,
                null);
        if (cursor == null)
            return uri.getPath();
        else {
            cursor.moveToFirst();
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no DATA
            // column.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String picturePath = cursor.getString(column_index);
            cursor.close();
            return picturePath;
        }
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap, so areas the view leaves unpainted stay
     * transparent. The view must already be laid out: a zero width or height makes createBitmap
     * throw.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // The background drawable is painted first so the content is drawn on top of it.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.TRANSPARENT);
        view.draw(canvas);
        return returnedBitmap;
    }

    public String savePhoto(Bitmap bmp) {
        // Fixed file name at the root of external storage, so each save overwrites the previous
        // one.
        File imageFileFolder = new File(Environment.getExternalStorageDirectory(), "/temporary_new_cut_out_text_tai.png");
        try {
            FileOutputStream out = new FileOutputStream(imageFileFolder);

            try {
                // PNG is lossless, so the quality value 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                // Runs on SaveThread's background thread; the scan only registers the file with
                // the media store.
                scanPhoto(imageFileFolder.toString());
                return imageFileFolder.toString();
            } catch (Exception e) {
                // A failed compress or flush closes the stream and falls through to return "". If
                // that close also throws, the outer catch returns null.
                e.printStackTrace();
                out.close();
            }

        } catch (Exception e) {
            // Reached when the file cannot be opened, such as when storage permission is missing.
            return null;
        }
        return "";
    }

    public void scanPhoto(final String imageFileName) {
        // The client reads the msConn field, so the field must be assigned before connect triggers
        // the callback.
        msConn = new MediaScannerConnection(this, new MediaScannerConnectionClient() {

            @Override
            public void onMediaScannerConnected() {
                // Scanning can only start once the connection is up, so the request is made in
                // this callback and not after connect.
                msConn.scanFile(imageFileName, null);
                Log.i("msClient obj", "connection established");
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                // Disconnects after the scan completes, so each save opens and closes its own
                // connection.
                msConn.disconnect();
                Log.i("msClient obj", "scan completed");
            }
        });
        msConn.connect();
    }

    @SuppressLint("StaticFieldLeak")
    public class SaveThread extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap;
        private boolean share;

        public SaveThread(Bitmap bitmap, boolean share) {
            this.bitmap = bitmap;
            this.share = share;
            // Uses the activity's shared savingProcessing field, so the task must be built on the
            // UI thread.
            savingProcessing = new ProgressDialog(Textactivity.this);
            savingProcessing.setMessage("Saving..");
            savingProcessing.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Result goes into the activity field linkSave, which onPostExecute reads after the
            // write finishes.
            linkSave = savePhoto(bitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed before choosing between closing the screen and sharing.
            savingProcessing.dismiss();
            // A failed save and a non-share save both just close the screen; a failed one says so
            // and leaves no text for the edit screen. Only a successful share save opens the
            // chooser.
            if (linkSave == null || linkSave.equals("")) {
                EditActivity.isTextOK = false;
                Toast.makeText(Textactivity.this, "Save failed", Toast.LENGTH_SHORT).show();
            }
            if (linkSave == null || linkSave.equals("") || !share) {
                finish();
            } else {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                // Shares the saved PNG as a file URI built from the path savePhoto returned.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(linkSave)));
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        }
    }

    /**
     * Dialog select Color text
     */
    void openDialog(boolean supportsAlpha) {
        // The picker opens on the fixed starting colour. Both outcomes return tab highlighting to
        // the font tab, not the colour tab.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                callicon();
                callcolor();
                ttfont.setTextColor(getResources().getColor(R.color.colorAccent));
                image_font.setColorFilter(getResources().getColor(R.color.colorAccent));
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color2) {
                callicon();
                callcolor();
                ttfont.setTextColor(getResources().getColor(R.color.colorAccent));
                image_font.setColorFilter(getResources().getColor(R.color.colorAccent));
                // Round-trips the int through text. color2 0xFF112233 formats as "#ff112233", and
                // parseColor gives back the same int. %x prints negative ints as their 32-bit
                // pattern, so opaque colours keep their alpha.
                myText.setTextColor(Color.parseColor(String.format("#%08x", (0xFFFFFFFF & color2))));
            }
        });
        dialog.show();
    }

    /**
     * Dialog select Color text shadow
     */
    void openDialogShadow(boolean supportsAlpha) {
        // Same picker flow as the text colour dialog, but the result becomes the shadow colour.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                callicon();
                callcolor();
                ttfont.setTextColor(getResources()
                        .getColor(R.color.colorAccent));
                image_font.setColorFilter(getResources().getColor(R.color.colorAccent));

            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color2) {
                callicon();
                callcolor();
                ttfont.setTextColor(getResources()
                        .getColor(R.color.colorAccent));
                image_font.setColorFilter(getResources().getColor(R.color.colorAccent));
                // Stored in the shared field so later seek bar changes keep the picked shadow
                // colour.
                txtColorShadow = Color.parseColor(String.format("#%08x", (0xFFFFFFFF & color2)));
                // Reapplies the shadow with the current blur and offsets so only its colour
                // changes.
                myText.setShadowLayer(txtRadius, txtDx, txtDy,
                        txtColorShadow);
            }
        });
        dialog.show();
    }

    /**
     * Returns null both for a missing asset and for data BitmapFactory cannot decode, so callers
     * get null in either case.
     */
    public static Bitmap getBitmapFromAsset(Context context, String strName) {
        AssetManager assetManager = context.getAssets();

        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            return null;
        }

        return bitmap;
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Read and write access are requested together, under request code 1.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Checks if the app has permission to write to device storage. If the app does not has permission, then the user interface
     * will be displayed to grant the permissions.
     *
     * @param activity activity
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Only write access is checked; if it is missing, both permissions are requested.
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
