/*
 * Animates one ship, INSTANCE, that orbits an anchor planet and flies eased, curved paths between
 * anchors and screen edges, leaving BeamParticle trails. reset creates the static body and
 * particle list, and launch starts the orbit and sets phase to 0. move does nothing while phase is
 * -1, as reset and onStop leave it. The begin and spawn methods fill the shared path fields and
 * pick a state; move then advances that state by ScreenTouch.fixedDelta per call, sizes and places
 * the sprite and eases rotation toward targetRotation. Flights to an anchor end in orbiting, the
 * offscreen flight in waiting.
 */
package com.galtevik.idleninjaprime.bridge;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.effect.AnimatedSprite;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.skins.SkinManager;

public class RaiderFlight implements Lifecycle {

    public static final RaiderFlight INSTANCE = new RaiderFlight();
    public static DelayedRemovalArray<BeamParticle> particles;
    public static AnimatedSprite body;
    /**
     * -1 means inactive and move returns at once; only launch sets 0, so the spawn methods animate
     * only after a launch.
     */
    public int phase;
    public FlightState state;
    public float posX;
    public float posY;
    public float targetRotation;
    Planet anchor;
    /**
     * Degrees around the anchor; in flight it also fixes the tangent directions and the landing
     * point.
     */
    float orbitAngle;
    float anchorRadius;
    float spinSpeed;
    float dirX;
    float dirY;
    float backDirX;
    float backDirY;
    float sideOffsetX;
    float sideOffsetY;
    float arcWidth;
    float targetX;
    float targetY;
    float startX;
    float startY;
    float duration;
    float elapsed;
    public float rotation;

    @Override
    public void onDrawLabels() {
    }

    public void reset() {
        phase = -1;
        particles = new DelayedRemovalArray<>();
        body = new AnimatedSprite();
        state = FlightState.orbiting;
        // Divided by the anchor radius in move to give degrees per second: radius 200 gives -10
        // degrees per second, so the ship covers about 35 units per second on any planet, with the
        // angle decreasing.
        spinSpeed = -2000;
        orbitAngle = MathUtils.random(360);
        body.play(new AnimationSet(SkinManager.selectedShip.lightThrusters, 0.6f));
        body.sprite.setScale(1f);
        body.sprite.fitWidthKeepAspect(100);
    }

    public void launch(Planet p) {

        phase = 0;
        state = FlightState.orbiting;
        anchor = p;
        anchorRadius = anchor.radius;
        orbitAngle = MathUtils.random(360);
        body.setFrames(SkinManager.selectedShip.lightThrusters, 0.6f);
        body.sprite.fitWidthKeepAspect(100);
        body.sprite.setAlpha(1f);
        move();
        // Snaps rotation to the orbit facing so the ship does not visibly turn from its previous
        // angle.
        rotation = targetRotation;
        body.sprite.setRotation(rotation);
    }

    @Override
    public void onStop() {

        // Only particle sprites are returned to the pool; the ship body stays set for a later
        // launch.
        for (int i = 0, n = particles.size; i < n; i++) {
            particles.get(i).sprite.freeToPool();
        }
        particles.clear();
        phase = -1;
    }

