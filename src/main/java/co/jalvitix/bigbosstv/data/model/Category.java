/*
 * Plain named category: an id, a name and an item list that starts empty and is filled by callers.
 */
package co.jalvitix.bigbosstv.data.model;

import java.util.ArrayList;
import java.util.List;

public class Category {
    public final int id;
    public final String name;
    public final List items;

    public Category(final int id, final String name) {
        this.items = new ArrayList();
        this.id = id;
        this.name = name;
    }
}
