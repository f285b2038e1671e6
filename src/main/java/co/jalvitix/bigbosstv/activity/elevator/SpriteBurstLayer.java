/*
 * Fills a full-screen layer with thirty-two sky sprites held in four fixed arrays: 4 satellites, 5
 * airplanes, 20 clouds and 3 balloons. Each one starts at a random position and scale and gets a
 * j(r(q, q)) modifier. Each sprite is then handed to one of three movers (startSlideAway,
 * startDriftAway or startSettle), whose callback a calls the same mover again on the same sprite,
 * so a new move is queued each time it fires. Satellites and airplanes also carry a child sprite
 * with a second texture. dispose calls z() on every sprite and nulls the slots, and dimSprites
 * touches only the clouds.
 */
package co.jalvitix.bigbosstv.activity.elevator;

import co.jalvitix.bigbosstv.activity.building.BuildingScene;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.core.GameConstants;

import java.util.Random;

import org.andengine.c.a.a_2;
import org.andengine.c.a.b;
import org.andengine.c.a.i;
import org.andengine.c.a.j;
import org.andengine.c.a.k;
import org.andengine.c.a.l;
import org.andengine.c.a.q;
import org.andengine.c.a.r;
import org.andengine.c.c_2;
import org.andengine.e.h.g;

public class SpriteBurstLayer extends org.andengine.c.b.a_2
{
    /**
     * Seeded from the clock and shared by every random position, scale, texture pick and timing
     * value below.
     */
    private final Random rand;

    /**
     * Only this array is changed by dimSprites.
     */
    private final org.andengine.c.e.e[] bigSprites = new org.andengine.c.e.e[20];

    private final org.andengine.c.e.e[] mediumSprites = new org.andengine.c.e.e[3];

    private final org.andengine.c.e.e[] smallSprites = new org.andengine.c.e.e[5];
    private final org.andengine.c.e.e[] tinySprites = new org.andengine.c.e.e[4];

    private BuildingScene scene;

    private org.andengine.opengl.d.e vertexBufferManager;

    public SpriteBurstLayer(BuildingScene mainGameScene, org.andengine.opengl.d.e vertexBufferManager)
    {
        super(0, 0, GameConstants.screenWidth, GameConstants.screenHeight, vertexBufferManager);
        a(0.0f,0.0f,0.0f,0.0f);

        this.scene = mainGameScene;

        rand = new Random(System.currentTimeMillis());
        // Both rand and this field must be set before initSprites, because every sprite creator
        // reads them.
        this.vertexBufferManager = vertexBufferManager;
        initSprites();
    }

    /**
     * Offsets are 1.4 screen widths and 0.2 screen heights, with each sign flipped when t() is at
     * least 0.80 or u() is at least 0.50. Both are re-read on every repeat, so width 800 gives
     * 1120 or -1120 each time.
     */
    private void startSlideAway(final org.andengine.c.e.e s)
    {
        float destinationX = GameConstants.screenWidth * 1.4f;
        float destinationY = GameConstants.screenHeight * 0.2f;

        // this helps to ensure the sprites slide off the screen in the right direction
        if(s.t() >= 0.80f) destinationX = -destinationX;
        if(s.u() >= 0.50f) destinationY = -destinationY;
        // nextInt(3) + 1 is 1 to 3, so this value is 100, 200 or 300; it shadows the rand field.
        float rand = (this.rand.nextInt(3) + 1) * 100.0f;
        s.a(new k(rand, destinationX, destinationY, new i()
        {
            @Override
            public void b(g iEntityModifier, c_2 iEntity)
            {
            }

            @Override
            public void a(g iEntityModifier, c_2 iEntity)
            {
                // queue the next move
                startSlideAway(s);
            }
        }));
    }

    private void initSprites()
    {
        createTinySprites();
        createSmallSprites();
        createBigSprites();
        createMediumSprites();
    }

