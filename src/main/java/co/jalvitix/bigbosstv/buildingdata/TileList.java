/*
 * Wraps a list of tiles in a single public field.
 */
package co.jalvitix.bigbosstv.buildingdata;

import java.util.List;

public class TileList {
    public List tiles;

    public TileList(List tiles) {
        this.tiles = tiles;
    }
}
