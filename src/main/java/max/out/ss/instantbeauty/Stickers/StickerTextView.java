package max.out.ss.instantbeauty.Stickers;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A text the user places over a picture and drags with one finger.
 */
public class StickerTextView extends TextView {

    /** Drags the view it is set on with one finger; freeform collage photos use it too. */
    public static final View.OnTouchListener drag = new View.OnTouchListener() {
        float lastX, lastY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                view.setX(view.getX() + event.getRawX() - lastX);
                view.setY(view.getY() + event.getRawY() - lastY);
            }
            lastX = event.getRawX();
            lastY = event.getRawY();
            return true;
        }
    };

    public StickerTextView(Context context) {
        super(context);
        setTextSize(32);
        setOnTouchListener(drag);
    }

    public void setColor(int color) {
        setTextColor(color);
    }
}
