/*
 * Ties each building tile kind to an ImageAsset and offers two lookups. fromName finds a tile by
 * its exact constant name, and randomOverlay draws one overlay tile using a Random the caller
 * supplies.
 */
package co.jalvitix.bigbosstv.model;

import co.jalvitix.bigbosstv.util.TaggedException;
import java.util.Random;

/**
 * Tiles that building floors are built from, each mapped to its image.
 * Tiles can be looked up by their name.
 */
public enum WallTile
{
    WALL_CENTER(ImageAsset.TILE_64_WALL_CENTER),
    WALL_LEFT(ImageAsset.TILE_64_WALL_LEFT),
    WALL_LEFT_ENTRANCE_BACK(ImageAsset.TILE_64_WALL_LEFT_ENTRANCE_BACK),
    WALL_LEFT_ENTRANCE_FRONT(ImageAsset.TILE_64_WALL_LEFT_ENTRANCE_FRONT),
    WALL_RIGHT_BACK(ImageAsset.T_OVERLAY_NONE),
    WALL_RIGHT_FRONT(ImageAsset.TILE_64_WALL_RIGHT_FRONT),
    WALL_DOOR(ImageAsset.TILE_64_WALL_CENTER_WITH_DOOR),
    WALL_ROOF_LEFT(ImageAsset.TILE_64_ROOF_LEFT),
    WALL_ROOF_BKG_EMPTY(ImageAsset.T_OVERLAY_NONE),
    WALL_ROOF_MIDDLE_CLEAR(ImageAsset.TILE_64_ROOF_CENTER_NO_PLANT),
    WALL_ROOF_MIDDLE_PLANT(ImageAsset.TILE_64_ROOF_CENTER_PLANT),
    WALL_ROOF_RIGHT_BACK(ImageAsset.T_OVERLAY_NONE),
    WALL_ROOF_RIGHT_FRONT(ImageAsset.TILE_64_ROOF_RIGHT_FRONT),
    WALL_WITH_PORTER_GIRL(ImageAsset.TILE_64_BUILDING_PORTER_GIRL),
    WALL_WITH_PORTER_EMPTY(ImageAsset.TILE_64_BUILDING_PORTER_EMPTY),
    OVERLAY_VASE_1(ImageAsset.T_OVERLAY_VASE_1),
    OVERLAY_VASE_2(ImageAsset.T_OVERLAY_VASE_2),
    OVERLAY_FLOOR_DIRTY_1(ImageAsset.T_OVERLAY_FLOOR_DIRTY_1),
    OVERLAY_PAINTING_1(ImageAsset.T_OVERLAY_PAINTING_1),
    OVERLAY_PAINTING_2(ImageAsset.T_OVERLAY_PAINTING_2),
    OVERLAY_WALL_DIRTY_1(ImageAsset.T_OVERLAY_WALL_DIRTY_1),
    OVERLAY_WALL_LIGHT_SPOT(ImageAsset.TILE_64_WALL_LIGHT_SPOT)
    ;

    WallTile( ImageAsset image )
    {
        this.tile = image;
    }

    public final ImageAsset tile;

    /**
     * Scans values() in order with case-sensitive equals, so a null name matches nothing. On a
     * miss it throws TaggedException, tagged with this class name and carrying the missing name,
     * when required is true; otherwise it returns null.
     */
    public static WallTile fromName( String name, boolean required )
    {
        for( WallTile tile : WallTile.values() )
        {
            if( tile.name().equals( name ) )
                return tile;
        }

        if( required )
            throw new TaggedException( WallTile.class.getName(), "fromName - Tile not found! " + name );

        return null;
    }

    // Picks any of the overlay tiles, OVERLAY_VASE_1 up to and including OVERLAY_WALL_LIGHT_SPOT
    public static WallTile randomOverlay( Random r )
    {
        // The range depends on declaration order. OVERLAY_VASE_1 has ordinal 15 and
        // OVERLAY_WALL_LIGHT_SPOT has ordinal 21, so nextInt(7) yields 0 to 6 and picks tiles[15]
        // to tiles[21] with equal chance. A non-overlay constant inserted inside this range would
        // also become pickable.
        WallTile[] tiles = WallTile.values();
        int overlayIdxMin = WallTile.OVERLAY_VASE_1.ordinal();
        int overlayIdxMax = WallTile.OVERLAY_WALL_LIGHT_SPOT.ordinal();

        int rndIdx = r.nextInt( overlayIdxMax - overlayIdxMin + 1 );
        return tiles[overlayIdxMin + rndIdx];
    }
}
