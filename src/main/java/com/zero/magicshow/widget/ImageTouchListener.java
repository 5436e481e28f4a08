/*
 * Lets the user drag, pinch-scale and rotate an ImageView's image by rewriting its image matrix,
 * and also offers one-shot layouts that center, fit or fill the image. The constructor registers
 * the listener and switches the view to matrix scaling. At the start of each gesture, onTouch
 * snapshots the view's matrix into currentMatrix. Every later move rebuilds matrix from that
 * snapshot, and every event ends by applying matrix to the view. The centering methods reset that
 * same matrix, so a gesture made after them continues from their layout.
 */
package com.zero.magicshow.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageTouchListener implements View.OnTouchListener {
    private static final String TAG = "ImageTouchListener";

    private final ImageView imageView;
    private final PointF startPoint = new PointF();
    /**
     * matrix is the transform applied to the view. currentMatrix is the gesture-start snapshot, so
     * moves are computed from a fixed base rather than piling up small increments.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix currentMatrix = new Matrix();
    /**
     * 0 means no active gesture, DRAG means one finger and ZOOM means two.
     */
    private int mode = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private float startDis;
    private PointF midPoint;
    private double startAngle;

    public ImageTouchListener(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        // The view only honors setImageMatrix when its scale type is MATRIX.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking strips the pointer-index bits, so a second finger going down matches
        // ACTION_POINTER_DOWN whichever index it has.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 拖动动作
                mode = DRAG;
                currentMatrix.set(imageView.getImageMatrix()); //记录ImageView当前的移动位置
                startPoint.set(event.getX(), event.getY()); //记录开始位置
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //多点触控
                mode = ZOOM;
                startDis = distance(event);
                startAngle = angle(event);
                // When the fingers are 10 px apart or less, no zoom starts: the moves that follow
                // are ignored until a fresh ACTION_DOWN.
                if (startDis > 10f) { // 两点的距离大于10像素
                    midPoint = mid(event); // 设置缩放和旋转的中心点
                    currentMatrix.set(imageView.getImageMatrix());
                } else {
                    mode = 0;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // After any finger lifts, moves are ignored until a fresh ACTION_DOWN starts a
                // drag again.
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // The offset is measured from the gesture start, not from the last event. For
                    // example, a start at (100,200) and a move to (130,180) translate the snapshot
                    // by (30,-20).
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    matrix.set(currentMatrix);
                    matrix.postTranslate(dx, dy);
                } else if (mode == ZOOM) {
                    float endDis = distance(event);
                    // The rotation is relative to the start angle and is cast to int, which
                    // truncates toward zero.
                    int endAngle = (int) (angle(event) - startAngle); //角度
                    if (endDis > 10f) { // 两点的距离大于10像素
                        // For example, fingers that start 200 px apart and move to 300 px apart
                        // give a scale of 1.5 about the start midpoint.
                        float scale = endDis / startDis; // 缩放率
                        matrix.set(currentMatrix);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        if(Math.abs(endAngle) > 5) {
                            // 旋转角度太小,误认为没有旋转,否则会出现抖动
                            matrix.postRotate(endAngle, midPoint.x, midPoint.y);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // The matrix is applied on every event, including down and pointer-up. The view therefore
        // always shows the last computed transform.
        imageView.setImageMatrix(matrix); //  重绘
        // Returning true consumes the stream, so the later move and up events keep arriving.
        return true;
    }

    /**
     * 图片居中显示,超出控件时等比缩小
     */
    public void inParentCentre() {
        try {
            // A missing drawable or one that is not a BitmapDrawable throws here. The catch below
            // then leaves both matrices untouched.
            Bitmap bm = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
            matrix.reset();

            Log.d(TAG, "View Size: " + imageView.getWidth() + "x" + imageView.getHeight());
            Log.d(TAG, "Image Size: " + bm.getWidth() + "x" + bm.getHeight());
            if (bm.getWidth() <= imageView.getWidth() && bm.getHeight() <= imageView.getHeight()) {
                // An image that fits is centered at its natural size. For example, a 540x960
                // bitmap in a 1080x1920 view gets dx 270 and dy 480.
                float dx = (imageView.getWidth() - bm.getWidth()) / 2f;
                float dy = (imageView.getHeight() - bm.getHeight()) / 2f;
                Log.d(TAG, "Translate: dx=" + dx + ", dy=" + dy);
                matrix.postTranslate(dx, dy);
            } else {
                // 才用最小缩放比例缩放图片
                float scale;
                // The aspect ratios decide which side limits the fit. For example, a 2000x1000
                // bitmap (ratio 2) in a 1000x1000 view (ratio 1) scales by width to 0.5. That
                // gives 1000x500 with dy 250.
                if (bm.getWidth() * 1f / bm.getHeight() > imageView.getWidth() * 1f / imageView.getHeight()) {
                    scale = imageView.getWidth() * 1f / bm.getWidth();
                } else {
                    scale = imageView.getHeight() * 1f / bm.getHeight();
                }
                Log.d(TAG, "Scale: scale=" + scale);
                matrix.postScale(scale, scale);

                // The translation uses the scaled size because it is post-applied after the scale.
                float dx = (imageView.getWidth() - bm.getWidth() * scale) / 2f;
                float dy = (imageView.getHeight() - bm.getHeight() * scale) / 2f;
                Log.d(TAG, "Translate: dx=" + dx + ", dy=" + dy);
                matrix.postTranslate(dx, dy);
            }
            imageView.setImageMatrix(matrix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void inParentCentre(float augmentScale) {
        try {
            Bitmap bm = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
            matrix.reset();

            Log.d(TAG, "View Size: " + imageView.getWidth() + "x" + imageView.getHeight());
            Log.d(TAG, "Image Size: " + bm.getWidth() + "x" + bm.getHeight());
            // The scale stays 1 when the image fits, and augmentScale then multiplies either case.
            // For example, a fitting image with augmentScale 2 is doubled, and dx or dy may turn
            // negative.
            float scale = 1.0f;
            if (!(bm.getWidth() <= imageView.getWidth() && bm.getHeight() <= imageView.getHeight())) {
                // 才用最小缩放比例缩放图片
                if (bm.getWidth() * 1f / bm.getHeight() > imageView.getWidth() * 1f / imageView.getHeight()) {
                    scale = imageView.getWidth() * 1f / bm.getWidth();
                } else {
                    scale = imageView.getHeight() * 1f / bm.getHeight();
                }
                Log.d(TAG, "Scale: scale=" + scale);
            }
            scale *= augmentScale;
            matrix.postScale(scale, scale);

            float dx = (imageView.getWidth() - bm.getWidth() * scale) / 2f;
            float dy = (imageView.getHeight() - bm.getHeight() * scale) / 2f;
            Log.d(TAG, "Translate: dx=" + dx + ", dy=" + dy);
            matrix.postTranslate(dx, dy);
            imageView.setImageMatrix(matrix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动铺满容器
     */
    public void tile() {
        try {
            Bitmap bm = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
            matrix.reset();

            Log.d(TAG, "View Size: " + imageView.getWidth() + "x" + imageView.getHeight());
            Log.d(TAG, "Image Size: " + bm.getWidth() + "x" + bm.getHeight());
            // 按图片短边铺满控件长边
            float scale = Math.max(imageView.getWidth(), imageView.getHeight()) * 1f / Math.min(bm.getWidth(), bm.getHeight());
            matrix.postScale(scale, scale);

            float dx = (imageView.getWidth() - bm.getWidth() * scale) / 2f;
            float dy = (imageView.getHeight() - bm.getHeight() * scale) / 2f;
            matrix.postTranslate(dx, dy);
            imageView.setImageMatrix(matrix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算两点的距离
     */
    private float distance(MotionEvent motionEvent) {
        // Only pointer indices 0 and 1 are used, so a third finger is ignored.
        float x = motionEvent.getX(1) - motionEvent.getX(0);
        float y = motionEvent.getY(1) - motionEvent.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算两点的中点
     */
    private PointF mid(MotionEvent motionEvent) {
        float midX = (motionEvent.getX(1) + motionEvent.getX(0)) / 2;
        float midY = (motionEvent.getY(1) + motionEvent.getY(0)) / 2;
        return new PointF(midX, midY);
    }

    /**
     * 计算两点间的角度
     */
    private double angle(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1); // 两点x坐标
        float y = motionEvent.getY(0) - motionEvent.getY(1); // 两点y坐标
        // atan2 gives the direction from pointer 1 to pointer 0, in degrees from -180 to 180.
        return (float) Math.toDegrees(Math.atan2(y, x));
    }
}
