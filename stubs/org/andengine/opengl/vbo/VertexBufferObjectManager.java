// Stand-in for AndEngine's VertexBufferObjectManager: opaque, nothing is rendered.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