    /**
     * The arguments to l are a value in [50, 150), then -100 and 1.2 widths minus 100, then u()
     * and u() plus or minus 0.2 heights. For example, width 800, height 480 and u() of 300 give
     * -100, 860, 300 and 204.
     */
    private void startDriftAway( final org.andengine.c.e.e s )
    {
        float destinationX = GameConstants.screenWidth * 1.2f;
        float destinationY = GameConstants.screenHeight * 0.2f;

        if(s.u() >= 0.50f) destinationY = -destinationY;

        s.a(new l((rand.nextFloat() + 0.5f) * 100,-100.0f, destinationX + -100.0f, s.u(), s.u() + destinationY,new i()
        {
            @Override
            public void b(g iEntityModifier, c_2 iEntity)
            {

            }

            @Override
            public void a(g iEntityModifier, c_2 iEntity)
            {
                // queue the next move
                startDriftAway(s);
            }
        }));
    }

    /**
     * Each satellite is half its region's b() by c(), times randomScale(). Its overlay from
     * skySatelliteOn is sized from the satellite's L() and M(), so it follows the scaled size, and
     * it gets T() and i(0) before its modifier.
     */
    private void createTinySprites()
    {
        for(int i = 0; i < this.tinySprites.length; i++)
        {
            org.andengine.opengl.c.c.b region = TextureManager.skySatelliteOff;
            float tempScale = randomScale();
            this.tinySprites[i] = new org.andengine.c.e.e(randomX(), randomY(), region.b() * 0.5f * tempScale, region.c() * 0.5f * tempScale, region, vertexBufferManager);
            this.tinySprites[i].a(new j(new r(new q(120, 1, 1.1f), new q(120, 1.1f, 1))));
            org.andengine.c.e.e effect = new org.andengine.c.e.e(0, 0, this.tinySprites[i].L(), this.tinySprites[i].M(), TextureManager.skySatelliteOn, vertexBufferManager);
            effect.T();
            effect.i(0.00f);
            // The first b gets 5 plus up to 5, so each overlay gets its own value in [5, 10).
            effect.a(new j(new r(new b(5 + rand.nextFloat() * 5), new a_2(0.3f, 0.0f, 1.0f), new b(1), new a_2(0.5f, 1.0f, 0.0f))));
            this.tinySprites[i].d(effect);
            startSlideAway(this.tinySprites[i]);
            d(this.tinySprites[i]);
        }
    }

    /**
     * Works like startSlideAway but with a fixed 100 and 1.2 widths; the vertical sign flips when
     * u() + M() is at least 0.9.
     */
    private void startSettle(final org.andengine.c.e.e s)
    {
        float destinationX = GameConstants.screenWidth * 1.2f;
        float destinationY = GameConstants.screenHeight * 0.2f;
        if(s.t() >= 0.8f)
            destinationX = -destinationX;
        if(s.u() + s.M() >= 0.9f)
            destinationY = -destinationY;
        s.a(new k(100, destinationX, destinationY, new i()
        {
            @Override
            public void b(g iEntityModifier, c_2 iEntity)
            {

            }

            @Override
            public void a(g iEntityModifier, c_2 iEntity)
            {
                // queue the next move
                startSettle(s);
            }
        }));
    }

    private void createMediumSprites()
    {
        for(int i = 0; i < mediumSprites.length; i++)
        {
            org.andengine.opengl.c.c.b region = TextureManager.skyBalloon;
            float tempScale = randomScale();
            mediumSprites[i] = new org.andengine.c.e.e(randomX(), randomY(), region.b() * 0.5f * tempScale, region.c() * 0.5f * tempScale, region, vertexBufferManager);
            mediumSprites[i].a(new j(new r(new q(100, 1, 1.2f), new q(100, 1.2f, 1))));
            startSlideAway(mediumSprites[i]);
            d(mediumSprites[i]);
        }
    }

    /**
     * Returns 0.6 up to 2.6, doubled to 1.2 up to 5.2 when highDensity is false; for example,
     * nextFloat 0.5 gives 1.6, or 3.2 when doubled.
     */
    private float randomScale()
    {
        float tempScale = 0.6f + rand.nextFloat() * 2;
        if(!GameConstants.highDensity)
            tempScale *= 2f;
        return tempScale;
    }

