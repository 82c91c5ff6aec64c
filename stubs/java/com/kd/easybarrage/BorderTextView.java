// Stand-in for the EasyBarrage library's com.kd.easybarrage.BorderTextView: a TextView with a 1px border in the given colour. Not the vendor's code.
package com.kd.easybarrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BorderTextView extends android.widget.TextView {
    private final Paint paint = new Paint();

    public BorderTextView(Context context, int borderColor) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);
    }
}
