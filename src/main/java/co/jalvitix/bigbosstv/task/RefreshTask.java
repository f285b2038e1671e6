/*
 * Reloads all textures, creates and then populates the scenes, and finally calls initGame, all on
 * a background thread. These steps run strictly in this sequence, so scenes are populated only
 * after they are created, and the game starts last.
 */
package co.jalvitix.bigbosstv.task;

import android.os.AsyncTask;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;

/**
 * Holds the activity and texture panel for use in doInBackground; the params are not read.
 */
public class RefreshTask extends AsyncTask<String, Void, Void>
{
    private BossMainActivity activity;
    private TextureManager panel;

    public RefreshTask(final BossMainActivity activity, final TextureManager panel)
    {
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    protected Void doInBackground(final String... params)
    {
        refresh(params);
        return null;
    }

    private void refresh(final String[] params)
    {
        panel.loadAllTextures();
        activity.sceneManager.createScenes();
        activity.sceneManager.populateScenes();

        activity.initGame();
    }
}
