package adaptive;

/**
 * Whether the SDK's screens adapt their density (AutoSizeConfig2).
 */
public class AdaptSwitch {
    /**
     * This is off by default, since a static boolean starts false.
     */
    public static boolean enabled;
}
