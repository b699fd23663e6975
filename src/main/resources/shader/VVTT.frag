#version 330 core

uniform sampler2D Texture;
uniform vec4 ColorMod;

in vec2 FragTexCoord;

out vec4 FragColor;

void main()
{
	FragColor = texture(Texture, FragTexCoord) * ColorMod;
}
