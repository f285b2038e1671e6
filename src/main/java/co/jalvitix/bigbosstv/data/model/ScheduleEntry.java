/*
 * Converts between saved AnchorInfo records and live schedule entries. fromRecord leaves the
 * channel unset, fromRecordFor resolves it by id among a station's channels, and toRecord writes
 * the channel back as its id. Record fields map unevenly: salaryKs becomes order and charisma
 * becomes duration, and toRecord reverses this.
 */
package co.jalvitix.bigbosstv.data.model;

import co.jalvitix.bigbosstv.model.NewsType;
import co.jalvitix.bigbosstv.buildingdata.AnchorInfo;

public class ScheduleEntry {

    public int duration;
    public Company channel;
    public int id;
    public NewsType kind;
    public int order;
    public String title;

    public ScheduleEntry(int id, Company channel, NewsType staticIntro, int order, int duration, String title) {
        this.id = id;
        this.channel = channel;
        this.kind = staticIntro;
        this.order = order;
        this.duration = duration;
        this.title = title;
    }

    public static ScheduleEntry fromRecord(AnchorInfo span) {
        // NewsType.values()[ordinal] throws ArrayIndexOutOfBoundsException when the stored ordinal
        // is outside the enum's range.
        return new ScheduleEntry(span.anchorId, null, NewsType.values()[span.newsTypeOrdinal], span.salaryKs, span.charisma, span.name);
    }

    public static ScheduleEntry fromRecordFor(AnchorInfo span, TvStation station) {
        Company owner = null;
        // The loop does not stop at a match, so with duplicate ids the last channel wins; with no
        // match the owner stays null.
        for (Company pool : station.channels) {
            if (pool.id == span.ownerCompanyId) {
                owner = pool;
            }
        }
        return new ScheduleEntry(span.anchorId, owner, NewsType.values()[span.newsTypeOrdinal], span.salaryKs, span.charisma, span.name);
    }

    public AnchorInfo toRecord() {
        // An entry with no channel is written with channel id 0.
        int channelId = 0;
        if (this.channel != null) {
            channelId = this.channel.id;
        }

        return new AnchorInfo(this.id, channelId, this.kind.ordinal(), this.order, this.duration, this.title);
    }
}
