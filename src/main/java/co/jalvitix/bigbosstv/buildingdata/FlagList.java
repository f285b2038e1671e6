/*
 * Pairs an enabled flag with a list of entries, both public and mutable.
 */
package co.jalvitix.bigbosstv.buildingdata;

import java.util.List;

public class FlagList {
    public boolean enabled;
    public List entries;

    public FlagList(boolean enabled, List entries) {
        this.enabled = enabled;
        this.entries = entries;
    }
}
