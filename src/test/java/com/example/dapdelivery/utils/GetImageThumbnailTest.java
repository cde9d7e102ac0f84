/*
 * Writes blank PNGs of chosen sizes to the cache directory and checks the thumbnail size
 * GetImageThumbnail decodes from their file URIs. It also checks for null on a file that is not an
 * image. Native graphics mode makes Robolectric really encode and decode the pixels, so the
 * reported sizes come from actual decoding.
 */
package com.example.dapdelivery.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GetImageThumbnailTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A blank ARGB_8888 bitmap is compressed at quality 100 into a temp file, and its file URI is
     * what getThumbnail reads.
     */
    private Uri png(int width, int height) throws IOException {
        File file = File.createTempFile("image", ".png", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void scalesDownByAPowerOfTwoOfTheLongerSide() throws IOException {
        // 1000 / 350 = 2: half size. 2100 / 350 = 6, rounded down to 4.
        Bitmap half = new GetImageThumbnail().getThumbnail(png(600, 1000), context);
        // 600 by 1000 halved gives 300 by 500.
        assertEquals(300, half.getWidth());
        assertEquals(500, half.getHeight());
        // 2100 / 4 = 525; the shorter side is not checked.
        assertEquals(525, new GetImageThumbnail().getThumbnail(png(2100, 700), context).getWidth());
    }

    @Test
    public void keepsASmallImageAndGivesNullForANonImage() throws IOException {
        // An image 300 wide, below 350 on its longer side, comes back at full size.
        assertEquals(300, new GetImageThumbnail().getThumbnail(png(300, 200), context).getWidth());

        File text = File.createTempFile("text", ".txt", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not an image".getBytes());
        }
        // Text bytes cannot be decoded, so the result is null.
        assertNull(new GetImageThumbnail().getThumbnail(Uri.fromFile(text), context));
    }
}
