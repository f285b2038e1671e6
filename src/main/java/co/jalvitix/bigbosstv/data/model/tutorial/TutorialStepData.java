/*
 * Immutable definition of one tutorial step. The constructor resolves typeId into a City and the
 * action name into a PlayerAction. target is a room type that TutorialStepList rewrites for
 * ENTER_ROOM by replacing HUMAN with the channel's color name.
 */
package co.jalvitix.bigbosstv.data.model.tutorial;

import co.jalvitix.bigbosstv.model.PlayerAction;
import co.jalvitix.bigbosstv.action.location.City;

public class TutorialStepData {
	public final int id;
	public final City type;
	public final String text;
	public final String hint;
	public final PlayerAction action;
	public final int x;
	public final int y;
	public final String target;
	public final String targetName;
	public final int reward;

	public TutorialStepData(int id, int typeId, String text, String hint,
			String actionStr, int x, int y, String target, String targetName,
			int reward) {
		this.id = id;
		this.type = City.fromId(typeId);
		this.text = text;
		this.hint = hint;
		this.action = PlayerAction.fromName(actionStr);
		this.x = x;
		this.y = y;
		this.target = target;
		this.targetName = targetName;
		this.reward = reward;
	}
}
