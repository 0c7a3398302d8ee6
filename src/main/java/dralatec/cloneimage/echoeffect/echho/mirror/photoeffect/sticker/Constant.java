/*
 * Holds the built-in sticker category names; their order selects each tab's drawables.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.sticker;

public class Constant {
    public static String[] default_cat_name={
            "Mix","Funny","Emoji","Love","Text"
    };
}
