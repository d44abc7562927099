/*
 * Derives the logical view size from the device resolution and creates the five
 * OrthographicCameras held in CameraController. applyLayout treats the longer screen side as
 * width. It then either fixes a 1920 by 1080 design and widens the view (hasCover true), or fixes
 * the width at 1920 and derives the design height. applyLayout must run before setZoom,
 * setCameraPosition or setupCamera, since they read the cameras, cameraVector and sizes it sets.
 * setZoom resizes mainCamera around ScreenTouch's touch offsets, and setCameraPosition moves it
 * and writes its new position back into those offsets.
 */
package com.galtevik.idleninjaprime.atlas;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.engine.InputHandler;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.billing.Logger;

public class ScreenLayout {

    public static float cameraY0;
    public static float cameraX0;

    public static float longSide, shortSide;
    public static float offsetX;
    public static float designWidth, designHeight;

    public static float aspectRatio;
    public static float zoomScale;
    public static float viewWidth, halfViewWidth;
    public static float rotation;
    public static float zoom;
    public static float zoomRatio;

    private static com.badlogic.gdx.math.Vector2 cameraVector;

    public static float maxPrimitiveSize = 4096.0f;

    public static void applyLayout() {

        longSide = com.badlogic.gdx.Gdx.graphics.getWidth();
        shortSide = com.badlogic.gdx.Gdx.graphics.getHeight();

        // The sides are swapped so the layout is always landscape, whatever orientation the device
        // reports.
        if (longSide < shortSide) {

            float l = longSide;
            longSide = shortSide;
            shortSide = l;

        }

        aspectRatio = shortSide / longSide;

        // Screens wider than about 16:9 keep 1080 of design height and gain extra width. A 2400 by
        // 1080 screen has ratio 0.45, so viewWidth is 2400 and offsetX is 240.
        if (aspectRatio < .5615f) {
            designWidth = 1920;
            designHeight = 1080;

            viewWidth = (longSide * designHeight) / shortSide;
            offsetX = (viewWidth - designWidth) / 2f;

            GameMain.hasCover = true;
        } else
        {

            designWidth = 1920;
            viewWidth = designWidth;
            // Taller screens keep a width of 1920 and scale the height: a 2048 by 1536 screen
            // gives 0.9375 times 1536, which is 1440.
            designHeight = (1920f / longSide) * shortSide;

            GameMain.hasCover = false;

        }

        halfViewWidth = viewWidth / 2f;
        // Design units per pixel on the short side; 1080 over 1080 gives 1. zoom starts equal to
        // it, so zoomRatio starts at 1.
        zoomScale = designHeight / shortSide;
        rotation = 0;
        zoom = zoomScale;
        zoomRatio = zoom / zoomScale;


        com.galtevik.idleninjaprime.engine.ScreenTouch.updateScreenSizes();

        com.galtevik.idleninjaprime.engine.ScreenTouch.touchOffsetX = com.galtevik.idleninjaprime.engine.ScreenTouch.halfViewWidth;
        com.galtevik.idleninjaprime.engine.ScreenTouch.touchOffsetY = com.galtevik.idleninjaprime.engine.ScreenTouch.halfViewHeight;


        // Created before setCameraPosition below, which needs it.
        cameraVector = new com.badlogic.gdx.math.Vector2();

        Logger.log("zoom scale: " + zoomScale);

        InputHandler.s_ScreenHeight = (int) shortSide;
        InputHandler.s_ScreenTop = (int) longSide;



        // Every call replaces all five cameras.
        CameraController.mainCamera = new com.badlogic.gdx.graphics.OrthographicCamera();
        CameraController.backCamera = new com.badlogic.gdx.graphics.OrthographicCamera();
        CameraController.frontCamera = new com.badlogic.gdx.graphics.OrthographicCamera();
        CameraController.uiCamera = new com.badlogic.gdx.graphics.OrthographicCamera();
        CameraController.overlayCamera = new com.badlogic.gdx.graphics.OrthographicCamera();


        // The relative translation from the fresh camera's origin sets the touch offsets to minus
        // the half view. setZoom then re-centres mainCamera on those offsets.
        setCameraPosition(
                -com.galtevik.idleninjaprime.engine.ScreenTouch.halfViewWidth,
                -com.galtevik.idleninjaprime.engine.ScreenTouch.halfViewHeight
        );

        setZoom(zoom);
        setupCamera(CameraController.uiCamera, zoom, 0, 0);

        setupCamera(CameraController.frontCamera, 1, 0, 0);
        setupCamera(CameraController.mainCamera, 1, 0, 0);
        setupCamera(CameraController.backCamera, 1, 0, 0);


    }

    public static void reset() {

    }

    public static void setZoom(float zoom) {

        // setToOrtho resets the camera's position to half the new viewport and its up vector to
        // +y, so the translate below moves the centre onto the touch offsets at any zoom.
        CameraController.mainCamera.setToOrtho(
                false,
                designWidth * zoom / zoomScale,
                designHeight * zoom / zoomScale
        );

        float x = com.galtevik.idleninjaprime.engine.ScreenTouch.touchOffsetX - (designWidth * zoom / zoomScale) / 2;
        float y = com.galtevik.idleninjaprime.engine.ScreenTouch.touchOffsetY - (designHeight * zoom / zoomScale) / 2;

        CameraController.mainCamera.translate(x, y);
        float camRotation;
        // Measures the angle of the current up vector in degrees and rotates by the difference, so
        // the camera ends at the requested rotation.
        camRotation = (float) Math.atan2(CameraController.mainCamera.up.x, CameraController.mainCamera.up.y);
        camRotation *= MathUtils.radiansToDegrees; // radians to degrees

        camRotation = rotation - camRotation;

        CameraController.mainCamera.rotate(camRotation);
        CameraController.mainCamera.update();

        ScreenLayout.zoom = zoom;

        // zoomRatio is the requested zoom over the base zoomScale: a zoom of 2 with zoomScale 1
        // gives 2.
        zoomRatio = ScreenLayout.zoom / zoomScale;

    }

    public static void setCameraPosition(float x, float y) {

        // The translation is relative, so x and y add to the current position rather than replace
        // it.
        CameraController.mainCamera.translate(cameraVector.set(x, y));
        CameraController.mainCamera.update();

        com.galtevik.idleninjaprime.engine.ScreenTouch.touchOffsetX = CameraController.mainCamera.position.x;
        com.galtevik.idleninjaprime.engine.ScreenTouch.touchOffsetY = CameraController.mainCamera.position.y;

    }

    public static void setupCamera(com.badlogic.gdx.graphics.OrthographicCamera camera, float zoom, float offX, float offY) {

        camera.setToOrtho(
                false,
                viewWidth * zoom,
                designHeight * zoom);

        // setToOrtho places the centre at half the viewport, so this shift moves the x centre to
        // minus offX times zoom; with offX 0 the world origin sits mid-view.
        camera.translate(
                -(halfViewWidth + offX) * zoom,
                -(com.galtevik.idleninjaprime.engine.ScreenTouch.halfViewHeight + offY) * zoom);

        camera.update();

    }
}
