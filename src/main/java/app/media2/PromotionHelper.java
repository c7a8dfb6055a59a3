package app.media2;

import java.util.Locale;

/**
 * The help and feedback pages are offered to Chinese-speaking users.
 */
public final class PromotionHelper {

    public static boolean isPromotionEnabled() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }
}
