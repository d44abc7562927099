/*
 * Thin entry points that forward lifecycle steps. initServices sets up the backdrop; startServices
 * updates the camera, then renders the backdrop; stopServices draws the backdrop and hides
 * explosion effects.
 */
package com.galtevik.idleninjaprime.game;

import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.backdrop.BackdropManager;
import com.galtevik.idleninjaprime.effect.ExplosionController;

public class ServiceBridge
{
    public static void initServices()
    {
        BackdropManager.init();
    }

    public static void startServices()
    {
        CameraController.update();
        BackdropManager.render();
    }

    public static void stopServices()
    {
        BackdropManager.drawBackdrop();

        // The explosion controller may not exist yet, so its effects are hidden only when an
        // instance is present.
        if (ExplosionController.instance != null)
        {
            ExplosionController.instance.hideEffects();
        }
    }
}
