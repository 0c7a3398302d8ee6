/*
 * Defines the permission name C2D_MESSAGE, scoped to this package, as a constant in a nested class
 * named permission.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.permission.C2D_MESSAGE";
    }
}