    /**
     * Built like the satellites, but with airplane textures and startDriftAway.
     */
    private void createSmallSprites()
    {
        for(int i = 0; i < smallSprites.length; i++)
        {
            float tempScale = randomScale();
            org.andengine.opengl.c.c.b region = TextureManager.skyAirplaneOff;
            smallSprites[i] = new org.andengine.c.e.e(randomX(), randomY(), region.b() * 0.5f * tempScale, region.c() * 0.5f * tempScale, region, vertexBufferManager);
            smallSprites[i].a(new j(new r(new q(120, 1, 1.1f), new q(120, 1.1f, 1))));
            org.andengine.c.e.e effect = new org.andengine.c.e.e(0, 0, smallSprites[i].L(), smallSprites[i].M(), TextureManager.skyAirplaneOn, vertexBufferManager);
            effect.T();
            effect.i(0.00f);
            effect.a(new j(new r(new b(5 + rand.nextFloat() * 5), new a_2(0.3f, 0.0f, 1.0f), new b(1), new a_2(0.5f, 1.0f, 0.0f))));
            smallSprites[i].d(effect);
            startDriftAway(smallSprites[i]);
            d(smallSprites[i]);
        }
    }

    /**
     * Clouds use the full region size times randomBigScale() * 2 (1.2 to 5.2) and ignore
     * highDensity. An empty cloudImages makes nextInt(0) throw IllegalArgumentException.
     */
    private void createBigSprites()
    {
        org.andengine.opengl.c.c.b[] cloudImages = TextureManager.cloudImages;
        for(int i = 0; i < bigSprites.length; i++)
        {
            org.andengine.opengl.c.c.b region = cloudImages[rand.nextInt(cloudImages.length)];
            float tempScale = randomBigScale() * 2;
            bigSprites[i] = new org.andengine.c.e.e(randomX(), randomY(), region.b() * tempScale, region.c() * tempScale, region, vertexBufferManager);
            bigSprites[i].a(new j(new r(new q(100, 1, 1.2f), new q(100, 1.2f, 1))));
            startSettle(bigSprites[i]);
            d(bigSprites[i]);
        }
    }

    private float randomBigScale()
    {
        float tempScale = 0.6f + 2 * rand.nextFloat();
        return tempScale;
    }

    /**
     * Returns an integer in [0, 0.7 × screenHeight), so height 480 gives 0 to 335. A bound that
     * casts to 0 makes nextInt throw.
     */
    private float randomY()
    {
        return rand.nextInt((int)(0.7f * GameConstants.screenHeight));
    }

    private float randomX()
    {
        return rand.nextInt((int)GameConstants.screenWidth);
    }

    /**
     * Calls z() on every sprite, nulls each slot, then calls A(). Afterwards dimSprites or a
     * second dispose would hit null slots, so it must be called once and last.
     */
    public void dispose()
    {
          for(int i = 0; i < bigSprites.length; i++){
              bigSprites[i].z();
              bigSprites[i] = null;
          }
          for(int i = 0; i < mediumSprites.length; i++){
              mediumSprites[i].z();
              mediumSprites[i] = null;
          }
          for(int i = 0; i < smallSprites.length; i++){
              smallSprites[i].z();
              smallSprites[i] = null;
          }
          for(int i = 0; i < tinySprites.length; i++){
              tinySprites[i].z();
              tinySprites[i] = null;
          }
          A();
      }

    /**
     * Passes 1 - 0.6 × factor three times to a(...): factor 0 gives 1.0 and factor 1 gives 0.4.
     */
    public void dimSprites(float factor)
    {
        for(org.andengine.c.e.e big: bigSprites)
        {
            big.a(1 - (0.6f * factor),1 - (0.6f * factor),1 - (0.6f * factor));
        }
    }
}
