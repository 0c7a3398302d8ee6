package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * A sticker picture on the edit frame: moved, scaled, turned and deleted by touch. The drawing,
 * touch handling and the listener's calls live in EditableImageView.
 */
public class StickerView1 extends EditableImageView<StickerView1> {

    public StickerView1(Context context) {
        super(context);
    }

    /** Decodes the drawable resource into the sticker's bitmap. */
    public void setImageResource(int drawableRes) {
        setBitmap(BitmapFactory.decodeResource(getResources(), drawableRes));
    }

    public void setOperationListener(OperationListener operationListener) {
        setListener(operationListener);
    }

    /** The three callbacks of EditableImageView.Listener, typed on this view. */
    public interface OperationListener extends Listener<StickerView1> {
    }
}
