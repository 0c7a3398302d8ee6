/*
 * Holds one StickerView1 together with an int and two boolean flags, exposed through getters and
 * setters; the class only stores these values and applies no logic to them.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker;

public class StickerModel {

    private StickerView1 stickerView;
    private int i;
    private boolean b1;
    private boolean b;

    public StickerView1 getStickerView() {
        return stickerView;
    }

    public void setStickerView(StickerView1 stickerView) {
        this.stickerView = stickerView;
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public boolean isB1() {
        return b1;
    }

    public void setB1(boolean b1) {
        this.b1 = b1;
    }

    public boolean isB() {
        return b;
    }

    public void setB(boolean b) {
        this.b = b;
    }

    /**
     * The third argument sets b and the fourth sets b1, which is the reverse of the order the
     * fields are declared in.
     */
    public StickerModel(StickerView1 stickerView, int i, boolean b,
                        boolean b1) {
        this.stickerView = stickerView;
        this.i = i;
        this.b1 = b1;
        this.b = b;
    }

}
