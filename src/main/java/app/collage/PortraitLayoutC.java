package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(
   d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0004\u0010\u0005J\b\u0010\u0003\u001a\u00020\u0002H\u0016¨\u0006\u0006"},
   d2 = {"Lg6/k;", "Lg6/x;", "", "j", "<init>", "()V", "photo-lab-editor-v3.0.0_release"},
   k = 1,
   mv = {1, 9, 0}
)
public final class PortraitLayoutC extends FilterPreset {
   public PortraitLayoutC() {
      super(17014, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.1692F, 0.1084F, 0.1876F, 0.1132F, 0.0F), new ColorStop(0.1944F, 0.132F, 0.3864F, 0.088F, 0.0F), new ColorStop(0.1656F, 0.1048F, 0.6096F, 0.1176F, 0.0F), new ColorStop(0.1936F, 0.1368F, 0.8024F, 0.0916F, 0.0F), new ColorStop(0.1956F, 0.1348F, 0.0696F, 0.3756F, 0.0F), new ColorStop(0.1384F, 0.0936F, 0.2944F, 0.3784F, 0.0F), new ColorStop(0.2256F, 0.2704F, 0.4768F, 0.3784F, 0.0F), new ColorStop(0.1656F, 0.1048F, 0.8284F, 0.434F, 0.0F), new ColorStop(0.1368F, 0.0904F, 0.1152F, 0.6912F, 0.0F), new ColorStop(0.224F, 0.27F, 0.296F, 0.6912F, 0.0F), new ColorStop(0.1372F, 0.0912F, 0.6492F, 0.6984F, 0.0F), new ColorStop(0.1668F, 0.1F, 0.8284F, 0.6996F, 0.0F)}), 17014);
   }

   @Override
   public int getImageCount() {
      return 12;
   }
}