    public void move() {
        if (phase != -1) {

            float prevX = posX;
            float prevY = posY;
            // Local base width; the flight states overwrite it, and the landing bursts read it
            // before that happens, while it is still 100.
            float bodyWidth = 100;
            // Particles and trail update on every active call, whatever the state.
            updateParticles();
            emitTrail();

            switch (state) {

                case orbiting:

                    orbitAngle += (spinSpeed / anchorRadius) * ScreenTouch.fixedDelta;
                    posX = anchor.planetImage.getCenterX() + anchorRadius * MathUtils.cosDeg(orbitAngle);
                    posY = anchor.planetImage.getCenterY() + anchorRadius * MathUtils.sinDeg(orbitAngle);
                    targetRotation = orbitAngle + 180;
                    body.sprite.setPosition(posX, posY);

                    break;

                case intraGalactic:

                    emitTrail();
                    elapsed += ScreenTouch.fixedDelta;

                    if (elapsed > duration) {
                        elapsed = duration;
                        state = FlightState.orbiting;
                        body.setFrames(SkinManager.selectedShip.lightThrusters, 0.6f);
                        float scaleRatio = body.sprite.getWidth() / bodyWidth;

                        // Landing burst of 20 particles aimed behind the ship, scaled by sprite
                        // width over 100, e.g. 2 for a 200-wide sprite.
                        for (int i = 0; i < 20; i++) {
                            new BeamParticle(posX, posY, rotation + 270, scaleRatio);
                        }
                        // Landing at the next planet fades the Expanse out, as an arrival from
                        // off screen does.
                        if (ScreenManager.current.background == ScreenManager.Screen.bridgeExpanse) {
                            ExpanseBridge.traveling = true;
                            ExpanseBridge.travelProgress = 0;
                        }
                    }

                    float t = elapsed / duration;
                    // share of the flight spent on the outward arc before curving in
                    float cp = arcWidth / (2 * arcWidth + Math.abs(sideOffsetX));
                    if (elapsed < duration * cp) {
                        float segT = elapsed / (cp * duration);
                        float e = Easing.easeOutCircle.apply(segT, 0f, 1f, 1f);
                        float xO = arcWidth * e;
                        bodyWidth = 100 + 100 * e; // Scale up from 100 to 200
                        // Along dir the ship eases out to arcWidth; sideways along backDir it
                        // moves linearly in t, reaching sideOffsetY at t = 1.
                        posX = startX + dirX * xO + sideOffsetY * backDirX * t;
                        posY = startY + dirY * xO + (sideOffsetY * backDirY * t);
                    } else {
                        float sT = (elapsed - cp * duration) / ((1 - cp) * duration);
                        float e = Easing.easeInQuad.apply(sT, 0f, 1f, 1f);
                        // Eases from arcWidth back to -sideOffsetX along dir, which together with
                        // the sideways term puts the ship on the target when t reaches 1.
                        float xO = arcWidth - (arcWidth + sideOffsetX) * e;
                        bodyWidth = 100 + 100 * (1 - e); // Scale down from 200 to 100
                        posX = startX + dirX * xO + sideOffsetY * backDirX * t;
                        posY = startY + dirY * xO + (sideOffsetY * backDirY * t);
                    }
                    // Uses the same offset as in orbit, where the heading is orbitAngle - 90 and
                    // the facing is orbitAngle + 180.
                    GeometryUtil.setDirectionAndAngle(prevX, prevY, posX, posY);
                    targetRotation = GeometryUtil.angle - 90;
                    body.sprite.setCenteredBounds(posX, posY, bodyWidth, bodyWidth);

                    break;

                case travelingOffscreen:

                    emitTrail();
                    elapsed += ScreenTouch.fixedDelta;

                    if (elapsed > duration) {
                        elapsed = duration;
                        state = FlightState.waiting;
                        body.setFrames(SkinManager.selectedShip.lightThrusters, 0.6f);
                    }

                    // Same two-leg arc as the return flight but with arcWidth 100; the ship grows
                    // from 100 to 150 on the outward leg and on to 250 as it leaves.
                    t = elapsed / duration;

                    cp = arcWidth / (2 * arcWidth + Math.abs(sideOffsetX));

                    if (elapsed < duration * cp) {
                        float segT = elapsed / (cp * duration);
                        float e = Easing.easeOutCircle.apply(segT, 0f, 1f, 1f);
                        float xO = arcWidth * e;
                        bodyWidth = 100 + 50 * e;
                        posX = startX + dirX * xO + sideOffsetY * backDirX * t;
                        posY = startY + dirY * xO + (sideOffsetY * backDirY * t);
                    } else {
                        float sT = (elapsed - cp * duration) / ((1 - cp) * duration);
                        float e = Easing.easeInQuad.apply(sT, 0f, 1f, 1f);
                        float xO = arcWidth - (arcWidth + sideOffsetX) * e;
                        bodyWidth = 150 + 100 * e;
                        posX = startX + dirX * xO + sideOffsetY * backDirX * t;
                        posY = startY + dirY * xO + (sideOffsetY * backDirY * t);
                    }


                    GeometryUtil.setDirectionAndAngle(prevX, prevY, posX, posY);
                    targetRotation = GeometryUtil.angle - 90;
                    body.sprite.setCenteredBounds(posX, posY, bodyWidth, bodyWidth);

                    // Winds NinjaSequence.elapsed back by half a step on each step, about 2 over
                    // the 4-second flight.
                    NinjaSequence.elapsed -= ScreenTouch.fixedDelta / 2f;

                    break;

                case travelingOnscreen:

                    emitTrail();
                    elapsed += ScreenTouch.fixedDelta;

                    if (elapsed > duration) {
                        elapsed = duration;
                        state = FlightState.orbiting;
                        body.setFrames(SkinManager.selectedShip.lightThrusters, 0.6f);
                        float scaleRatio = body.sprite.getWidth() / bodyWidth;
                        for (int i = 0; i < 20; i++) {
                            new BeamParticle(posX, posY, rotation + 270, scaleRatio);
                        }
                        // Arrival here starts Expanse travel as in the return flight, or on the
                        // mission screen activates the mission with its progress reset.
                        if (ScreenManager.current.background == ScreenManager.Screen.bridgeExpanse) {
                            ExpanseBridge.traveling = true;
                            ExpanseBridge.travelProgress = 0;
                        } else if (ScreenManager.current.background == ScreenManager.Screen.bridgeMission) {
                            MissionBridge.missionActive = true;
                            MissionBridge.missionProgress = 0;
                        }
                    }

                    t = elapsed / duration;
                    // A straight eased line: dir holds the full start-to-target vector, so e = 1
                    // lands exactly on the target; the ship starts slow and speeds up while
                    // shrinking from 250 to 100.
                    float e = Easing.easeInQuad.apply(t, 0f, 1f, 1f);
                    bodyWidth = 100 + 150 * (1 - e);
                    posX = startX + dirX * e;
                    posY = startY + dirY * e;
                    GeometryUtil.setDirectionAndAngle(prevX, prevY, posX, posY);
                    targetRotation = GeometryUtil.angle - 90;
                    body.sprite.setCenteredBounds(posX, posY, bodyWidth, bodyWidth);
                    break;
            }

            // Turns a tenth of the wrapped difference per step, so if wrapAngleDiff gives 100 the
            // gap is 90 after one step and keeps shrinking geometrically.
            rotation += GeometryUtil.wrapAngleDiff(targetRotation, rotation) * 0.1f;
            body.sprite.setRotation(rotation);
        }
    }

