package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(
   d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u000b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0006\u0010\u0007J\b\u0010\u0003\u001a\u00020\u0002H\u0016J\b\u0010\u0005\u001a\u00020\u0004H\u0016¨\u0006\b"},
   d2 = {"Lg6/l0;", "Lg6/x;", "", "j", "", "s", "<init>", "()V", "photo-lab-editor-v3.0.0_release"},
   k = 1,
   mv = {1, 9, 0}
)
public final class GridLayoutA extends FilterPreset {
   public GridLayoutA() {
      super(17008, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.1628F, 0.2F, 0.0836F, 0.0692F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.0836F, 0.2436F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.0836F, 0.418F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.0836F, 0.5924F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.0836F, 0.7668F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.2944F, 0.0692F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.2944F, 0.2436F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.2944F, 0.418F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.2944F, 0.5924F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.2944F, 0.7668F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.508F, 0.0696F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.508F, 0.244F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.508F, 0.4184F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.508F, 0.5928F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.508F, 0.7672F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.7188F, 0.0696F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.7188F, 0.244F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.7188F, 0.4184F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.7188F, 0.5928F, 0.0F), new ColorStop(0.1628F, 0.2F, 0.7188F, 0.7672F, 0.0F)}), 17008);
   }

   @Override
   public boolean isPremium() {
      return false;
   }

   @Override
   public int getImageCount() {
      return 20;
   }
}
