/*
 * Renders a grayscale hatching in which six rotated, wavy families of lines are laid over the
 * image, and darker pixels receive more of them.
 */
package app.shader

class MoireFilter : BaseGlFilter(MOIRE_FRAGMENT_SHADER) {
    companion object {
        /**
         * Lines repeat every divisor = 0.0075 in texture units. Family i is grosor = 0.0015 × (i +
         * 1) thick and is drawn only where luminance brillo is below 0.75 − 0.12 × i, so family 5
         * needs brillo under 0.15. Inside a line, x runs from 0 to 1 across it and fx is 1 at the
         * line's edges. With k = 3.0, fx dips only to 0.83 at the centre, while k = 0.2 drives it
         * negative. gris keeps the minimum over all families.
         */
        const val MOIRE_FRAGMENT_SHADER = """precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
      vec2 xy = textureCoordinate;
      float amplitud = 0.03;
      float frecuencia = 10.0;
      float gris = 1.0;
      float divisor = 4.8 / 640.0;
      float grosorInicial = divisor * 0.2;
      const int kNumPatrones = 6;
      // x: seno del angulo, y: coseno del angulo, z: factor de suavizado
      highp vec3 datosPatron[kNumPatrones];
      datosPatron[0] = vec3(-0.7071, 0.7071, 3.0); // -45
      datosPatron[1] = vec3(0.0, 1.0, 0.6); // 0
      datosPatron[2] = vec3(0.0, 1.0, 0.5); // 0
      datosPatron[3] = vec3(1.0, 0.0, 0.4); // 90
      datosPatron[4] = vec3(1.0, 0.0, 0.3); // 90
      datosPatron[5] = vec3(0.0, 1.0, 0.2); // 0
      highp vec4 color = texture2D(inputImageTexture, vec2(textureCoordinate.x, xy.y));
      gl_FragColor = color;
      for(int i = 0; i < kNumPatrones; i++) {
             float coseno = datosPatron[i].x;
             float seno = datosPatron[i].y;
             highp vec2 punto = vec2(xy.x * coseno - xy.y * seno, xy.x * seno + xy.y * coseno);
             float grosor = grosorInicial * float(i + 1);
             float dist = mod(punto.y + grosor * 0.5 - sin(punto.x * frecuencia) * amplitud, divisor);
             float brillo = 0.3 * color.r + 0.4 * color.g + 0.3 * color.b;
             if(dist < grosor && brillo < 0.75 - 0.12 * float(i)) {
                   // Suavizado
                   float k = datosPatron[i].z;
                   float x = (grosor - dist) / grosor;
                   float fx = abs((x - 0.5) / k) - (0.5 - k) / k;
                   gris = min(fx, gris);
             }
      }
      gl_FragColor = vec4(gris, gris, gris, 1.0);
}"""
    }
}
