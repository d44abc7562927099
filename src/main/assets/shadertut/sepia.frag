#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float greyScaleMix;

void main() {
	vec4 c = v_color * texture2D(u_texture, v_texCoords);
	float grey = dot(c.rgb, vec3(0.299, 0.587, 0.114));
	vec3 sepia = vec3(grey * 1.07, grey * 0.74, grey * 0.43);
	gl_FragColor = vec4(mix(c.rgb, sepia, greyScaleMix), c.a);
}
