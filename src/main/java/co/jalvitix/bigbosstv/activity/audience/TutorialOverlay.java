/*
 * Shows one numbered tutorial step at a time: a header with the step's number and text, its hint
 * wrapped into a body box, an optional line naming the player's action, and a CONTINUE button.
 * showStep stores the index and calls refreshStep, which fetches the step from
 * context.gameState.menuRouter.getMatchEvent and resizes the nested boxes to fit the hint. Both
 * CONTINUE and back hide the overlay. For steps whose data.action is null, they also store the
 * index in menuRouter.lastShownIndex. The overlay is built hidden.
 */
package co.jalvitix.bigbosstv.activity.audience;

import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.scene.hud.HudOverlay;
import co.jalvitix.bigbosstv.data.model.tutorial.TutorialStepState;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.util.TextUtil;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.TextButton;
import co.jalvitix.bigbosstv.widget.Widget;

import org.andengine.c.b.a_2;
import org.andengine.c.f.b_2;

public class TutorialOverlay extends BaseScene {

	private final HudOverlay host;
	
	/**
	 * Zero-based index of the step on display. hideStep sets it to -1, which refreshStep treats as
	 * nothing to show, and the header shows the index plus one.
	 */
	private int currentStep;

	private final a_2 dimmer;

	private final b_2 bodyText;
	
	private final a_2 titleBar;
	private final b_2 titleText;

	private final a_2 stepPanel;
	private final a_2 stepHeader;
	private final a_2 stepBody;
	private final a_2 actionRow;

	private final a_2 bodyInner;
	private final b_2 stepHeaderText;
	private final b_2 actionLabel;
	private final a_2 continueSlot;

	private final TextButton continueButton;

	public TutorialOverlay(BossMainActivity activity, HudOverlay host) {
		super(activity, 0, 0, 720, 386, null, null, true);
		this.host = host;

		// background
		dimmer = new a_2(0, 64, 720, 386, activity.q());
		dimmer.b(0xf2f5ede3);
		d(dimmer);
		
		titleBar = new a_2(0, 64, 720, 64, activity.q());
		titleBar.b(0xffcebfac);
		d(titleBar);
		titleText = new b_2(titleBar.L() / 2, 16, TextureManager.smallFont, "TUTORIAL", 40, activity.q());
		titleText.b(0xfff5ece3);
		titleBar.d(titleText);
		
		setTitle("TUTORIAL");

		// step widget
		stepPanel = new a_2(40, 177, 640, 158, activity.q());
		stepPanel.b(0xffcebfac);
		d(stepPanel);

		stepHeader = new a_2(5, 5, stepPanel.L() - 10, 50, activity.q());
		stepHeader.b(0xffffffff);
		stepPanel.d(stepHeader);

		stepHeaderText = new b_2(0, 0, TextureManager.smallFont, "CURRENT INSTRUCTION", 70, activity.q());
		stepHeaderText.b(0xff7b6b52);
		stepHeader.d(stepHeaderText);

		stepBody = new a_2(0, stepHeader.u() + stepHeader.M(),  stepPanel.L(), stepPanel.M() - stepHeader.M(), activity.q());
		stepBody.b(0xffcebfac);
		stepPanel.d(stepBody);

		bodyInner = new a_2(5, 5, stepBody.L() - 10, stepBody.M() - 15 - 30, activity.q());
		bodyInner.b(0xffffffff);
		stepBody.d(bodyInner);

		bodyText = new b_2(15, 0, TextureManager.smallFont, "    ", 350, activity.q());
		bodyText.g(0.90f);
		bodyText.b(0xff7b6b52);
		bodyInner.d(bodyText);

		actionRow = new a_2(5, bodyInner.u() + bodyInner.M() + 5, stepBody.L() - 140, 30, activity.q());
		actionRow.b(0xffffffff);
		stepBody.d(actionRow);

		actionLabel = new b_2(15, 0, TextureManager.smallFont, "           ", 70, activity.q());
		actionLabel.b(0xff7b6b52);
		actionLabel.a(actionRow, false, true);
		actionRow.d(actionLabel);

		continueSlot = new a_2(actionRow.t() + actionRow.L() + 5, actionRow.u(), stepBody.L() - (actionRow.t() + actionRow.L() + 5 + 5), actionRow.M(), activity.q());
		continueSlot.b(0xffffffff);
		stepBody.d(continueSlot);

		continueButton = new TextButton(activity, 0, 0, continueSlot.L(), continueSlot.M(), UiEvent.HUD_TUTORIAL_COMPLETE_STEP, 
				this, this, "CONTINUE", 0xff7b6b52, 0xffffffff, 0.95f);
		continueButton.a(continueSlot, true, true);
		continueButton.f();
		continueSlot.d(continueButton);		

		// hide by default
		a_(false);
	}

