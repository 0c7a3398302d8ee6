package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker;

import android.content.Context;

/**
 * A text, already drawn into a bitmap, on the edit frame: handled like a sticker by
 * EditableImageView. Every touch on the text is also reported to its OnTouchSticker.
 */
public class CustomTextView extends EditableImageView<CustomTextView> {

    private final OnTouchSticker onTouchSticker;

    public CustomTextView(Context context, OnTouchSticker onTouchSticker) {
        super(context);
        this.onTouchSticker = onTouchSticker;
    }

    public void setOperationListener(OperationListener operationListener) {
        setListener(operationListener);
    }

    @Override
    void onContentDown(boolean wasInEdit) {
        super.onContentDown(wasInEdit);
        if (onTouchSticker != null) {
            onTouchSticker.onTouchedSticker();
        }
    }

    /** Told when the text is touched. */
    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    /** The three callbacks of EditableImageView.Listener, typed on this view. */
    public interface OperationListener extends Listener<CustomTextView> {
    }
}
