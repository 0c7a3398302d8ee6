package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One tab of the sticker picker: a folder on external storage (file paths) or a built-in
 * category (tabpath "0", drawable ids).
 */
public class TabData implements Serializable {
    private String foldername;
    private String tabpath;
    private ArrayList<String> stickerpath;
    private ArrayList<Integer> spath;

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public void setTabpath(String tabpath) {
        this.tabpath = tabpath;
    }

    public void setStickerpath(ArrayList<String> stickerpath) {
        this.stickerpath = stickerpath;
    }

    public ArrayList<String> getStickerpath() {
        return stickerpath;
    }

    public void setSpath(ArrayList<Integer> spath) {
        this.spath = spath;
    }

    public ArrayList<Integer> getSpath() {
        return spath;
    }
}