	/**
	 * Only the constructor calls this, with the same text titleText was built with; the d()
	 * argument is half the difference between titleBar.L() and titleText.L().
	 */
	private void setTitle(String title) {
		titleText.a(title);
		titleText.d((titleBar.L() - titleText.L()) / 2);
		titleText.g(1.3f);
	}

	private void hideStep() {
		currentStep = -1;
		a_(false);
	}

	/**
	 * Does nothing when the index is negative, no station is loaded, or getMatchEvent returns
	 * null; in each case the widgets keep what they last showed.
	 */
	private void refreshStep() {
		if (currentStep >= 0 && context.gameState.station != null) {
			TutorialStepState stateData = context.gameState.menuRouter.getMatchEvent(currentStep);
			if (stateData == null) {
				return;
			}

			// title			
			stepHeaderText.a((currentStep + 1) + ". " + stateData.data.text.toUpperCase());
			stepHeaderText.a(stepHeader, true, true);

			// body
			bodyText.a(TextUtil.wrapText(bodyText.a(), stateData.data.hint, 0.9f * bodyInner.L() / bodyText.v()));
			bodyText.f(0, 0);

			float verticalMargin = 8;
			float midGap = 5;
			// These three k() calls must keep their order, since each one reads M() of the box set
			// on the line before it.
			bodyInner.k(bodyText.O() + verticalMargin * 2);
			stepBody.k(bodyInner.M() + midGap + midGap + actionRow.M() + midGap);
			stepPanel.k(stepBody.M() + stepHeader.M());
			// With titleBar.u() and M() at the 64 and 64 it was built with and a stepPanel M() of
			// 158, this gives 128 + (316 - 64 - 158) / 2 = 175.
			stepPanel.e(titleBar.u() + titleBar.M() + (316 - titleBar.M() - stepPanel.M()) / 2);
			
			// Runs after bodyInner is resized because it reads bodyInner's u() + M(); continueSlot
			// then takes the same value as actionRow.
			actionRow.e(bodyInner.u() + bodyInner.M() + midGap);
			continueSlot.e(actionRow.u());

			bodyText.a(bodyInner, false, true);

			// action
			if (stateData.data.action == null) {
				actionRow.a_(false);
			} else {
				actionLabel.a("Your Action: " + stateData.data.targetName.toUpperCase());
				actionRow.a_(true);
			}
		}		
	}

	@Override
	public void onShow() {
	}

	public void showStep(int step) {
		currentStep = step;
		refreshStep();
		// Runs whether or not refreshStep found the step.
		a_(true);
	}

	@Override
	public void onActionTriggered(UiEvent event, Widget widget) {
		if (event == UiEvent.HUD_TUTORIAL_COMPLETE_STEP) {
			// The step is looked up again by currentStep; a step that has an action is hidden
			// without being recorded.
			TutorialStepState stateData = context.gameState.menuRouter.getMatchEvent(currentStep);
			if (stateData != null && stateData.data.action == null) {
				context.gameState.menuRouter.lastShownIndex = currentStep;
			}
			hideStep();
		}
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	public boolean onBackPressed() {
		// Returns false without changing anything when p() is false, leaving the back press to the
		// caller.
		if (!p()) {
			return false;
		}
		Log.d(this.getClass().getName(), "onBackPressed - currentlyShowingStep[" + currentStep + "]");

		// mark this step as current step
		int sn = currentStep;
		// sn keeps the index because hideStep overwrites currentStep with -1, and the lookup below
		// needs the step that was showing.
		hideStep();
		TutorialStepState stateData = context.gameState.menuRouter.getMatchEvent(sn);
		if (stateData != null && stateData.data.action == null) {
			context.gameState.menuRouter.lastShownIndex = sn;
		}
		return true;
	}
}
