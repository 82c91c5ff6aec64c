// Stand-in for the XUI library's com.xuexiang.xui.widget.imageview.RadiusImageView: an ImageView whose drawing
// is clipped to a rounded rectangle with the corner radius (px) set by setCornerRadius. Not the vendor's code.
package com.xuexiang.xui.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RadiusImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int cornerRadius;

    public RadiusImageView(Context context, AttributeSet attrs) {
        // XML attributes such as corner radius are not read here, unlike XUI's view; the radius
        // starts at 0.
        super(context, attrs);
    }

    public void setCornerRadius(int radius) {
        if (cornerRadius != radius) {
            cornerRadius = radius;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
