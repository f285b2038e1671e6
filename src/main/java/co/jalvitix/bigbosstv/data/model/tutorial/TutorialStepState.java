/*
 * Mutable progress for one step: a completion flag and a start slot index that stays -1 until
 * startStep sets it.
 */
package co.jalvitix.bigbosstv.data.model.tutorial;

public class TutorialStepState {

	public final TutorialStepData data;
	public boolean completed = false;
	public int startedAt = -1;

	public TutorialStepState(TutorialStepData data) {
		this.data = data;
	}
}
