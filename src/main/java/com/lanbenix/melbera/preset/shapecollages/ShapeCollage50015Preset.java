package com.lanbenix.melbera.preset.shapecollages;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(
        d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0002\u0010\u0003¨\u0006\u0004"},
        d2 = {"Lcom/lanbenix/melbera/preset/shapecollages/k;", "Lcom/lanbenix/melbera/preset/shapecollages/ShapeCollageCommonPreset;", "<init>", "()V", "photo-lab-editor-v3.0.0_release"},
        k = 1,
        mv = {1, 9, 0}
)
public final class ShapeCollage50015Preset extends ShapeCollageCommonPreset {
    public ShapeCollage50015Preset() {
        super(50015, 0.0625F, 1000, 1000, CollectionsKt.arrayListOf(new ShapeCollageSlot[]{new ShapeCollageSlot(0.453F, 0.644F, 171.58F), new ShapeCollageSlot(0.456F, 0.4F, 175.96F), new ShapeCollageSlot(0.458F, 0.467F, 0.9F), new ShapeCollageSlot(0.456F, 0.531F, -6.2F), new ShapeCollageSlot(0.44681F, 0.58181F, -25.19F), new ShapeCollageSlot(0.446F, 0.706F, 78.95F), new ShapeCollageSlot(0.32301F, 0.64901F, -38.04F), new ShapeCollageSlot(0.273F, 0.662F, 99.86F), new ShapeCollageSlot(0.21401F, 0.67101F, -93.95F), new ShapeCollageSlot(0.13F, 0.729F, -115.51F), new ShapeCollageSlot(0.16071F, 0.68871003F, -118.48F), new ShapeCollageSlot(0.139F, 0.782F, 6.89F), new ShapeCollageSlot(0.257F, 0.714F, 27.85F), new ShapeCollageSlot(0.2F, 0.745F, -50.6F), new ShapeCollageSlot(0.259F, 0.798F, 0.0F), new ShapeCollageSlot(0.374F, 0.838F, 0.0F), new ShapeCollageSlot(0.294F, 0.847F, 20.14F), new ShapeCollageSlot(0.41866F, 0.80065995F, -66.98F), new ShapeCollageSlot(0.453F, 0.102F, 0.0F), new ShapeCollageSlot(0.43879998F, 0.7538F, 74.54F), new ShapeCollageSlot(0.386F, 0.663F, 44.08F), new ShapeCollageSlot(0.745F, 0.401F, -34.89F), new ShapeCollageSlot(0.456F, 0.336F, 2.08F), new ShapeCollageSlot(0.55563F, 0.2335F, -81.9F), new ShapeCollageSlot(0.734F, 0.357F, 107.33F), new ShapeCollageSlot(0.60162F, 0.14561999F, -32.01F), new ShapeCollageSlot(0.54699F, 0.110989995F, -29.97F), new ShapeCollageSlot(0.49189F, 0.09089F, 160.52F), new ShapeCollageSlot(0.715F, 0.293F, -48.18F), new ShapeCollageSlot(0.777F, 0.453F, -41.12F), new ShapeCollageSlot(0.69F, 0.321F, 48.62F), new ShapeCollageSlot(0.602F, 0.235F, 48.8F), new ShapeCollageSlot(0.56F, 0.192F, -31.24F), new ShapeCollageSlot(0.64855F, 0.27754998F, 46.81F), new ShapeCollageSlot(0.498F, 0.209F, -53.4F), new ShapeCollageSlot(0.452F, 0.278F, -89.84F), new ShapeCollageSlot(0.503F, 0.158F, -48.66F), new ShapeCollageSlot(0.453F, 0.223F, 0.0F), new ShapeCollageSlot(0.695F, 0.229F, -31.13F), new ShapeCollageSlot(0.651F, 0.184F, -37.7F), new ShapeCollageSlot(0.453F, 0.16F, -90.05F), new ShapeCollageSlot(0.17F, 0.809F, -33.24F), new ShapeCollageSlot(0.231F, 0.838F, 61.78F), new ShapeCollageSlot(0.368F, 0.74F, 43.08F), new ShapeCollageSlot(0.314F, 0.784F, 0.0F), new ShapeCollageSlot(0.316F, 0.71F, -49.55F), new ShapeCollageSlot(0.349F, 0.802F, 0.0F)}), 0);
    }
}
