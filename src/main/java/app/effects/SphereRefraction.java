/*
 * Draws a glass sphere. Inside u_Radius of u_Center, the fragment shader shows a refracted,
 * flipped view of the texture plus rim and specular lighting, and everything outside becomes
 * transparent black. Centre, radius, refractive index and aspect ratio are handed to SphereBase
 * unchanged.
 */
package app.effects;

import android.graphics.PointF;

public class SphereRefraction extends SphereBase {
    @Override
    public String getShaderSource() {
        // Depth comes from the sphere equation, so the normal is (0,0,1) at the centre. There the
        // ray (0,0,-1) refracts straight through, so the centre samples texture point (0.5,0.5).
        // The rim term 2.5*(1 - dot^0.25) is 0 where the normal faces the viewer and grows toward
        // the edge, and the pow 15 term adds a small highlight toward lightPosition. Multiplying
        // by the step mask zeroes all four channels outside the radius.
        return "precision highp float;\n"
                + "uniform sampler2D u_Texture0;\n"
                + "varying vec2 v_TexCoord;\n"
                + "uniform vec2 u_Center;\n"
                + "uniform float u_Radius;\n"
                + "uniform float u_DistortionAmount;\n"
                + "uniform float u_AspectRatio;\n"
                + "const highp vec3 lightPosition = vec3(-0.5, 0.5, 1.0);\n"
                + "const highp vec3 ambientLightPosition = vec3(0.0, 0.0, 1.0);\n"
                + "void main(){\n"
                + "\tvec2 textureCoordinateToUse = vec2(v_TexCoord.x, (v_TexCoord.y * u_AspectRatio + 0.5 - 0.5 * u_AspectRatio));\n"
                + "\tfloat distanceFromCenter = distance(u_Center, textureCoordinateToUse);\n"
                + " \tfloat checkForPresenceWithinSphere = step(distanceFromCenter, u_Radius);\n"
                + " \tdistanceFromCenter = distanceFromCenter / u_Radius;\n"
                + " \tfloat normalizedDepth = u_Radius * sqrt(1.0 - distanceFromCenter * distanceFromCenter);\n"
                + " \tvec3 sphereNormal = normalize(vec3(textureCoordinateToUse - u_Center, normalizedDepth));\n"
                + " \tvec3 refractedVector = 2.0 * refract(vec3(0.0, 0.0, -1.0), sphereNormal, u_DistortionAmount);\n"
                + "\trefractedVector.xy = -refractedVector.xy;\n"
                + " \tvec3 finalSphereColor = texture2D(u_Texture0, (refractedVector.xy + 1.0) * 0.5).rgb;\n"

                + "\tfloat lightingIntensity = 2.5 * (1.0 - pow(clamp(dot(ambientLightPosition, sphereNormal), 0.0, 1.0), 0.25));\n"
                + "\tfinalSphereColor += lightingIntensity;\n"

                + "\tlightingIntensity  = clamp(dot(normalize(lightPosition), sphereNormal), 0.0, 1.0);\n"
                + "\tlightingIntensity  = pow(lightingIntensity, 15.0);\n"
                + "\tfinalSphereColor += vec3(0.8, 0.8, 0.8) * lightingIntensity;\n"

                + "\tgl_FragColor = vec4(finalSphereColor, 1.0) * checkForPresenceWithinSphere;\n"
                + "}\n";
    }

    public SphereRefraction(PointF center, float radius, float refractiveIndex, float aspectRatio) {
        super(center, radius, refractiveIndex, aspectRatio); 
    }
}
