#version 330 core

uniform vec4 ColorMod;

out vec4 FragColor;

void main()
{
	FragColor = ColorMod;
}
