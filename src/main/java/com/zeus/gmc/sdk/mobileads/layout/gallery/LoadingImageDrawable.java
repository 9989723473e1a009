/*
 * Draws a bitmap stretched into its bounds, or, until one arrives, a black placeholder with a
 * spinning arc. On top it can draw a caption strip along the bottom and a border, all inside an
 * optional rounded clip. The spinner's ValueAnimator is created lazily from draw and drives
 * redraws through the DrawableCallback; setBitmap stops it and tells the callback the image
 * arrived. The caption font size is fitted to the width on the first draw after each setBounds.
 * All paints are created on first use and then reused.
 */
package com.zeus.gmc.sdk.mobileads.layout.gallery;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class LoadingImageDrawable extends Drawable {

    public final Paint imagePaint = new Paint();
    
    // 标题文本
    public String caption;
    // 标题画笔
    public Paint captionPaint = null;
    // 标题背景画笔
    public Paint captionBackgroundPaint = null;
    //标题文本颜色
    public final int captionColor = Color.WHITE;
    // 标题背景颜色
    public final int captionBackgroundColor = Color.parseColor("#33000000");
    // 标题矩形
    public Rect captionRect = null;
    // 裁剪路径
    public Path clipPath = null;
    // 边框画笔
    public Paint borderPaint = null;
    //标题边框颜色
    public final int borderColor = Color.parseColor( "#99EAEAEA");
    // 标题最小文本大小
    public float minTextSize = 0;
    // 标题最大文本大小
    public float maxTextSize = 0;
    // remember fontSize
    public float textSize = 0;
    // padding
    public float captionPadding = 0;
    // 裁剪为圆角
    public boolean clipToRound = false;
    // 边框
    public boolean bordered = false;
    // 边角半径
    public float cornerRadiusRatio = 0;
    // 边角半径
    public float cornerRadius = 0;
    // 边框宽度
    public float borderWidth = 1;
    // 半径
    public float radius = 0;
    // 是否为空
    public boolean isEmpty = true;
    // 图片
    public Bitmap bitmap;
    // 加载占位图画笔
    public Paint placeholderPaint;
    // 旋转动画
    public ProgressSpinner spinner;
    // 旋转动画效果
    public ValueAnimator animator;
    // running for spinner 
    public boolean running = false;

    /**
     * Optional. Without it the spinner still advances but nothing asks for a redraw, and setBitmap
     * notifies no one.
     */
    public DrawableCallback listener;

    public LoadingImageDrawable(Bitmap bitmap){
        this.bitmap = bitmap;
        this.imagePaint.setAntiAlias(true);
    }

    public final void setBitmap(Bitmap bitmap){
        // Cancelling and nulling the animator lets startSpinner build a fresh one if the bitmap is
        // later recycled and the placeholder returns.
        this.bitmap = bitmap;
        // cancel spinner
        if (this.animator != null){
            this.animator.cancel();
            this.animator = null;
        }

        
        if (this.listener != null){
            this.listener.onImageLoaded(this);
        }
    }
    
    public final void setBitmapOnMainThread(final Bitmap bitmap){
        // Off the main thread the bitmap is applied later by a post to the main looper; on the
        // main thread it is applied before this returns.
        if (Looper.getMainLooper() != Looper.myLooper()){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setBitmap(bitmap);
                }
            });
        }else{
            setBitmap(bitmap);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        // isEmpty is refreshed on every draw and also gates onSpinnerUpdate, so a zero-size
        // drawable stops advancing its spinner.
        this.isEmpty = bounds.width() == 0 || bounds.height() == 0;
        if (this.isEmpty) {
            return;
        }
        // save canvas
        canvas.save();

        // apply clip path
        this.updateClipPath();
        if (this.clipToRound){
            canvas.clipPath(this.clipPath, Region.Op.INTERSECT);
        }

        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            // A null source rect draws the whole bitmap stretched to bounds, so aspect ratio is
            // not kept.
            canvas.drawBitmap(bitmap, null, bounds, this.imagePaint);
        } else {
            if (this.spinner == null) {
                this.spinner = new ProgressSpinner();
            }

            if(this.placeholderPaint == null){
                this.placeholderPaint = new Paint();
                this.placeholderPaint.setColor(Color.BLACK);
            }
            canvas.drawRect(bounds, this.placeholderPaint);

            // draw spinner
            ProgressSpinner spinner = this.spinner;
            int spinnerWidth = bounds.width();
            int spinnerHeight = bounds.height();
            if (spinnerWidth > 0 && spinnerHeight > 0) {
                // The arc radius is a sixth of the shorter side. Example: bounds of 300 by 120 at
                // (0, 0) give radius 20 centred at (150, 60), so arcBounds is 130, 40, 170, 80.
                float arcRadius = Math.min(spinnerWidth, spinnerHeight) / 6.0f;
                float centerX = spinnerWidth / 2.0f;
                float centerY = spinnerHeight / 2.0f;
                RectF arcBounds = spinner.arcBounds;
                float left = bounds.left;
                float top = bounds.top;
                arcBounds.set(centerX - arcRadius + left, centerY - arcRadius + top, centerX + arcRadius + left, centerY + arcRadius + top);
                canvas.save();
                // 水平镜像绘制
                canvas.translate(canvas.getWidth(), 0.0f);
                // The mirror uses the full canvas width, not the bounds, so arcBounds is reflected
                // about the canvas centre.
                canvas.scale(-1.0f, 1.0f);
                // progress from 0 to 100 maps to 0 to 360 degrees.
                float angle = spinner.progress * 360.0f / 100;
                float sweepAngle = 45.0f;
                float startAngle;
                // Example, assuming shrinkStartAngle is above 180: progress 10 gives angle 36, a
                // 36 degree arc starting at 0; progress 50 gives 180, a 45 degree arc starting at
                // 135. From shrinkStartAngle on, the arc shrinks by the excess, and startAngle =
                // angle - sweepAngle keeps its leading edge at angle.
                if (angle < 45.0f) {
                    sweepAngle = angle;
                    startAngle = 0.0f;
                } else {
                    if (!(angle >= 45.0f) || !(angle < spinner.shrinkStartAngle)) {
                        sweepAngle = 45.0f - (angle - spinner.shrinkStartAngle);
                    }
                    startAngle = angle - sweepAngle;
                }
                // Subtracting 90 moves 0 degrees to twelve o'clock, since Canvas angles start at
                // three o'clock.
                canvas.drawArc(spinner.arcBounds, startAngle - 90.0f, sweepAngle, false, spinner.paint);
                canvas.restore();
            }

            // next spinner
            this.startSpinner();
        }

        // draw caption
        {
            if (this.caption != null && !this.caption.isEmpty()){
                // 图片的宽
                float imageWidth = bounds.right - bounds.left;
                // Example: width 300 and padding 10 allow 290 px of text.
                float captionMaxWidth = imageWidth - this.captionPadding;
                if (captionMaxWidth > 0){
                    // textSize 0 means the caption is not yet fitted for these bounds; setBounds
                    // resets it to 0, and minTextSize is the first size tried.
                    boolean hasCaptionFont = this.textSize > 0;
                    if (!hasCaptionFont){
                        this.textSize = this.minTextSize;
                    }

                    float fontSize = this.textSize;
                    // With minTextSize still 0 the caption is skipped entirely.
                    if (fontSize != 0){
                        // 标题画笔，用于绘制标题文本
                        if (this.captionPaint == null){
                            // The text size is set only when the paint is first made; later sizes
                            // come from the fitting loop below.
                            this.captionPaint = new Paint();
                            this.captionPaint.setAntiAlias(true);
                            this.captionPaint.setColor(this.captionColor);
                            this.captionPaint.setTextSize(fontSize);
                        }
                        // 标题背景画笔，用于绘制标题背景
                        if (this.captionBackgroundPaint == null){
                            this.captionBackgroundPaint = new Paint();
                            this.captionBackgroundPaint.setColor(this.captionBackgroundColor);
                            this.captionBackgroundPaint.setAntiAlias(true);
                        }

                        if (this.captionRect == null){
                            this.captionRect = new Rect();
                        }

                        // 计算文本宽度
                        float captionWidth = this.captionPaint.measureText(this.caption);
                        // Fitting runs only for an unfitted size that overflows; a kept textSize
                        // is drawn as it is, even if too wide.
                        if (!hasCaptionFont && captionWidth > captionMaxWidth){
                            /*
                             * 如果未定义字号，必须使用minTextSize与maxTextSize
                             * 此处使用二分法去调整文字字号，减少测量字号次数提高效率
                             */
                            float low = this.minTextSize;
                            float high = this.maxTextSize;
                            // 通过二分法确定文字字号极限长度
                            int count = 0;
                            // The loop runs only while low is greater than high. Each pass moves
                            // low to the midpoint when the text is too wide and high to it
                            // otherwise. It stops within 2 px of the target width or after 10
                            // passes, and the last size tried stays in textSize.
                            while (low > high) {
                                float textSize = (low + high) / 2;
                                this.textSize = textSize;
                                this.captionPaint.setTextSize(textSize);

                                captionWidth = this.captionPaint.measureText(this.caption);
                                if (Math.abs(captionMaxWidth - captionWidth) < 2) {
                                    break;
                                }

                                if (captionWidth > captionMaxWidth) {
                                    low = textSize;
                                } else {
                                    high = textSize;
                                }

                                count++;
                                if (count >= 10) {
                                    break;
                                }
                            }
                        }

                        // The strip height is the text size plus padding above and below. Example:
                        // size 20 and padding 8 give a 36 px strip. Its baseline sits (36 - 20) /
                        // 2 = 8 px above the bottom, and the text ends padding px from the right
                        // edge.
                        int textHeight = (int)this.captionPaint.getTextSize();
                        int padding = (int) this.captionPadding;
                        // 标题总高度
                        int captionHeight = textHeight + padding * 2;
                        // 标题背景矩形
                        this.captionRect.set(bounds.left, bounds.bottom - captionHeight, bounds.right, bounds.bottom);
                        // draw caption background
                        canvas.drawRect(this.captionRect, this.captionBackgroundPaint);
                        // 计算文字y轴著落点
                        float baseline = bounds.bottom - (captionHeight - this.textSize) / 2;
                        // 计算文字x轴着落点
                        float x = bounds.right - captionWidth - this.captionPadding;
                        // draw caption text
                        canvas.drawText(this.caption, x, baseline, this.captionPaint);
                    }
                }
            }
        }

        // 绘制边框
        if (this.bordered){
            // 初始化边框画笔
            if (this.borderPaint  == null){
                // Created once, so later changes to borderWidth do not reach the paint.
                this.borderPaint  = new Paint();
                this.borderPaint.setColor(this.borderColor);
                this.borderPaint.setAntiAlias(true);
                this.borderPaint.setStrokeWidth(this.borderWidth);
                this.borderPaint.setStrokeJoin(Paint.Join.ROUND);
                this.borderPaint.setStrokeCap(Paint.Cap.ROUND);
                this.borderPaint.setStyle(Paint.Style.STROKE);
            }

            // A rounded border uses the same radius as the clip; the stroke is centred on the
            // bounds edge.
            if (this.clipToRound){
                canvas.drawRoundRect(bounds.left, bounds.top, bounds.right, bounds.bottom,this.radius,this.radius, this.borderPaint );
            }else{
                canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, this.borderPaint );
            }
        }

        // restore clip path
        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        if (this.bitmap != null) {
            // Without a bitmap this returns the base Drawable's -1, meaning no intrinsic size.
            return this.bitmap.getHeight();
        } else {
            return super.getIntrinsicHeight();
        }
    }

    @Override
    public final int getIntrinsicWidth() {
        if (this.bitmap != null) {
            return this.bitmap.getWidth();
        } else {
            return super.getIntrinsicWidth();
        }
    }

    @Override
    public final int getOpacity() {
        // Reported as opaque whatever alpha is set.
        return PixelFormat.OPAQUE;
    }

    @Override
    public final void setAlpha(int alpha) {
        this.imagePaint.setAlpha(alpha);
        if (this.captionPaint != null){
            this.captionPaint.setAlpha(alpha);
        }
        if (this.captionBackgroundPaint != null){
            this.captionBackgroundPaint.setAlpha(alpha);
        }
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Rebuilds the clip path and resets textSize, so the next draw refits the caption for the
        // new width.
        this.updateClipPath();
        this.textSize = 0;
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        this.imagePaint.setColorFilter(cf);
    }

    public final void onSpinnerUpdate(ValueAnimator animation) {
        // Ignored while empty or not running. running starts false, so the spinner stays still
        // until setRunning(true).
        if (this.isEmpty || !this.running)
            return;
        // 取得当前进度
        int value = (int) animation.getAnimatedValue();
        this.spinner.progress = value;
        // 重绘
        if (this.listener != null){
            this.listener.requestInvalidate();
        }
    }

    public final void updateClipPath(){
        Rect bounds = this.getBounds();
        // Bordered drawables use cornerRadius and others use cornerRadiusRatio, each as an
        // absolute radius. When that value is 0 or less, a fixed fraction of the bounds height is
        // used instead.
        this.radius = this.bordered ?
                this.cornerRadius > 0 ? this.cornerRadius : bounds.height() * 0.021818181f :
                this.cornerRadiusRatio > 0 ? this.cornerRadiusRatio : bounds.height() * 0.06382979f;
        if (this.clipPath == null){
            this.clipPath = new Path();
        }
        // Reset each time so the path never keeps an old shape; without clipToRound it stays
        // empty.
        this.clipPath.reset();
        if (this.clipToRound){
            this.clipPath.addRoundRect(bounds.left, bounds.top, bounds.right, bounds.bottom, this.radius, this.radius, Path.Direction.CW);
        }
    }

    public final void setRunning(boolean running) {
        this.running = running;
        // Before the spinner animator exists only the flag changes. The animator made later starts
        // regardless, while its updates are dropped until running is true.
        if (this.animator == null)
            return;
        
        if (running) {
            this.animator.resume();
        } else {
            this.animator.pause();
        }
    }

    public final void startSpinner() {
        if (this.spinner == null)
            return;
        
        // Only one animator exists at a time, because draw calls this on every placeholder frame.
        if (this.animator != null)
            return;
        
        // Counts 0 to 100 over 1500 ms with ease-in-out, repeating forever, so one spin takes 1.5
        // s.
        this.animator = ValueAnimator.ofInt(0, 100);
        this.animator.setDuration(1500);
        this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onSpinnerUpdate(animation);
            }
        });
        this.animator.start();
    }
}
