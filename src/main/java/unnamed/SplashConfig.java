package unnamed;

/**
 * Seconds a splash ad stays before it dismisses itself.
 */
public class SplashConfig {
    public static final int COUNTDOWN_SECONDS = 5;
}
