package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect;

import android.graphics.Bitmap;

/**
 * Values handed from one screen to the next.
 */
public class Util {
    /** Which home button started the pick, so a granted permission repeats it: 1 gallery, 2 camera. */
    public static int KIND_REQUEST;
    /** Name of the crop result in the cache folder; each crop overwrites the last. */
    public static final String CROPPED_IMAGE_NAME1 = "cropped_image.jpg";
    /** Drawable id of the sticker picked last. */
    public static int sticker;
    public static Bitmap stickerbitmap;
    public static Bitmap textbitmap;
}
