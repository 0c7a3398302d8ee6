package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker picture on the edit frame: moved, scaled, turned and deleted by touch. The drawing and
 * touch handling live in EditableImageView; this class reports to its OperationListener.
 */
public class StickerView1 extends EditableImageView {

    /** Fallback size for a drawable that has no intrinsic size, in pixels. */
    private static final int DEFAULT_SIZE = 200;

    private OperationListener operationListener;

    public StickerView1(Context context) {
        super(context);
    }

    /**
     * Decodes the drawable resource into the sticker's bitmap. A drawable that does not decode as
     * an image (a shape or vector) is drawn into a bitmap instead.
     */
    public void setImageResource(int drawableRes) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
        if (bitmap == null) {
            Drawable drawable = getContext().getDrawable(drawableRes);
            if (drawable != null) {
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                w = w > 0 ? w : DEFAULT_SIZE;
                h = h > 0 ? h : DEFAULT_SIZE;
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(new Canvas(bitmap));
            }
        }
        setContentBitmap(bitmap);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    void onDeleteDown() {
        if (operationListener != null) {
            operationListener.onDeleteClick();
        }
    }

    @Override
    void onContentDown(boolean wasInEdit) {
        if (operationListener == null) {
            return;
        }
        if (!wasInEdit) {
            operationListener.onEdit(this);
        }
        operationListener.onTop(this);
    }

    /**
     * Delete corner tapped; the view asking to become the one in edit mode; the view touched, so
     * it should count as the top one.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView1 stickerView);

        void onTop(StickerView1 stickerView);
    }
}
