package app.collage;

import android.graphics.PorterDuff;
import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

@Metadata(
   d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0004\u0010\u0005J\b\u0010\u0003\u001a\u00020\u0002H\u0016¨\u0006\u0006"},
   d2 = {"Lg6/k0;", "Lg6/z;", "", "j", "<init>", "()V", "photo-lab-editor-v3.0.0_release"},
   k = 1,
   mv = {1, 9, 0}
)
public final class PortraitLayoutB extends MultipleCollageOverlayCommonPreset {
   private static ColorStop[] stops() {
      ColorStop[] stops = new ColorStop[9];
      stops[0] = new ColorStop(0.198F, 0.17F, 0.2948F, 0.3912F, 0.0F);
      stops[1] = new ColorStop(0.2228F, 0.2276F, 0.3608F, 0.1684F, 0.0F);
      stops[2] = new ColorStop(0.2228F, 0.2276F, 0.3608F, 0.5876F, 0.0F);
      stops[3] = new ColorStop(0.1684F, 0.1768F, 0.6016F, 0.2556F, 0.0F);
      stops[4] = new ColorStop(0.1684F, 0.1768F, 0.6016F, 0.5604F, 0.0F);
      stops[5] = new ColorStop(0.1712F, 0.1712F, 0.1952F, 0.2256F, 0.0F);
      stops[6] = new ColorStop(0.1712F, 0.1712F, 0.1952F, 0.584F, 0.0F);
      // the last two regions are drawn with SRC_IN
      PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
      stops[7] = new ColorStop(0.2456F, 0.2456F, 0.4504F, 0.3672F, 0.0F, mode);
      stops[8] = new ColorStop(0.1736F, 0.1736F, 0.6992F, 0.404F, 0.0F, mode);
      return stops;
   }

   public PortraitLayoutB() {
      super(17023, 2500, 2500, new IntRange(0, 6), new IntRange(7, 8), CollectionsKt.arrayListOf(stops()), 17023);
   }

   @Override
   public int getImageCount() {
      return 9;
   }
}
