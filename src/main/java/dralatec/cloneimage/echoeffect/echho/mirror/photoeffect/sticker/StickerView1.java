package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * A sticker picture on the edit frame: moved, scaled, turned and deleted by touch. The drawing and
 * touch handling live in EditableImageView; this class reports to its OperationListener.
 */
public class StickerView1 extends EditableImageView {

    private OperationListener operationListener;

    public StickerView1(Context context) {
        super(context);
    }

    /** Decodes the drawable resource into the sticker's bitmap. */
    public void setImageResource(int drawableRes) {
        setBitmap(BitmapFactory.decodeResource(getResources(), drawableRes));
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
