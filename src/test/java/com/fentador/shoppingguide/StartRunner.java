/*
 * Runs the app as a scripted session rather than checking results. Record 0 is the start screen,
 * and each later step gets the next number, so step-1.png follows the first step. Steps are
 * trimmed of surrounding spaces before being played and printed.
 */
package com.fentador.shoppingguide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * README's start: launches the app under Robolectric and plays the steps given in -Dsteps (";" between them),
 * printing the screen after each and drawing it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start();
        show(driver, 0, "start");
        String steps = System.getProperty("steps", "").trim();
        int n = 0;
        // Splitting an empty string on ";" would give one empty step, so an empty property becomes
        // no steps at all.
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            driver.step(step.trim());
            show(driver, ++n, step.trim());
        }
        driver.close();
    }

    private static void show(AppDriver driver, int n, String step) throws Exception {
        System.out.println("== step " + n + ": " + step);
        System.out.print(driver.screen());
        File png = new File("target/screens/step-" + n + ".png");
        driver.savePng(png);
        System.out.println("screen: " + png);
    }
}
