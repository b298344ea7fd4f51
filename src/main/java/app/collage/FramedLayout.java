package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(
   d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0004\u0010\u0005J\b\u0010\u0003\u001a\u00020\u0002H\u0016¨\u0006\u0006"},
   d2 = {"Lg6/p;", "Lg6/x;", "", "j", "<init>", "()V", "photo-lab-editor-v3.0.0_release"},
   k = 1,
   mv = {1, 9, 0}
)
public final class FramedLayout extends FilterPreset {
   public FramedLayout() {
      super(17002, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.1604F, 0.2288F, 0.054F, 0.3936F, 0.0F), new ColorStop(0.2288F, 0.1604F, 0.1236F, 0.5652F, 0.0F), new ColorStop(0.1604F, 0.2288F, 0.2528F, 0.128F, 0.0F), new ColorStop(0.1604F, 0.2288F, 0.2972F, 0.542F, 0.0F), new ColorStop(0.2288F, 0.1604F, 0.2924F, 0.3F, 0.0F), new ColorStop(0.2288F, 0.1604F, 0.3436F, 0.7164F, 0.0F), new ColorStop(0.1604F, 0.2288F, 0.4688F, 0.2996F, 0.0F), new ColorStop(0.1604F, 0.2288F, 0.5164F, 0.7152F, 0.0F), new ColorStop(0.2288F, 0.1604F, 0.5352F, 0.4772F, 0.0F), new ColorStop(0.2288F, 0.1604F, 0.492F, 0.058F, 0.0F), new ColorStop(0.2288F, 0.1604F, 0.7088F, 0.2024F, 0.0F), new ColorStop(0.1604F, 0.2288F, 0.708F, 0.4424F, 0.0F)}), 17002);
   }

   @Override
   public int getImageCount() {
      return 12;
   }
}
