/*
 * Holds one news template as a plain mutable record: its id, its type ordinal and its text.
 */
package co.jalvitix.bigbosstv.buildingdata;

/**
 * Raw news template: the news type is kept as its NewsType ordinal.
 */
public class NewsTemplate {
    public int templateId;
    public int newsTypeOrdinal;
    public String newsText;

    public NewsTemplate(int templateId, int newsTypeOrdinal, String newsText) {
        this.templateId = templateId;
        this.newsTypeOrdinal = newsTypeOrdinal;
        this.newsText = newsText;
    }
}