    public void updateParticles() {

        body.advance(ScreenTouch.fixedDelta);
        // begin and end on DelayedRemovalArray defer removals made during the updates until end,
        // so indices and the cached size stay valid in the loop.
        particles.begin();

        for (int i = 0, n = particles.size; i < n; i++) {
            particles.get(i).update(ScreenTouch.fixedDelta);
        }

        particles.end();
    }

    public void emitTrail() {
        // Emits on about 10% of calls; move calls this twice per flight step, which raises the
        // chance to about 19% per step.
        if (!MathUtils.randomBoolean(.9f)) {
            float startAngle = rotation + 270;
            float bodyWidth = body.sprite.getWidth();
            // The emission point is 30% of the sprite width behind the ship; a 200-wide sprite
            // emits 60 units back, with particles at scale 2.
            float stem = bodyWidth / 100 * 30;
            float emitX = posX + MathUtils.cosDeg(startAngle) * stem;
            float emitY = posY + MathUtils.sinDeg(startAngle) * stem;
            float scaleRatio = bodyWidth / 100;
            new BeamParticle(emitX, emitY, startAngle, scaleRatio);
        }
    }

    public void beginReturn() {

        // Runs before orbitAngle is flipped, so the start point and tangent dir come from the
        // departure orbit.
        captureOrigin();
        float initialOrbitAngle = orbitAngle;
        state = FlightState.intraGalactic;
        backDirX = MathUtils.cosDeg(orbitAngle - 180);
        backDirY = MathUtils.sinDeg(orbitAngle - 180);
        duration = 4;
        arcWidth = 300;
        orbitAngle += 180;
        // The landing anchor is the planet after the saved one, with the landing point on the
        // opposite side (orbitAngle + 180).
        anchor = ExpanseBridge.map.planets[SaveData.planet + 1];
        anchorRadius = anchor.radius;
        targetX = anchor.planetImage.getCenterX() + anchorRadius * MathUtils.cosDeg(orbitAngle);
        targetY = anchor.planetImage.getCenterY() + anchorRadius * MathUtils.sinDeg(orbitAngle);
        GeometryUtil.setDirectionAndAngle(posX, posY, targetX, targetY);
        float diff = GeometryUtil.angle - (initialOrbitAngle + 90);
        // Splits the start-to-target vector into its component against dir and its component along
        // backDir, the two offsets the arc formulas in move add up to.
        sideOffsetX = MathUtils.cosDeg(diff) * GeometryUtil.length;
        sideOffsetY = MathUtils.sinDeg(diff) * GeometryUtil.length;

        // rotate the landing point until the flight path bends enough on both axes
        while (Math.abs(sideOffsetY) < 50 || Math.abs(sideOffsetX) < 50) {
            orbitAngle += 10;
            targetX = anchor.planetImage.getCenterX() + anchorRadius * MathUtils.cosDeg(orbitAngle);
            targetY = anchor.planetImage.getCenterY() + anchorRadius * MathUtils.sinDeg(orbitAngle);
            GeometryUtil.setDirectionAndAngle(posX, posY, targetX, targetY);
            diff = GeometryUtil.angle - (initialOrbitAngle + 90);
            sideOffsetX = MathUtils.cosDeg(diff) * GeometryUtil.length;
            sideOffsetY = MathUtils.sinDeg(diff) * GeometryUtil.length;
        }

        elapsed = 0;
        // Heavy thrusters at 0.3 in flight; orbiting switches back to light thrusters at 0.6.
        body.setFrames(SkinManager.selectedShip.heavyThrusters, 0.3f);
    }

