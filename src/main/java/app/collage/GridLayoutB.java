package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(
   d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0004\u0010\u0005J\b\u0010\u0003\u001a\u00020\u0002H\u0016¨\u0006\u0006"},
   d2 = {"Lg6/l;", "Lg6/x;", "", "j", "<init>", "()V", "photo-lab-editor-v3.0.0_release"},
   k = 1,
   mv = {1, 9, 0}
)
public final class GridLayoutB extends FilterPreset {
   public GridLayoutB() {
      super(17009, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.2976F, 0.2692F, 0.0996F, 0.0544F, 0.0F), new ColorStop(0.296F, 0.2688F, 0.0996F, 0.352F, 0.0F), new ColorStop(0.2992F, 0.2688F, 0.0996F, 0.648F, 0.0F), new ColorStop(0.2976F, 0.2668F, 0.3684F, 0.2024F, 0.0F), new ColorStop(0.2976F, 0.2668F, 0.3684F, 0.5F, 0.0F), new ColorStop(0.2976F, 0.2692F, 0.6356F, 0.0544F, 0.0F), new ColorStop(0.2976F, 0.2688F, 0.6356F, 0.352F, 0.0F), new ColorStop(0.2992F, 0.2688F, 0.6356F, 0.648F, 0.0F)}), 17009);
   }

   @Override
   public int getImageCount() {
      return 8;
   }
}
