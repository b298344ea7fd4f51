/*
 * Tracks a two-finger rotation: onTouchEvent stores the first pointer in sX/sY and the second in
 * fX/fY, and on each move it reads both new positions. calculateAngle then measures how far the
 * line between them turned, and normalizeDelta writes that into mAngle before the listener is
 * called. Afterwards the new positions become the reference, so mAngle holds the change since the
 * previous move, not a running total.
 */
package app.widget;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public class RotationGestureDetector {
    public static final int INVALID_POINTER_ID = -1;
    public float fX, fY, sX, sY;
    public int ptrID1, ptrID2;
    public float mAngle;

    public OnRotationListener mListener;
    public boolean mSkipDelta;

    public interface OnRotationListener {
        boolean onRotate(RotationGestureDetector detector);
    }

    public RotationGestureDetector(OnRotationListener listener){
        mListener = listener;
        ptrID1 = INVALID_POINTER_ID;
        ptrID2 = INVALID_POINTER_ID;
    }

    // Change in direction of the line between the two pointers, from the old positions to the new ones
    public final float calculateAngle(float curx1, float cury1, float refx1, float refy1, float curx2, float cury2, float refx2, float refy2){
        // Angle of the old line, because onTouchEvent passes fX/fY as curx1/cury1 and sX/sY as
        // refx1/refy1; the next line measures the same line at its new positions.
        float curAngle = (float) Math.toDegrees((float) Math.atan2(cury1 - refy1, curx1 - refx1));
        float refAngle = (float) Math.toDegrees((float) Math.atan2(cury2 - refy2, curx2 - refx2));
        return normalizeDelta(curAngle, refAngle);
    }

    // Stores and returns the difference of the two angles, wrapped into [-180, 180]
    public final float normalizeDelta(float cur, float ref) {
        float result;
        // Java's % keeps the sign, so the wrap is still needed: cur=170 and ref=-170 give
        // result=-340, which becomes 20.
        cur %= 360f;
        ref %= 360f;
        result = ref - cur;
        if( result < -180f ) {
            result += 360f;
        } else if ( result > 180f ) {
            result -= 360f;
        }
        mAngle = result;
        return result;
    }

    public float getAngle(){
        return mAngle;
    }

    public boolean onTouchEvent(@NonNull MotionEvent event){
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                sX = event.getX();
                sY = event.getY();
                // This stores a pointer index rather than an id, and onTouchEvent passes it
                // straight to getX(int) and getY(int).
                ptrID1 = event.findPointerIndex(event.getPointerId(0));
                mAngle = 0;
                mSkipDelta = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                fX = event.getX();
                fY = event.getY();
                ptrID2 = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
                mAngle = 0;
                mSkipDelta = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored until both pointers are down and the second index is still
                // inside the event's pointer range.
                if(ptrID1 == INVALID_POINTER_ID || ptrID2 == INVALID_POINTER_ID || event.getPointerCount() <= ptrID2)
                    break;
                float nfX, nfY, nsX, nsY;
                nsX = event.getX(ptrID1);
                nsY = event.getY(ptrID1);
                nfX = event.getX(ptrID2);
                nfY = event.getY(ptrID2);
                // The first move after any down reports 0 and only records both positions, which
                // become the reference for the next move.
                if(!mSkipDelta){
                    mAngle = calculateAngle(fX, fY, sX, sY, nfX, nfY, nsX, nsY);
                }else{
                    mAngle = 0;
                    mSkipDelta = false;
                }
                // The listener reads getAngle here, and its return value is ignored.
                if(mListener != null)
                    mListener.onRotate(this);
                // Saving the new positions now is what makes the next move's angle relative to
                // this one.
                fX = nfX;
                fY = nfY;
                sX = nsX;
                sY = nsY;
                break;
            case MotionEvent.ACTION_UP:
                ptrID1 = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Clears the second slot whichever finger lifts, so moves stop until a new pointer
                // goes down.
                ptrID2 = INVALID_POINTER_ID;
                break;
        }
        // Every event is reported as consumed.
        return true;
    }

    public static class NoOpRotationListener implements  OnRotationListener{

        @Override
        public boolean onRotate(RotationGestureDetector detector) {
            return false;
        }
    }
}
