package com.lanbenix.melbera.preset.shapecollages;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(
        d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0002\u0010\u0003¨\u0006\u0004"},
        d2 = {"Lcom/lanbenix/melbera/preset/shapecollages/p;", "Lcom/lanbenix/melbera/preset/shapecollages/ShapeCollageCommonPreset;", "<init>", "()V", "photo-lab-editor-v3.0.0_release"},
        k = 1,
        mv = {1, 9, 0}
)
public final class ShapeCollage50003Preset extends ShapeCollageCommonPreset {
    public ShapeCollage50003Preset() {
        super(50003, 0.06F, 1000, 1000, CollectionsKt.arrayListOf(new ShapeCollageSlot[]{new ShapeCollageSlot(0.108F, 0.078F, 13.28F), new ShapeCollageSlot(0.171F, 0.091F, 0.82F), new ShapeCollageSlot(0.225F, 0.133F, 0.0F), new ShapeCollageSlot(0.125F, 0.17F, -1.41F), new ShapeCollageSlot(0.179F, 0.19F, 0.0F), new ShapeCollageSlot(0.21F, 0.223F, 0.0F), new ShapeCollageSlot(0.11551F, 0.24554F, -6.09F), new ShapeCollageSlot(0.183F, 0.281F, 1.36F), new ShapeCollageSlot(0.67696005F, 0.066F, 3.0F), new ShapeCollageSlot(0.737F, 0.123F, 5.6F), new ShapeCollageSlot(0.789F, 0.137F, 0.0F), new ShapeCollageSlot(0.66449F, 0.1593F, -1.41F), new ShapeCollageSlot(0.723F, 0.19F, -0.97F), new ShapeCollageSlot(0.66434F, 0.25494F, 1.62F), new ShapeCollageSlot(0.733F, 0.248F, 0.55F), new ShapeCollageSlot(0.795F, 0.245F, -1.28F), new ShapeCollageSlot(0.703F, 0.312F, 1.1F), new ShapeCollageSlot(0.752F, 0.33F, 1.1F), new ShapeCollageSlot(0.05F, 0.554F, -26.56F), new ShapeCollageSlot(0.123F, 0.589F, 1.1F), new ShapeCollageSlot(0.099F, 0.635F, -18.67F), new ShapeCollageSlot(0.182F, 0.615F, 1.1F), new ShapeCollageSlot(0.15743F, 0.67664003F, -16.25F), new ShapeCollageSlot(0.23F, 0.634F, 1.1F), new ShapeCollageSlot(0.21694F, 0.69847F, -11.63F), new ShapeCollageSlot(0.29F, 0.659F, 1.1F), new ShapeCollageSlot(0.276F, 0.721F, -11.63F), new ShapeCollageSlot(0.347F, 0.679F, 1.1F), new ShapeCollageSlot(0.347F, 0.753F, -6.11F), new ShapeCollageSlot(0.413F, 0.699F, 1.1F), new ShapeCollageSlot(0.401F, 0.761F, -6.11F), new ShapeCollageSlot(0.47F, 0.702F, 1.1F), new ShapeCollageSlot(0.46F, 0.761F, -6.11F), new ShapeCollageSlot(0.522F, 0.688F, 1.1F), new ShapeCollageSlot(0.524F, 0.761F, 0.53F), new ShapeCollageSlot(0.582F, 0.68F, 1.1F), new ShapeCollageSlot(0.581F, 0.742F, 4.74F), new ShapeCollageSlot(0.642F, 0.659F, 1.1F), new ShapeCollageSlot(0.714F, 0.655F, 1.1F), new ShapeCollageSlot(0.7F, 0.702F, 2.6F), new ShapeCollageSlot(0.751F, 0.624F, -4.8F), new ShapeCollageSlot(0.749F, 0.674F, 3.64F), new ShapeCollageSlot(0.794F, 0.601F, -11.23F), new ShapeCollageSlot(0.804F, 0.643F, 11.39F), new ShapeCollageSlot(0.832F, 0.571F, 33.15F), new ShapeCollageSlot(0.638F, 0.731F, 12.0F)}), 0);
    }
}
