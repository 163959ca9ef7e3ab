// Stand-in for com.github.pavlospt.CircleView, which no package registry serves here: a view that
// draws a filled circle with a title and, under it, a subtitle. The two texts are also its content
// description, as a screen reader reads them.
package com.github.pavlospt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String titleText = "";
    private String subtitleText = "";

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.rgb(33, 150, 243));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTitleText(String title) {
        titleText = title;
        update();
    }

    public void setSubtitleText(String subtitle) {
        subtitleText = subtitle;
        update();
    }

    private void update() {
        setContentDescription(titleText + " " + subtitleText);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(centerX, centerY);
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        textPaint.setTextSize(radius / 2);
        canvas.drawText(titleText, centerX, centerY, textPaint);
        // The subtitle shrinks to fit the circle's width.
        textPaint.setTextSize(radius / 5);
        float width = textPaint.measureText(subtitleText);
        if (width > radius * 1.8f) {
            textPaint.setTextSize(radius / 5 * radius * 1.8f / width);
        }
        canvas.drawText(subtitleText, centerX, centerY + radius / 3, textPaint);
    }
}
