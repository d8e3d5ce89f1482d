package com.elberio.angler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityRecognitionTest {

    @Test
    public void madeFramesAreNamedAfterTheStreak() {
        CameraFrames cam = CameraFrames.start(false);
        assertEquals("Scalene triangle", cam.feedUntilNamed(CameraFrames.triangle()));
    }
}
