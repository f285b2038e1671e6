/*
 * Queue record that pairs an Employee with a count and a time; toDto keeps the Employee only by
 * its id, in a Connection.
 */
package co.jalvitix.bigbosstv.data.model;

import co.jalvitix.bigbosstv.buildingdata.Connection;

public class ChannelEntry {
    public Employee channel;
    public int count;
    public SlotTime time;

    public ChannelEntry(final Employee channel, final int count, final SlotTime time) {
        this.channel = channel;
        this.count = count;
        this.time = time;
    }

    public Connection toDto() {
        return new Connection(this.channel.id, this.count, this.time);
    }
}
