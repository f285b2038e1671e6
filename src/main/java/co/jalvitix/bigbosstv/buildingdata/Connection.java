/*
 * Links a room id to an exit slot on a floor. resolve scans the station's channels for a company
 * whose boss id equals roomId, keeping the last match. It then wraps that boss with the exit slot
 * and floor in a ChannelEntry, and with no match the boss is null.
 */
package co.jalvitix.bigbosstv.buildingdata;

import co.jalvitix.bigbosstv.data.model.ChannelEntry;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.TvStation;

public class Connection {
    public int exitSlot;
    public int roomId;
    public SlotTime floor;

    public Connection(int roomId, int exitSlot, SlotTime floor) {
        this.roomId = roomId;
        this.exitSlot = exitSlot;
        this.floor = floor;
    }

    public static ChannelEntry resolve(Connection connection, TvStation station) {
        Company[] channels = station.channels;
        Employee boss = null;

        for (Company company : channels) {
            if (company.boss.id == connection.roomId) {
                boss = company.boss;
            }
        }

        return new ChannelEntry(boss, connection.exitSlot, connection.floor);
    }
}
