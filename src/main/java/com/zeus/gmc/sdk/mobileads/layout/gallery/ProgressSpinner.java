package com.zeus.gmc.sdk.mobileads.layout.gallery;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * State of the loading arc that LoadingImageDrawable draws: where, how far (0..100), and from which
 * angle the arc shrinks.
 */
public final class ProgressSpinner {
    public final RectF arcBounds = new RectF();
    public int progress;
    public float shrinkStartAngle = 300f;
    public final Paint paint = new Paint();

    public ProgressSpinner() {
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4f);
    }
}
