/*
 * Game time as a day plus a scaled minute counter. Most conversions go through slotIndex, which
 * divides the counter by slotsPerDay, and ofSlot, which multiplies it back. The hour indexes
 * DaySchedule uses are clock hours minus 18, while at and hour convert between clock time and slot
 * index with a 17-hour offset, so slot index 150 reads as 19:30.
 */
package co.jalvitix.bigbosstv.data.model;

import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.data.AppConfig;
import co.jalvitix.bigbosstv.util.TaggedException;

public class SlotTime {
    public final int day;
    public final int minute;

    private SlotTime(final int day, final int minute) {
        this.day = day;
        this.minute = minute;
    }

    public static SlotTime of(final int day, final int minute) {
        return new SlotTime(day, minute);
    }

    public SlotTime copy() {
        return new SlotTime(this.day, this.minute);

    }

    /**
     * Integer division of 18 by the configured slot length, used as the scale between minute and
     * slot index.
     */
    public static int slotsPerDay() {
        return 18 / AppConfig.slotLength();
    }

    public static SlotTime ofSlot(final int gameDay, final int slot) {
        return of(gameDay, slot * SlotTime.slotsPerDay());
    }

    public static int toHour(final int time) {
        return time + 18;
    }

    public static SlotTime at(final int day, final int hour, final int minute) {
        final int time = hour - 17;
        return ofSlot(day, time * 60 + minute);
    }

    public static SlotTime atDay(final int gameDay, final int time) {
        final int hour = SlotTime.toHour(time);
        return at(gameDay, hour, 0);
    }

    public static int fromHourIndex(final int hour) {
        return hour - 18;
    }

    public static boolean isValidDay(final int d) {
        return d >= 0 && d < GameConstants.SLOT_LIMIT;
    }

    /**
     * Index 480 reads as hour 25, which formatTime shows as 01:00.
     */
    public static SlotTime startOfDay(final int dayNum) {
        if (dayNum < 0) {
            throw new TaggedException(SlotTime.class.getName(), "DayNum negative: " + dayNum);
        }
        return ofSlot(dayNum, 2 * 240);
    }

    public static SlotTime plusSlot(final SlotTime st) {
        return new SlotTime(st.day, st.minute + 1);
    }

    public int slotIndex() {
        return this.minute / SlotTime.slotsPerDay();
    }

    /**
     * Inclusive: equal times count as before, so isAfter is true only when this time is strictly
     * later.
     */
    public boolean isBefore(final SlotTime s) {
        return this.day <= s.day && (this.day != s.day || this.minute <= s.minute);
    }

    public boolean isAfter(final SlotTime s) {
        return !this.isBefore(s);
    }

    public int hour() {
        return this.slotIndex() / 60 + 17;
    }

    public int toHourIndex() {
        return SlotTime.fromHourIndex(this.hour());
    }

    /**
     * Adds 8*60 = 480 once when this day is greater, however many days apart the two times are.
     */
    public int minutesUntil(final SlotTime s) {
        int sum = this.slotIndex() - s.slotIndex();
        if (this.day > s.day) {
            sum += 8 * 60;
        }
        return sum;
    }

    public boolean isInWindow() {
        return SlotTime.isValidDay(this.toHourIndex());
    }

    /**
     * Works on the unscaled index, so the day never advances; plusSlot instead adds one to the raw
     * counter.
     */
    public SlotTime plusMinutes(final int minutes) {
        return ofSlot(this.day, this.slotIndex() + minutes);
    }

    public boolean sameAs(final SlotTime st) {
        return this.day == st.day && this.minute == st.minute;
    }

    /**
     * The hour is taken modulo 24 and both parts are padded to two digits; for example, slot index
     * 150 gives 19:30.
     */
    public String formatTime() {
        final int minutes = this.slotIndex() % 60;
        String hs = "" + this.hour() % 24;
        if (hs.length() == 1) {
            hs = "0" + hs;
        }
        String ms = "" + minutes;
        if (ms.length() == 1) {
            ms = "0" + ms;
        }
        return hs + ":" + ms;
    }
}
