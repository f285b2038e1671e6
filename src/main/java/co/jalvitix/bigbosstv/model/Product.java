/*
 * Defines purchasable products, each holding a numeric id and the entitlements it grants. fromName
 * finds a product by its lower-case constant name, and grants checks whether that product's perk
 * list contains a given entitlement.
 */
package co.jalvitix.bigbosstv.model;

public enum Product
{
    boss_remove_ads_v1(
        24122,
        new Entitlement[] {
            Entitlement.REMOVE_ADS
        }
    ),
    boss_job_manager_v1(
        25553,
        new Entitlement[] {
            Entitlement.MANAGER
        }
    ),
    boss_job_director_v1(
        26442,
        new Entitlement[] {
            Entitlement.DIRECTOR
        }
    );

    public final int id;
    public final Entitlement[] perks;

    private Product(final int id, final Entitlement[] perks)
    {
        this.id = id;
        this.perks = perks;
    }

    /**
     * The match is exact and case-sensitive, e.g. "boss_remove_ads_v1" succeeds and
     * "BOSS_REMOVE_ADS_V1" returns null.
     */
    public static Product fromName(final String name)
    {
        for (Product entry : Product.values()) {
            if (entry.name().equals(name)) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Scans perks by identity; each product here lists one perk, so
     * boss_job_manager_v1.grants(MANAGER) is true and grants(DIRECTOR) is false.
     */
    public boolean grants(final Entitlement entitlement)
    {
        for (Entitlement perk : this.perks) {
            if (perk == entitlement) {
                return true;
            }
        }

        return false;
    }
}
