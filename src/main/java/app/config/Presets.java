/*
 * Holds a fixed default Preset and a mutable, initially null active preset.
 */
package app.config;

import app.analytics.Preset;

public abstract class Presets {
    public static final Preset defaults = new Preset(null, null, null, 18);
    public static Preset active = null;
}
