/*
 * Lists seven named button styles, with ordinals 0 through 6 in declaration order.
 */
package app.loader;

public enum ButtonStyle {

    Secondary,
    Buy,
    Sell,
    Primary,
    PrimaryActive,
    SecondaryLightBorder,
    BuyActive
}
