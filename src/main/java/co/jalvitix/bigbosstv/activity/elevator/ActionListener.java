/*
 * Single callback that receives a UiEvent together with an associated Widget.
 */
package co.jalvitix.bigbosstv.activity.elevator;

import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.Widget;

public interface ActionListener {
    void onActionTriggered(UiEvent uiEvent, Widget widget);
}
