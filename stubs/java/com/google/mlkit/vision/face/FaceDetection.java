// Stand-in for ML Kit's FaceDetection entry point (ML Kit is not served by Maven Central).
package com.google.mlkit.vision.face;

public class FaceDetection {

    public static FaceDetector getClient() {
        return new FaceDetector();
    }
}
