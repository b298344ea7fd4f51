package com.lanbenix.melbera.preset.shapecollages;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(
        d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0002\u0010\u0003¨\u0006\u0004"},
        d2 = {"Lcom/lanbenix/melbera/preset/shapecollages/i;", "Lcom/lanbenix/melbera/preset/shapecollages/ShapeCollageCommonPreset;", "<init>", "()V", "photo-lab-editor-v3.0.0_release"},
        k = 1,
        mv = {1, 9, 0}
)
public final class ShapeCollage50001Preset extends ShapeCollageCommonPreset {
    public ShapeCollage50001Preset() {
        super(50001, 0.0625F, 1000, 1000, CollectionsKt.arrayListOf(new ShapeCollageSlot[]{new ShapeCollageSlot(0.4685F, 0.176F, 0.0F), new ShapeCollageSlot(0.5F, 0.133F, 22.65F), new ShapeCollageSlot(0.538715F, 0.10188F, 37.22F), new ShapeCollageSlot(0.6125F, 0.095F, 0.0F), new ShapeCollageSlot(0.65545F, 0.1088F, -15.66F), new ShapeCollageSlot(0.6985F, 0.117F, -48.41F), new ShapeCollageSlot(0.7475F, 0.1655F, -25.6F), new ShapeCollageSlot(0.7685F, 0.239F, -1.38F), new ShapeCollageSlot(0.764F, 0.292F, 22.12F), new ShapeCollageSlot(0.76414F, 0.416F, 29.25F), new ShapeCollageSlot(0.72315997F, 0.4705F, 19.2F), new ShapeCollageSlot(0.66912F, 0.518945F, -0.73F), new ShapeCollageSlot(0.626735F, 0.55001F, 16.49F), new ShapeCollageSlot(0.6F, 0.59F, -0.35F), new ShapeCollageSlot(0.547F, 0.608F, 22.59F), new ShapeCollageSlot(0.5F, 0.6545F, 49.66F), new ShapeCollageSlot(0.475F, 0.6925F, 0.0F), new ShapeCollageSlot(0.785F, 0.36148F, 0.0F), new ShapeCollageSlot(0.413F, 0.6545F, -39.27F), new ShapeCollageSlot(0.379F, 0.6275F, -17.58F), new ShapeCollageSlot(0.345F, 0.6F, -3.74F), new ShapeCollageSlot(0.2905F, 0.549F, -46.88F), new ShapeCollageSlot(0.2755F, 0.513F, -5.45F), new ShapeCollageSlot(0.234F, 0.4655F, 21.29F), new ShapeCollageSlot(0.214F, 0.427F, -4.79F), new ShapeCollageSlot(0.1925F, 0.3615F, 4.58F), new ShapeCollageSlot(0.172F, 0.3085F, 19.46F), new ShapeCollageSlot(0.16569501F, 0.24952F, -2.35F), new ShapeCollageSlot(0.17852001F, 0.177955F, 38.16F), new ShapeCollageSlot(0.222F, 0.123F, 53.9F), new ShapeCollageSlot(0.290915F, 0.088845F, 20.25F), new ShapeCollageSlot(0.3475F, 0.1005F, 68.32F), new ShapeCollageSlot(0.405145F, 0.12204F, -32.89F)}), 0);
    }
}
