/*
 * First-in, first-out queue of ChannelEntry items, all guarded by the list's own monitor. add
 * appends unless the same Employee is already queued, peek reads the head and poll drops it.
 * fromDto rebuilds the queue from a RoomList through Connection.resolve against a station, and
 * toDto flattens it back.
 */
package co.jalvitix.bigbosstv.data.model;

import co.jalvitix.bigbosstv.buildingdata.Connection;
import co.jalvitix.bigbosstv.buildingdata.RoomList;

import java.util.ArrayList;
import java.util.List;

public class EntryQueue {
    public final List entries;

    public EntryQueue() {
        this.entries = new ArrayList();
    }

    private EntryQueue(final List entries) {
        this.entries = entries;
    }

    /**
     * A null dto gives a null queue, not an empty one.
     */
    public static EntryQueue fromDto(final RoomList dto, final TvStation station) {
        EntryQueue result = null;
        if (dto != null) {
            final List entries = new ArrayList();
            for (final Connection ce : (List<Connection>) dto.items) {
                entries.add(Connection.resolve(ce, station));
            }
            result = new EntryQueue(entries);
        }
        return result;
    }

    public RoomList toDto() {
        final List items = new ArrayList();
        synchronized (this.entries) {
            for (final ChannelEntry ce : (List<ChannelEntry>) this.entries) {
                items.add(ce.toDto());
            }
        }
        return new RoomList(items);
    }

    /**
     * Duplicates are found by reference on the Employee, so a second add for the same object is
     * ignored and the first count and time stay.
     */
    public void add(final Employee channel, final int count, final SlotTime time) {
        synchronized (this.entries) {
            // Check for duplicated entries
            for (final Object sso : this.entries) {
                final ChannelEntry ce = (ChannelEntry)sso;
                if (ce.channel == channel) {
                    return;
                }
            }

            this.entries.add(new ChannelEntry(channel, count, time));
        }
    }

    public ChannelEntry peek() {
        synchronized (this.entries) {
            if (this.entries.size() == 0) {
                return null;
            }
            return (ChannelEntry) this.entries.get(0);
        }
    }

    /**
     * ArrayList.remove(0) throws on an empty list, so call this only after peek has returned an
     * entry.
     */
    public void poll() {
        synchronized (this.entries) {
            this.entries.remove(0);
        }
    }
}
