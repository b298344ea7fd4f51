package app.collage;

import android.graphics.PorterDuff;
import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import ranges.SlotRange;

@Metadata(
   d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0004\u0010\u0005J\b\u0010\u0003\u001a\u00020\u0002H\u0016¨\u0006\u0006"},
   d2 = {"Lg6/m;", "Lg6/z;", "", "j", "<init>", "()V", "photo-lab-editor-v3.0.0_release"},
   k = 1,
   mv = {1, 9, 0}
)
public final class IndexedLayoutA extends SlotLayout {
   private static ColorStop[] stops() {
      ColorStop[] stops = new ColorStop[7];
      stops[0] = new ColorStop(0.3108F, 0.2696F, 0.2264F, 0.1008F, 0.0F, null, 48, null);
      stops[1] = new ColorStop(0.3108F, 0.2696F, 0.2236F, 0.5924F, 0.0F, null, 48, null);
      stops[2] = new ColorStop(0.3108F, 0.2696F, 0.5076F, 0.1008F, 0.0F, null, 48, null);
      stops[3] = new ColorStop(0.3108F, 0.2696F, 0.5076F, 0.5924F, 0.0F, null, 48, null);
      // the last three regions are drawn with SRC_IN
      PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
      stops[4] = new ColorStop(0.3108F, 0.2696F, 0.0828F, 0.3464F, 0.0F, mode, 16, null);
      stops[5] = new ColorStop(0.3108F, 0.2696F, 0.3652F, 0.3444F, 0.0F, mode, 16, null);
      stops[6] = new ColorStop(0.3108F, 0.2696F, 0.6476F, 0.3444F, 0.0F, mode, 16, null);
      return stops;
   }

   public IndexedLayoutA() {
      super(17021, 2500, 2500, new SlotRange(0, 3), new SlotRange(4, 6), CollectionsKt.s(stops()), 17021);
   }

   @Override
   public int getRegionCount() {
      return 7;
   }
}
