/*
 * Embosses the image through a 3x3 ConvolutionFilter whose weights are derived from one intensity.
 * The weights always sum to 1, so flat regions keep their colour at any intensity.
 */
package app.effects;

import kernel.ConvolutionFilter;

public class EmbossFilter extends ConvolutionFilter {

    public EmbossFilter(float intensity) {
        super(embossKernel(intensity), 3, 3);
    }

    // 3x3 emboss kernel scaled by intensity, centre weight fixed at 1
    private static float[] embossKernel(float intensity) {
        return new float[] {
                -2.0f * intensity, -intensity,        0.0f,
                -intensity,         1.0f,             intensity,
                0.0f,               intensity,        intensity * 2.0f
        };
    }

    public void setIntensity(float intensity) {
        super.setKernel(embossKernel(intensity));
    }
}
