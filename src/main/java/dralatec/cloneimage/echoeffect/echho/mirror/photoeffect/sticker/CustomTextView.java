package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker;

import android.content.Context;

/**
 * A text, already drawn into a bitmap, on the edit frame: handled like a sticker by
 * EditableImageView. Every touch on the text is also reported to its OnTouchSticker.
 */
public class CustomTextView extends EditableImageView {

    private final OnTouchSticker onTouchSticker;
    private OperationListener operationListener;

    public CustomTextView(Context context, OnTouchSticker onTouchSticker) {
        super(context);
        this.onTouchSticker = onTouchSticker;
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
        if (operationListener != null) {
            if (!wasInEdit) {
                operationListener.onEdit(this);
            }
            operationListener.onTop(this);
        }
        if (onTouchSticker != null) {
            onTouchSticker.onTouchedSticker();
        }
    }

    /** Told when the text is touched. */
    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    /** The same three callbacks as StickerView1.OperationListener, typed on this view. */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(CustomTextView v);

        void onTop(CustomTextView v);
    }
}
