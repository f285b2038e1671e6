/*
 * Holds one news anchor row as a plain mutable record, filled by its constructor and read or
 * changed through public fields.
 */
package co.jalvitix.bigbosstv.buildingdata;

/**
 * Raw news anchor record, one row of the anchor template and saved anchor tables. An owner id of
 * 0 means no company has hired the anchor.
 */
public class AnchorInfo {
    public int anchorId;
    public int ownerCompanyId;
    /**
     * A NewsType ordinal, so reordering that enum changes which type saved rows map to.
     */
    public int newsTypeOrdinal;
    public int salaryKs;
    public int charisma;
    public String name;

    public AnchorInfo(int anchorId, int ownerCompanyId, int newsTypeOrdinal, int salaryKs, int charisma, String name) {
        this.anchorId = anchorId;
        this.ownerCompanyId = ownerCompanyId;
        this.newsTypeOrdinal = newsTypeOrdinal;
        this.salaryKs = salaryKs;
        this.charisma = charisma;
        this.name = name;
    }
}
