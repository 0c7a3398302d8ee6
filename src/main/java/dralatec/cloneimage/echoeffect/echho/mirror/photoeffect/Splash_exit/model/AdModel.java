/*
 * Holds three ad unit id strings, set once in the constructor and read through getters;
 * SplashActivity fills it from string resources.
 */
package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect.Splash_exit.model;

/**
 * The ad unit ids the screens request their ads with.
 */
public class AdModel {
    private final String adMobBanner;
    private final String adMobInter;
    private final String fbInter;

    /**
     * Arguments are stored as given, with no check for null or empty values.
     */
    public AdModel(String adMobBanner, String adMobInter, String fbInter) {
        this.adMobBanner = adMobBanner;
        this.adMobInter = adMobInter;
        this.fbInter = fbInter;
    }

    public String getAdMobBanner() {
        return adMobBanner;
    }

    public String getAdMobInter() {
        return adMobInter;
    }

    public String getFbInter() {
        return fbInter;
    }
}
