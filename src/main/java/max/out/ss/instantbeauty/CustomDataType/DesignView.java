package max.out.ss.instantbeauty.CustomDataType;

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

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import max.out.ss.instantbeauty.PosterDesignPackage.ImageEffect;

/**
 * Draws a CollageInfo scaled to the view's size: each shape is a rectangle, or the polygon of the
 * numbers in its path data (x y pairs inside the shape's box), filled with its photo (centre-cropped)
 * or, with none, with grey. A tap selects the shape under the finger and then clicks the view.
 */
public class DesignView extends View {

    /** The shape tapped last; SelectivePoster and ImageEffect read it. */
    public static int selected_image_index_for_effect;

    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    private CollageInfo collageInfo;
    private Bitmap[] bitmaps = new Bitmap[0];
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DesignView(Context context, CollageInfo collageInfo, ArrayList<String> images) {
        super(context);
        this.collageInfo = collageInfo;
        setImages(images);
    }

    /** Draws collageInfo with the photos that photos has decoded already. */
    public DesignView(Context context, CollageInfo collageInfo, DesignView photos) {
        super(context);
        this.collageInfo = collageInfo;
        bitmaps = photos.bitmaps;
    }

    /** Another layout over the same photos; they are not decoded again. */
    public void setCollageInfo(CollageInfo collageInfo) {
        this.collageInfo = collageInfo;
        invalidate();
    }

    /** Photo i fills shape i; a null or missing path, or no photo i, leaves the shape empty. */
    public void setImages(ArrayList<String> images) {
        bitmaps = new Bitmap[images.size()];
        for (int i = 0; i < bitmaps.length; i++) {
            if (images.get(i) != null) {
                bitmaps[i] = ImageEffect.decodeFile(new File(images.get(i)), getResources().getDisplayMetrics().widthPixels);
            }
        }
        invalidate();
    }

    /** The shape's outline in view pixels, as x y pairs. */
    float[] outline(int index) {
        ShapeInfo shape = collageInfo.getShapeInfo()[index];
        float sx = (float) (getWidth() / collageInfo.getCanvasWidth());
        float sy = (float) (getHeight() / collageInfo.getCanvasHeight());
        float left = (float) shape.getShapeLeft(), top = (float) shape.getShapeTop();
        float[] points;
        if (shape.isRect()) {
            float right = left + (float) shape.getShapeWidth(), bottom = top + (float) shape.getShapeHeight();
            points = new float[]{left, top, right, top, right, bottom, left, bottom};
        } else {
            ArrayList<Float> numbers = new ArrayList<>();
            Matcher matcher = NUMBER.matcher(shape.getPathData());
            while (matcher.find()) {
                numbers.add(Float.parseFloat(matcher.group()));
            }
            points = new float[numbers.size() / 2 * 2];
            for (int i = 0; i < points.length; i += 2) {
                points[i] = left + numbers.get(i);
                points[i + 1] = top + numbers.get(i + 1);
            }
        }
        for (int i = 0; i < points.length; i += 2) {
            points[i] *= sx;
            points[i + 1] *= sy;
        }
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < collageInfo.getShapeInfo().length; i++) {
            Bitmap bitmap = i < bitmaps.length ? bitmaps[i] : null;
            float[] points = outline(i);
            if (points.length < 6) {
                continue;
            }
            Path path = new Path();
            RectF bounds = new RectF(points[0], points[1], points[0], points[1]);
            path.moveTo(points[0], points[1]);
            for (int j = 2; j < points.length; j += 2) {
                path.lineTo(points[j], points[j + 1]);
                bounds.union(points[j], points[j + 1]);
            }
            path.close();
            canvas.save();
            canvas.clipPath(path);
            if (bitmap == null) {
                canvas.drawColor(Color.LTGRAY);
            } else {
                float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                matrix.postTranslate(bounds.centerX() - bitmap.getWidth() * scale / 2, bounds.centerY() - bitmap.getHeight() * scale / 2);
                canvas.drawBitmap(bitmap, matrix, paint);
            }
            canvas.restore();
        }
    }

    /** Index of the last drawn shape that holds the point, or -1. */
    public int shapeAt(float x, float y) {
        for (int i = collageInfo.getShapeInfo().length - 1; i >= 0; i--) {
            float[] p = outline(i);
            boolean inside = false;
            for (int j = 0, k = p.length - 2; j < p.length; k = j, j += 2) {
                if ((p[j + 1] > y) != (p[k + 1] > y) && x < (p[k] - p[j]) * (y - p[j + 1]) / (p[k + 1] - p[j + 1]) + p[j]) {
                    inside = !inside;
                }
            }
            if (inside) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = shapeAt(event.getX(), event.getY());
            if (index >= 0) {
                selected_image_index_for_effect = index;
                performClick();
            }
        }
        return true;
    }
}
