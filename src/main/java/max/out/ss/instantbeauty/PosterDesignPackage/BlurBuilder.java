/*
 * Blurs a bitmap at its full size with the RenderScript Gaussian blur intrinsic and returns the
 * result in a second bitmap. The image goes into an input allocation and is blurred into an output
 * allocation backed by that bitmap. The result is copied back, and each RenderScript object is
 * then destroyed.
 */
package max.out.ss.instantbeauty.PosterDesignPackage;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurBuilder {
    private static float BITMAP_SCALE = 0.4f;
    private static final float BLUR_RADIUS = 25f;

   
    public static Bitmap blur(Context context, Bitmap image) {
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, image.getWidth(), image.getHeight(), false);
       

        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
         
        android.renderscript.RenderScript rs = android.renderscript.RenderScript.create(context);
        android.renderscript.ScriptIntrinsicBlur theIntrinsic = android.renderscript.ScriptIntrinsicBlur.create(rs, android.renderscript.Element.U8_4(rs));
        android.renderscript.Allocation tmpIn = android.renderscript.Allocation.createFromBitmap(rs, inputBitmap);
        android.renderscript.Allocation tmpOut = android.renderscript.Allocation.createFromBitmap(rs, outputBitmap);
        // The intrinsic accepts radii above 0 up to 25, so this is the strongest blur it allows.
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return outputBitmap;
    }
    
   
}
