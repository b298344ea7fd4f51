/*
 * Checks BitmapUtil's resize, rotate, blend and mask helpers on small solid bitmaps, traced
 * through single marked pixels. It also checks that the applySchedulers Rx extension runs work off
 * the main thread and delivers on it, and that detectBitmap reports an error when given no
 * context.
 */
package com.lanbenix.melbera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Looper;
import com.lanbenix.melbera.extension.RxExtensionsKt;
import io.reactivex.rxjava3.core.Single;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilTest {

    /**
     * Makes a bitmap of one colour; callers set single pixels on it to trace where they end up.
     */
    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void resizeAndRotateMoveThePixels() {
        Bitmap bitmap = solid(40, 20, Color.BLUE);
        bitmap.setPixel(0, 0, Color.RED);
        // Halving 40 x 20 must give 20 x 10.
        assertEquals(20, BitmapUtil.resizeBitmap(bitmap, 20, 10).getWidth());

        // A 90° turn swaps the sides to 20 x 40. The red top-left pixel lands at (19, 0), the
        // top-right corner, so the turn is clockwise, and blue from the old bottom-left lands at
        // (0, 0).
        Bitmap rotated = BitmapUtil.rotateBitmap(bitmap, 90f);
        assertEquals(20, rotated.getWidth());
        assertEquals(40, rotated.getHeight());
        assertEquals(Color.RED, rotated.getPixel(19, 0));
        assertEquals(Color.BLUE, rotated.getPixel(0, 0));
    }

    @Test
    public void blendDrawsTheTopInItsModeAndMaskKeepsTheOpaquePart() {
        Bitmap bottom = solid(10, 10, 0xFF336699);
        // Multiply scales each channel by 0x80/255: 0x33 becomes 0x1A, 0x66 becomes 0x33 and 0x99
        // becomes 0x4D, giving 0xFF1A334D. The result keeps the bottom's 10 x 10 size, and the
        // check at (7, 7) lies outside the top's own 5 x 5, so the top must cover that pixel too.
        Bitmap multiplied = BitmapUtil.drawOver(bottom, solid(5, 5, 0xFF808080), PorterDuff.Mode.MULTIPLY, 255);
        assertEquals(10, multiplied.getWidth());
        assertEquals(0xFF1A334D, multiplied.getPixel(7, 7));

        // A new bitmap starts fully transparent, so (2, 2) is the only opaque pixel of the mask.
        Bitmap mask = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        mask.setPixel(2, 2, Color.WHITE);
        Bitmap masked = BitmapUtil.applyMask(solid(10, 10, Color.RED), mask);
        assertEquals(Color.RED, masked.getPixel(2, 2));
        assertEquals(Color.TRANSPARENT, masked.getPixel(8, 8));
    }

    @Test
    public void applySchedulersDeliversOnTheMainThread() throws InterruptedException {
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> receiver = new AtomicReference<>();
        // The callable records the thread that does the work; the subscriber records the thread
        // that receives the value.
        RxExtensionsKt.applySchedulers(Single.fromCallable(() -> {
            worker.set(Thread.currentThread());
            return 1;
        })).subscribe(value -> receiver.set(Thread.currentThread()));
        // The value is posted to the main looper, so the loop idles it for up to 200 rounds of 5
        // ms until the value arrives.
        for (int i = 0; i < 200 && receiver.get() == null; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertSame(Looper.getMainLooper().getThread(), receiver.get());
        assertTrue(worker.get() != Looper.getMainLooper().getThread());
    }

    @Test
    public void detectBitmapFailsWithoutAContext() {
        // The error must arrive through the returned Single at the test observer, not be thrown by
        // the call.
        BitmapUtil.detectBitmap(null, solid(4, 4, Color.RED), null).test().assertError(IllegalStateException.class);
    }
}
