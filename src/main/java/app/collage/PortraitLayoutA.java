package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(
   d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u000b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0006\u0010\u0007J\b\u0010\u0003\u001a\u00020\u0002H\u0016J\b\u0010\u0005\u001a\u00020\u0004H\u0016¨\u0006\b"},
   d2 = {"Lg6/j;", "Lg6/x;", "", "j", "", "s", "<init>", "()V", "photo-lab-editor-v3.0.0_release"},
   k = 1,
   mv = {1, 9, 0}
)
public final class PortraitLayoutA extends FilterPreset {
   public PortraitLayoutA() {
      super(17030, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.0616F, 0.06F, 0.0408F, 0.6836F, 0.0F), new ColorStop(0.0764F, 0.0744F, 0.0336F, 0.5992F, 0.0F), new ColorStop(0.0964F, 0.0944F, 0.0236F, 0.498F, 0.0F), new ColorStop(0.142F, 0.1316F, 0.0548F, 0.3524F, 0.0F), new ColorStop(0.0944F, 0.0928F, 0.0936F, 0.2536F, 0.0F), new ColorStop(0.0764F, 0.0748F, 0.2528F, 0.074F, 0.0F), new ColorStop(0.1384F, 0.134F, 0.1956F, 0.156F, 0.0F), new ColorStop(0.1384F, 0.134F, 0.1956F, 0.2992F, 0.0F), new ColorStop(0.0692F, 0.0628F, 0.3348F, 0.0476F, 0.0F), new ColorStop(0.0692F, 0.0672F, 0.4004F, 0.0476F, 0.0F), new ColorStop(0.1384F, 0.134F, 0.3336F, 0.1196F, 0.0F), new ColorStop(0.1384F, 0.134F, 0.3336F, 0.2628F, 0.0F), new ColorStop(0.1384F, 0.134F, 0.4728F, 0.0464F, 0.0F), new ColorStop(0.1384F, 0.134F, 0.4728F, 0.1872F, 0.0F), new ColorStop(0.0956F, 0.1192F, 0.48F, 0.3312F, 0.0F), new ColorStop(0.17F, 0.134F, 0.6108F, 0.0968F, 0.0F), new ColorStop(0.13F, 0.1728F, 0.6108F, 0.2732F, 0.0F), new ColorStop(0.13F, 0.0976F, 0.75F, 0.1368F, 0.0F), new ColorStop(0.0612F, 0.06F, 0.6124F, 0.4132F, 0.0F), new ColorStop(0.1324F, 0.1296F, 0.788F, 0.2732F, 0.0F), new ColorStop(0.1376F, 0.1336F, 0.6768F, 0.4128F, 0.0F), new ColorStop(0.1376F, 0.1336F, 0.8152F, 0.4128F, 0.0F), new ColorStop(0.1376F, 0.112F, 0.7648F, 0.5596F, 0.0F), new ColorStop(0.1376F, 0.094F, 0.882F, 0.5596F, 0.0F), new ColorStop(0.138F, 0.1336F, 0.7868F, 0.7008F, 0.0F), new ColorStop(0.0964F, 0.0936F, 0.7692F, 0.8468F, 0.0F)}), 17030);
   }

   @Override
   public boolean isPremium() {
      return false;
   }

   @Override
   public int getImageCount() {
      return 26;
   }
}
