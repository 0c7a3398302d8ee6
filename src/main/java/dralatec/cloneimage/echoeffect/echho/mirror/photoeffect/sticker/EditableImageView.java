package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Full-frame view that draws one bitmap through a matrix. In edit mode it also draws a border, a
 * delete corner (top left) and a scale/turn corner (bottom right). A touch on the bitmap drags it,
 * a touch on the scale/turn corner scales and turns it about its centre, and any other touch is
 * left to the views underneath. StickerView1 and CustomTextView are this view typed on themselves,
 * each with its own listener type.
 */
abstract class EditableImageView<V extends EditableImageView<V>> extends View {

    /** Radius of the two corner buttons, in dp. */
    private static final float CORNER_RADIUS_DP = 12f;
    /** The bitmap is shrunk to this share of the view at first when it is larger. */
    private static final float START_MAX_SHARE = 0.5f;
    /** The shown bitmap is never scaled below this size, in dp (shorter side). */
    private static final float MIN_SIZE_DP = 16f;

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_SCALE_TURN = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private final Matrix inverse = new Matrix();
    /** False until the matrix has centred the current bitmap in a view that has a size. */
    private boolean placed;
    private boolean inEdit;

    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;
    private float centreX;
    private float centreY;
    private float startDistance;
    private float startAngle;

    private final float cornerRadius;
    private final float minSize;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /** Scratch array for the four mapped corners: x0,y0 (top left) ... x2,y2 (bottom right). */
    private final float[] points = new float[8];

