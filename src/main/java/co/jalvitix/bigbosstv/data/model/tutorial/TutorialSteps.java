/*
 * Step-indexed access to tutorial progress: count, fetch, start, check and complete steps.
 */
package co.jalvitix.bigbosstv.data.model.tutorial;

public interface TutorialSteps {

    void completeStep(int id);

    int getCount();

    TutorialStepState getStep(int id);

    boolean isStepComplete(int id);

    void startStep(int id);
}
