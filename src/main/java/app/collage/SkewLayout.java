package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(
   d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u000b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0006\u0010\u0007J\b\u0010\u0003\u001a\u00020\u0002H\u0016J\b\u0010\u0005\u001a\u00020\u0004H\u0016¨\u0006\b"},
   d2 = {"Lg6/n;", "Lg6/x;", "", "j", "", "s", "<init>", "()V", "photo-lab-editor-v3.0.0_release"},
   k = 1,
   mv = {1, 9, 0}
)
public final class SkewLayout extends FilterPreset {
   public SkewLayout() {
      super(17007, 5000, 5000, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.138836F, 0.14817199F, -0.1141F, -0.1161F, -45.0F), new ColorStop(0.277064F, 0.2889F, 0.241568F, -0.259992F, -45.0F), new ColorStop(0.354056F, 0.354476F, -0.059492F, -0.108247995F, -45.0F), new ColorStop(0.3308F, 0.3315F, -0.2824F, 0.1636F, -45.0F), new ColorStop(0.214304F, 0.213728F, 0.6616F, -0.2208F, -45.0F), new ColorStop(0.214304F, 0.213728F, 0.5072F, -0.06562F, -45.0F), new ColorStop(0.43443197F, 0.435348F, 0.195188F, 0.0916F, -45.0F), new ColorStop(0.21467601F, 0.21532801F, 0.039012F, 0.400964F, -45.0F), new ColorStop(0.21467601F, 0.21532801F, -0.1164F, 0.5564F, -45.0F), new ColorStop(0.21467601F, 0.21532801F, -0.2724F, 0.712F, -45.0F), new ColorStop(0.215008F, 0.2244F, 0.866F, -0.11428001F, -45.0F), new ColorStop(0.285324F, 0.28492F, 0.6628F, 0.040579997F, -45.0F), new ColorStop(0.21467601F, 0.21532801F, 0.1936F, 0.5564F, -45.0F), new ColorStop(0.21467601F, 0.21532801F, 0.038188F, 0.711836F, -45.0F), new ColorStop(0.21467601F, 0.21532801F, -0.1176F, 0.87F, -45.0F), new ColorStop(0.285324F, 0.28492F, 0.8668F, 0.2468F, -45.0F), new ColorStop(0.21467601F, 0.21532801F, 0.6604F, 0.402F, -45.0F), new ColorStop(0.21467601F, 0.21532801F, 0.5048F, 0.5572F, -45.0F), new ColorStop(0.285324F, 0.28492F, 0.3012F, 0.7128F, -45.0F), new ColorStop(0.165696F, 0.15860401F, 0.1784F, 0.9176F, -45.0F), new ColorStop(0.21467601F, 0.21532801F, 0.8168F, 0.5576F, -45.0F), new ColorStop(0.21467601F, 0.21532801F, 0.6608F, 0.712F, -45.0F), new ColorStop(0.165696F, 0.15860401F, 0.590192F, 0.9172F, -45.0F), new ColorStop(0.19824399F, 0.15154F, 0.828416F, 0.8636F, -45.0F), new ColorStop(0.161444F, 0.16494F, 0.9728F, 0.74684F, -45.0F)}), 17007);
   }

   @Override
   public boolean isPremium() {
      return false;
   }

   @Override
   public int getImageCount() {
      return 25;
   }
}
