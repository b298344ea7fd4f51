precision mediump float;
uniform sampler2D u_Texture0;
varying vec2 v_TexCoord;
const vec3 W = vec3(0.2125, 0.7154, 0.0721);
void main(){
   vec3 color = texture2D(u_Texture0, v_TexCoord).rgb;
   float gray = dot(color, W);
   vec3 poster = floor(color * 4.0 + 0.5) / 4.0;
   gl_FragColor = vec4(gray < 0.15 ? vec3(0.0) : poster, 1.0);
}
