package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(
   d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0004\u0010\u0005J\b\u0010\u0003\u001a\u00020\u0002H\u0016¨\u0006\u0006"},
   d2 = {"Lg6/o;", "Lg6/x;", "", "j", "<init>", "()V", "photo-lab-editor-v3.0.0_release"},
   k = 1,
   mv = {1, 9, 0}
)
public final class RotatedLayout extends FilterPreset {
   public RotatedLayout() {
      super(17022, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.155852F, 0.21192F, 0.1424F, 0.417952F, 1.2F), new ColorStop(0.155852F, 0.194608F, 0.48808798F, 0.549352F, 6.51F), new ColorStop(0.200496F, 0.15553199F, 0.5128F, 0.367548F, 1.17F), new ColorStop(0.153336F, 0.19198F, 0.4824F, 0.21971999F, -3.6F), new ColorStop(0.154776F, 0.20122801F, 0.3272F, 0.494F, -2.7F), new ColorStop(0.154776F, 0.20122801F, 0.319368F, 0.32852F, 5.98F), new ColorStop(0.191848F, 0.154264F, 0.6628F, 0.2701F, 6.51F), new ColorStop(0.177136F, 0.15374F, 0.66297597F, 0.1064F, -4.68F), new ColorStop(0.202948F, 0.16097601F, 0.653116F, 0.43352798F, -4.47F), new ColorStop(0.17849201F, 0.15395601F, 0.65342796F, 0.621092F, 9.37F)}), 17022);
   }

   @Override
   public int getImageCount() {
      return 10;
   }
}
