/*
 * Declares one callback, removeBorder, for implementers to clear a border.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker;

public interface OnTouch {
    void removeBorder();
}
