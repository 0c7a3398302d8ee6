// Stand-in for pl.aprilapps.easyphotopicker.EasyImage (EasyImage library, not served by any registry):
// opens the gallery, the documents picker or the camera for a result and turns the results into files.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyImage {
    private static final int REQ_GALLERY = 7451;
    private static final int REQ_DOCUMENTS = 7452;
    private static final int REQ_CAMERA = 7453;

    private static final String PREFS = "pl.aprilapps.easyphotopicker";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CAMERA_FILE = "camera_file";

    public enum ImageSource { GALLERY, DOCUMENTS, CAMERA }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagesPicked(List<File> imageFiles, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    public static boolean canDeviceHandleGallery(Context context) {
        return galleryIntent().resolveActivity(context.getPackageManager()) != null;
    }

    public static void openGallery(Activity activity, int type) {
        saveType(activity, type);
        activity.startActivityForResult(galleryIntent(), REQ_GALLERY);
    }

    public static void openDocuments(Activity activity, int type) {
        saveType(activity, type);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQ_DOCUMENTS);
    }

    public static void openCamera(Activity activity, int type) {
        File file;
        try {
            file = File.createTempFile("camera_", ".jpg", cacheFolder(activity));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        prefs(activity).edit()
                .putInt(KEY_TYPE, type)
                .putString(KEY_CAMERA_FILE, file.getAbsolutePath())
                .apply();
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQ_CAMERA);
    }

    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = prefs(context).getString(KEY_CAMERA_FILE, null);
        if (path == null) return null;
        File file = new File(path);
        return file.exists() ? file : null;
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        ImageSource source;
        if (requestCode == REQ_GALLERY) {
            source = ImageSource.GALLERY;
        } else if (requestCode == REQ_DOCUMENTS) {
            source = ImageSource.DOCUMENTS;
        } else if (requestCode == REQ_CAMERA) {
            source = ImageSource.CAMERA;
        } else {
            return;
        }
        int type = prefs(activity).getInt(KEY_TYPE, 0);
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return;
        }
        List<File> files = new ArrayList<>();
        try {
            if (source == ImageSource.CAMERA) {
                String path = prefs(activity).getString(KEY_CAMERA_FILE, null);
                if (path == null) throw new IOException("No camera file was remembered");
                files.add(new File(path));
            } else {
                files.add(copyToCache(activity, data.getData()));
            }
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
            return;
        }
        callbacks.onImagesPicked(files, source, type);
    }

    private static Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        String mimeType = context.getContentResolver().getType(uri);
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension == null) extension = "jpg";
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IOException("Cannot open " + uri);
            File file = File.createTempFile("picked_", "." + extension, cacheFolder(context));
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        }
    }

    private static File cacheFolder(Context context) {
        File folder = new File(context.getCacheDir(), "EasyImage");
        folder.mkdirs();
        return folder;
    }

    private static void saveType(Context context, int type) {
        prefs(context).edit().putInt(KEY_TYPE, type).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
