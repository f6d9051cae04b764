/*
 * Lets the user erase parts of a bitmap with a soft-edged finger stroke, and show the result with
 * adjustable transparency or a blur. The constructor copies the input into destBitmap through
 * desCanvas. In eraser mode onTouchEvent grows destPath. Each onDraw strokes the whole path onto
 * destBitmap with a paint that clears what it covers, then paints destBitmap onto the view through
 * opacityPaint. alphaDraw changes that paint's alpha, and blurDraw blurs inputBitmap off the main
 * thread and paints the result over destBitmap. setMode must be given MODE_ERASER before touches
 * are consumed.
 */
package torbetro.emoji.background.photoeditor.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;

import com.commit451.nativestackblur.NativeStackBlur;

public class customViewEmojy extends View {
    private Paint desPaint;
    private Canvas desCanvas;
    private Bitmap destBitmap;
    private Bitmap inputBitmap;
    private Path destPath;
    public MaskFilter maskFilter;

    private int mode = -1;
    public final int MODE_ERASER =1;
    public final int MODE_OPACITY =2;
    public final int MODE_BLUR = 3;

    private Paint opacityPaint = new Paint();
    int radius = 50;


    public customViewEmojy(Context context, Bitmap bitmap) {
        super(context);
        desCanvas = new Canvas();
        desPaint = new Paint();
        destPath = new Path();
        this.inputBitmap = bitmap;

        // destBitmap is a mutable ARGB_8888 copy of the input at the same size, so erased pixels
        // can become transparent; every edit in this class goes to it and inputBitmap is never
        // drawn on.
        destBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        maskFilter = Brush.setBlurBrush(radius);
        desCanvas.setBitmap(destBitmap);
        desCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        // With DST_IN the destination keeps its alpha multiplied by the source alpha. A stroke of
        // alpha 0 therefore clears every pixel it covers, and the blur mask filter feathers the
        // stroke edges.
        desPaint.setAlpha(0);
        desPaint.setAntiAlias(true);
        desPaint.setStyle(Paint.Style.STROKE);
        desPaint.setStrokeJoin(Paint.Join.MITER);
        desPaint.setStrokeCap(Paint.Cap.ROUND);
        desPaint.setStrokeWidth(10.0f);
        desPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        desPaint.setDither(true);
        desPaint.setMaskFilter(maskFilter);
    }
    public void setMode(int i){
        mode = i;
    }
    public void alphaDraw(int alpha){
        opacityPaint.setAlpha(alpha);
        invalidate();
    }
    /**
     * progress is passed to NativeStackBlur as the blur radius. The blur always starts from
     * inputBitmap, so each call replaces the earlier blur instead of stacking on it. The result is
     * drawn with the default paint over destBitmap and covers areas the path had cleared, until
     * the next onDraw strokes the path again.
     */
    public void blurDraw(final int progress){
        new AsyncTask<Void, Void, Void>() {
            Bitmap bitmap;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                bitmap = NativeStackBlur.process(inputBitmap, progress);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // onPostExecute runs on the UI thread, so drawing into desCanvas here happens on
                // the same thread as onDraw.
                desCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                invalidate();
            }
        }.execute();

    }
    /**
     * The new width applies to the whole path on the next onDraw, since the path is stroked again
     * each time; pixels already cleared stay cleared even if the width shrinks.
     */
    public void setEraserWidht(int width){
        desPaint.setStrokeWidth(width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All three modes run the same two steps: stroke the accumulated path into destBitmap,
        // then draw destBitmap at the origin with opacityPaint's alpha.
        if (mode == MODE_OPACITY){
            desCanvas.drawPath(destPath, desPaint);
            canvas.drawBitmap(destBitmap, 0.0f, 0.0f, opacityPaint);
        }
        else if (mode == MODE_BLUR){
            desCanvas.drawPath(destPath, desPaint);
            canvas.drawBitmap(destBitmap, 0.0f, 0.0f, opacityPaint);
        }
        else {
            desCanvas.drawPath(destPath, desPaint);
            canvas.drawBitmap(destBitmap, 0.0f, 0.0f, opacityPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

            // Outside eraser mode the event is not consumed. A down starts a new subpath at the
            // touch point and each move extends it, so separate strokes accumulate in one path;
            // any other action returns false without a redraw.
            if (mode == MODE_ERASER){
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    destPath.moveTo(x, y);
                    // The tools panel is hidden while a stroke is in progress and shown again when
                    // the finger lifts or the touch is cancelled.
                    EditActivity.layout_emoji_tools.setVisibility(GONE);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    EditActivity.layout_emoji_tools.setVisibility(VISIBLE);

                    break;
                case MotionEvent.ACTION_MOVE:
                    destPath.lineTo(x, y);
                    break;
                default:
                    return false;
            }
            invalidate();
            return true;
        }
        return false;
    }
}
