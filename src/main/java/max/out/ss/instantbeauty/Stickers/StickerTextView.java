package max.out.ss.instantbeauty.Stickers;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text the user places over a picture and drags with one finger.
 */
public class StickerTextView extends TextView {

    private float lastX, lastY;

    public StickerTextView(Context context) {
        super(context);
        setTextSize(32);
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
