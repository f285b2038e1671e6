/*
 * Camera subclass that passes fixed values 150, 250 and 0.2 to its superclass and, through
 * layoutCamera, calls a with a rectangle from the origin no smaller than 720 by 480; for example,
 * a 640-wide screen still gets width 720.
 */
package co.jalvitix.bigbosstv.activity.scene;

import co.jalvitix.bigbosstv.core.GameConstants;

import org.andengine.b.a.c;

public class BossCamera extends c
{

    public BossCamera(float f, float f1, float f2, float f3)
    {
        super(f, f1, f2, f3, 150F, 250F, 0.2F);
        layoutCamera();
        a(true);
    }

    public void layoutCamera()
    {
        a(0.0F, 0.0F, Math.max(GameConstants.width, 720F), Math.max(GameConstants.height, 480F));
        c(150F, 250F);
    }

    @Override
    public void a(float f, float f1)
    {
        super.a(f, f1);
    }

    @Override
    public void b(float f, float f1)
    {
        super.b(f, f1);
    }
}
