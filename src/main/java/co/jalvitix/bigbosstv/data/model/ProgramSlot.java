/*
 * Immutable record that ties an Objective to a slot number and a count.
 */
package co.jalvitix.bigbosstv.data.model;

import co.jalvitix.bigbosstv.model.Objective;

public class ProgramSlot {
    public final Objective program;
    public final int slot;
    public final int count;

    public ProgramSlot(final Objective program, final int slot, final int count) {
        this.program = program;
        this.slot = slot;
        this.count = count;
    }
}
