/*
 * Immutable sponsor record of price, name, category and id, plus a mutable read flag.
 */
package co.jalvitix.bigbosstv.data.model;

public class Sponsor {
    public final String category;
    public final int id;
    public final String name;
    /**
     * A note starts unread.
     */
    public boolean read = false;
    public final SlotTime price;

    public Sponsor(SlotTime price, String name, String category, int id) {
        this.price = price;
        this.name = name;
        this.category = category;
        this.id = id;
    }
}
