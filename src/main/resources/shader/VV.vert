#version 330 core

layout(location = 0) in vec2 Position;

uniform mat4 ProjectionMatrix;
uniform mat4 ModelViewMatrix;

void main()
{
	gl_Position = ProjectionMatrix * ModelViewMatrix * vec4(Position, 0.0, 1.0);
}
