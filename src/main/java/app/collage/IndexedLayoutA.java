package app.collage;

import android.graphics.PorterDuff;
import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

@Metadata(
   d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0004\u0010\u0005J\b\u0010\u0003\u001a\u00020\u0002H\u0016¨\u0006\u0006"},
   d2 = {"Lg6/m;", "Lg6/z;", "", "j", "<init>", "()V", "photo-lab-editor-v3.0.0_release"},
   k = 1,
   mv = {1, 9, 0}
)
public final class IndexedLayoutA extends MultipleCollageOverlayCommonPreset {
   private static ColorStop[] stops() {
      ColorStop[] stops = new ColorStop[7];
      stops[0] = new ColorStop(0.3108F, 0.2696F, 0.2264F, 0.1008F, 0.0F);
      stops[1] = new ColorStop(0.3108F, 0.2696F, 0.2236F, 0.5924F, 0.0F);
      stops[2] = new ColorStop(0.3108F, 0.2696F, 0.5076F, 0.1008F, 0.0F);
      stops[3] = new ColorStop(0.3108F, 0.2696F, 0.5076F, 0.5924F, 0.0F);
      // the last three regions are drawn with SRC_IN
      PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
      stops[4] = new ColorStop(0.3108F, 0.2696F, 0.0828F, 0.3464F, 0.0F, mode);
      stops[5] = new ColorStop(0.3108F, 0.2696F, 0.3652F, 0.3444F, 0.0F, mode);
      stops[6] = new ColorStop(0.3108F, 0.2696F, 0.6476F, 0.3444F, 0.0F, mode);
      return stops;
   }

   public IndexedLayoutA() {
      super(17021, 2500, 2500, new IntRange(0, 3), new IntRange(4, 6), CollectionsKt.arrayListOf(stops()), 17021);
   }

   @Override
   public int getImageCount() {
      return 7;
   }
}
