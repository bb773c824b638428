// Stand-in for LWJGL 2 (not the real library): GLU's projection set-up; a no-op here.
package org.lwjgl.util.glu;

public final class Project {

    private Project() {
    }

    public static void gluPerspective(float fovy, float aspect, float zNear, float zFar) {
    }
}