    public void captureOrigin() {
        float scaleRatio = body.sprite.getWidth() / 100;
        // 30-particle burst at departure.
        for (int i = 0; i < 30; i++) {
            new BeamParticle(posX, posY, rotation + 270, scaleRatio);
        }
        startX = posX;
        startY = posY;
        // dir is the orbit tangent in the direction of decreasing angle, the way the ship already
        // moves; backDir points from the ship toward the anchor center.
        dirX = MathUtils.cosDeg(orbitAngle - 90);
        dirY = MathUtils.sinDeg(orbitAngle - 90);
        backDirX = MathUtils.cosDeg(orbitAngle - 180);
        backDirY = MathUtils.sinDeg(orbitAngle - 180);
    }

    public void beginTravelOffscreen() {

        captureOrigin();

        float initialOrbitAngle = orbitAngle;

        state = FlightState.travelingOffscreen;
        duration = 4;
        // The target is 120 past the right edge at height 0; the anchor is left unchanged.
        targetX = ScreenTouch.halfViewWidth + 120;
        targetY = 0;
        GeometryUtil.setDirectionAndAngle(posX, posY, targetX, targetY);
        arcWidth = 100;
        float diff = GeometryUtil.angle - (initialOrbitAngle + 90);
        sideOffsetX = MathUtils.cosDeg(diff) * GeometryUtil.length;
        sideOffsetY = MathUtils.sinDeg(diff) * GeometryUtil.length;
        elapsed = 0;
        body.setFrames(SkinManager.selectedShip.heavyThrusters, 0.3f);
    }

    public void spawnFromLeft() {
        startX = -ScreenTouch.halfViewWidth - 120;
        // Enters from 120 past the left edge at a random height and lands near the top of the
        // mission card, between 70 and 110 degrees.
        startY = MathUtils.random(-500, 500);
        anchor = MissionBridge.missionPanel.missionCard;
        orbitAngle = MathUtils.random(-20, 20) + 90;
        beginTravelOnscreen();
    }

    public void spawnFromRight() {
        anchor = ExpanseBridge.map.planets[SaveData.planet];
        // Starts 200 to 700 right of the current planet and 120 beyond the top or bottom edge,
        // landing near the planet's bottom, between -110 and -70 degrees.
        startX = anchor.planetImage.getCenterX() + MathUtils.random(200, 700);
        startY = MathUtils.randomSign() * (ScreenTouch.halfViewHeight + 120);
        orbitAngle = MathUtils.random(-20, 20) - 90;
        beginTravelOnscreen();
    }

    @Override
    public void onDraw() {

        for (int i = 0, n = particles.size; i < n; i++) {
            particles.get(i).resetTexture();
        }
        body.resetTexture();
    }

    public void spawnAtCenter() {
        // Enters from the left edge at height 0 and lands near the top of the current planet.
        startY = 0;
        startX = -ScreenTouch.halfViewWidth - 120;
        anchor = ExpanseBridge.map.planets[SaveData.planet];
        orbitAngle = MathUtils.random(-20, 20) + 90;
        beginTravelOnscreen();
    }

    public void beginTravelOnscreen() {

        // Expects startX, startY, anchor and orbitAngle to be set by a spawn method; the 3-second
        // flight ends in orbit around anchor.
        state = FlightState.travelingOnscreen;
        anchorRadius = anchor.radius;
        targetX = anchor.planetImage.getCenterX() + anchorRadius * MathUtils.cosDeg(orbitAngle);
        targetY = anchor.planetImage.getCenterY() + anchorRadius * MathUtils.sinDeg(orbitAngle);
        GeometryUtil.setDirectionAndAngle(startX, startY, targetX, targetY);
        dirX = GeometryUtil.length * MathUtils.cosDeg(GeometryUtil.angle);
        dirY = GeometryUtil.length * MathUtils.sinDeg(GeometryUtil.angle);
        duration = 3;
        elapsed = 0;
        body.setFrames(SkinManager.selectedShip.heavyThrusters, 0.3f);
    }

    public enum FlightState {
        /**
         * waiting has no case in move, so the ship stays where it stopped until another begin
         * method runs.
         */
        waiting, orbiting, intraGalactic, travelingOffscreen, travelingOnscreen
    }
}
