package com.lanbenix.melbera.preset.shapecollages;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(
        d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0002\u0010\u0003¨\u0006\u0004"},
        d2 = {"Lcom/lanbenix/melbera/preset/shapecollages/j;", "Lcom/lanbenix/melbera/preset/shapecollages/ShapeCollageCommonPreset;", "<init>", "()V", "photo-lab-editor-v3.0.0_release"},
        k = 1,
        mv = {1, 9, 0}
)
public final class ShapeCollage50007Preset extends ShapeCollageCommonPreset {
    public ShapeCollage50007Preset() {
        super(50007, 0.06F, 1000, 1000, CollectionsKt.arrayListOf(new ShapeCollageSlot[]{new ShapeCollageSlot(0.259F, 0.451F, 0.0F), new ShapeCollageSlot(0.188F, 0.457F, -16.38F), new ShapeCollageSlot(0.148F, 0.476F, 3.89F), new ShapeCollageSlot(0.088F, 0.507F, 16.3F), new ShapeCollageSlot(0.07F, 0.586F, 0.0F), new ShapeCollageSlot(0.052F, 0.64F, 0.0F), new ShapeCollageSlot(0.065F, 0.715F, -10.83F), new ShapeCollageSlot(0.117F, 0.77F, 0.9F), new ShapeCollageSlot(0.178F, 0.804F, 0.9F), new ShapeCollageSlot(0.229F, 0.825F, 6.64F), new ShapeCollageSlot(0.304F, 0.457F, 11.45F), new ShapeCollageSlot(0.365F, 0.49F, -0.94F), new ShapeCollageSlot(0.412F, 0.547F, -9.82F), new ShapeCollageSlot(0.444F, 0.624F, -6.34F), new ShapeCollageSlot(0.427F, 0.703F, 11.85F), new ShapeCollageSlot(0.396F, 0.772F, -1.81F), new ShapeCollageSlot(0.336F, 0.807F, -11.0F), new ShapeCollageSlot(0.289F, 0.825F, -11.0F), new ShapeCollageSlot(0.414F, 0.432F, 5.24F), new ShapeCollageSlot(0.468F, 0.391F, -5.18F), new ShapeCollageSlot(0.507F, 0.353F, 8.85F), new ShapeCollageSlot(0.547F, 0.319F, 3.73F), new ShapeCollageSlot(0.601F, 0.272F, 3.73F), new ShapeCollageSlot(0.645F, 0.221F, 3.73F), new ShapeCollageSlot(0.682F, 0.196F, 36.77F), new ShapeCollageSlot(0.661F, 0.13147F, 3.73F), new ShapeCollageSlot(0.712F, 0.15747F, 3.73F), new ShapeCollageSlot(0.76136F, 0.17281F, 19.85F), new ShapeCollageSlot(0.76136F, 0.17281F, 19.85F), new ShapeCollageSlot(0.537F, 0.091F, 85.69F), new ShapeCollageSlot(0.614F, 0.085F, 1.34F), new ShapeCollageSlot(0.657F, 0.067F, 8.9F), new ShapeCollageSlot(0.712F, 0.06F, 6.96F), new ShapeCollageSlot(0.769F, 0.032F, 30.18F), new ShapeCollageSlot(0.796F, 0.09747F, -5.0F), new ShapeCollageSlot(0.814F, 0.158F, -6.51F), new ShapeCollageSlot(0.827F, 0.247F, -6.73F), new ShapeCollageSlot(0.733F, 0.11647F, 3.73F)}), 0);
    }
}
