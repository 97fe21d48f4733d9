package app.intro;

/**
 * A single-element array holding one resource id. The literal must match the app's packaged
 * resources.
 */
public abstract class ResourceIds {
    // Resource id array.
    public static final int[] ids = new int[]{2130903196};
}
