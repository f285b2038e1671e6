/*
 * Defines TV channels, each tying an anchor name to an owning company kind, a color int and a
 * color name. NEUTRAL has an empty anchor name, a null company and a null color name.
 */
package co.jalvitix.bigbosstv.model;

public enum TvChannel
{
    NEUTRAL("", null, -0x1, null),
    YELLOW_TV("Ryan", ShopKind.YELLOW_COMPANY, 0xffd9cf0e, "YELLOW"),
    BLUE_TV("John", ShopKind.BLUE_COMPANY, 0xff0a5dea, "BLUE"),
    RED_TV("Paul", ShopKind.RED_COMPANY, 0xfff3161f, "RED");

    public final String anchorName;
    public final ShopKind company;
    /**
     * The three colored channels all have top byte 0xff; NEUTRAL's -0x1 is the int with all 32
     * bits set.
     */
    public final int color;
    public final String colorName;

    TvChannel(
        final String anchorName,
        final ShopKind company,
        final int color,
        final String colorName
    )
    {
        this.anchorName = anchorName;
        this.company = company;
        this.color = color;
        this.colorName = colorName;
    }
}