    EditableImageView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        cornerRadius = CORNER_RADIUS_DP * density;
        minSize = MIN_SIZE_DP * density;

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f * density);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setStyle(Paint.Style.FILL);
        deletePaint.setColor(Color.rgb(229, 57, 53));
        scalePaint.setStyle(Paint.Style.FILL);
        scalePaint.setColor(Color.rgb(30, 136, 229));
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2f * density);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        markPaint.setColor(Color.WHITE);
    }

    /**
     * Told of a tap on the delete corner; of a touch on the picture of a view not in edit mode,
     * which asks to become the one in edit mode; and of every touch on the picture (the view is on
     * top).
     */
    interface Listener<V> {
        void onDeleteClick();

        void onEdit(V view);

        void onTop(V view);
    }

    private Listener<V> listener;

    void setListener(Listener<V> listener) {
        this.listener = listener;
    }

    /** A touch went down on the picture; CustomTextView tells its OnTouchSticker too. */
    @SuppressWarnings("unchecked")
    void onContentDown(boolean wasInEdit) {
        if (listener != null) {
            if (!wasInEdit) {
                listener.onEdit((V) this);
            }
            listener.onTop((V) this);
        }
    }

    /** Replaces the bitmap; it is centred again once the view has a size. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        placeIfReady();
        invalidate();
    }

    /** Turns the border and corner buttons on or off. */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public boolean isInEdit() {
        return inEdit;
    }

    /**
     * The bitmap's transformed rectangle in view coordinates (its bounding box when turned); empty
     * when there is no bitmap or no size yet.
     */
    public RectF getContentBounds() {
        RectF rect = new RectF();
        if (placeIfReady()) {
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeIfReady();
    }

    /** Centres the bitmap the first time the view has a size; true when it can be drawn. */
    private boolean placeIfReady() {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return false;
        }
        if (placed) {
            return true;
        }
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return false;
        }
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        float scale = Math.min(1f, Math.min(w * START_MAX_SHARE / bw, h * START_MAX_SHARE / bh));
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((w - bw * scale) / 2f, (h - bh * scale) / 2f);
        placed = true;
        return true;
    }

    /** Fills points with the four transformed corners, clockwise from the top left. */
    private void mapCorners() {
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        points[0] = 0;
        points[1] = 0;
        points[2] = bw;
        points[3] = 0;
        points[4] = bw;
        points[5] = bh;
        points[6] = 0;
        points[7] = bh;
        matrix.mapPoints(points);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!placeIfReady()) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        mapCorners();
        path.reset();
        path.moveTo(points[0], points[1]);
        path.lineTo(points[2], points[3]);
        path.lineTo(points[4], points[5]);
        path.lineTo(points[6], points[7]);
        path.close();
        canvas.drawPath(path, borderPaint);

        // Delete corner: a red circle with an X.
        float x = points[0];
        float y = points[1];
        float d = cornerRadius * 0.45f;
        canvas.drawCircle(x, y, cornerRadius, deletePaint);
        canvas.drawLine(x - d, y - d, x + d, y + d, markPaint);
        canvas.drawLine(x - d, y + d, x + d, y - d, markPaint);

        // Scale/turn corner: a blue circle with a two-headed diagonal arrow.
        x = points[4];
        y = points[5];
        float a = cornerRadius * 0.3f;
        canvas.drawCircle(x, y, cornerRadius, scalePaint);
        canvas.drawLine(x - d, y - d, x + d, y + d, markPaint);
        canvas.drawLine(x - d, y - d, x - d + a, y - d, markPaint);
        canvas.drawLine(x - d, y - d, x - d, y - d + a, markPaint);
        canvas.drawLine(x + d, y + d, x + d - a, y + d, markPaint);
        canvas.drawLine(x + d, y + d, x + d, y + d - a, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_NONE;
                if (!placeIfReady()) {
                    return false;
                }
                if (inEdit) {
                    mapCorners();
                    if (isNear(x, y, points[0], points[1])) {
                        if (listener != null) listener.onDeleteClick();
                        return true;
                    }
                    if (isNear(x, y, points[4], points[5])) {
                        startScaleTurn(x, y);
                        takeGesture();
                        return true;
                    }
                }
                if (!isInContent(x, y)) {
                    return false;
                }
                mode = MODE_DRAG;
                lastX = x;
                lastY = y;
                takeGesture();
                onContentDown(inEdit);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == MODE_SCALE_TURN) {
                    scaleTurnTo(x, y);
                    invalidate();
                }
                return mode != MODE_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mode != MODE_NONE;
                mode = MODE_NONE;
                return handled;
            default:
                return mode != MODE_NONE;
        }
    }

    /** Keeps a scrolling parent from taking over a gesture this view has taken. */
    private void takeGesture() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private boolean isNear(float x, float y, float cx, float cy) {
        float dx = x - cx;
        float dy = y - cy;
        float reach = cornerRadius * 1.5f;
        return dx * dx + dy * dy <= reach * reach;
    }

    /** Maps the point back through the inverse matrix and tests it against the bitmap. */
    private boolean isInContent(float x, float y) {
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    private void startScaleTurn(float x, float y) {
        float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(c);
        centreX = c[0];
        centreY = c[1];
        startDistance = distance(x, y);
        startAngle = angle(x, y);
        startMatrix.set(matrix);
        mode = MODE_SCALE_TURN;
    }

    /**
     * Scales by the finger's distance from the centre relative to the down distance and turns by
     * the change of its angle, both about the centre.
     */
    private void scaleTurnTo(float x, float y) {
        if (startDistance <= 0f) {
            return;
        }
        float scale = distance(x, y) / startDistance;
        float[] values = new float[9];
        startMatrix.getValues(values);
        float startScale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        float shortSide = Math.min(bitmap.getWidth(), bitmap.getHeight()) * startScale;
        if (shortSide * scale < minSize && shortSide > 0f) {
            scale = Math.min(1f, minSize / shortSide);
        }
        matrix.set(startMatrix);
        matrix.postScale(scale, scale, centreX, centreY);
        matrix.postRotate(angle(x, y) - startAngle, centreX, centreY);
    }

    private float distance(float x, float y) {
        return (float) Math.hypot(x - centreX, y - centreY);
    }

    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX));
    }
}
