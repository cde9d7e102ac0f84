/*
 * Decodes an image from a content Uri into a smaller Bitmap in two passes: first only the
 * dimensions are read, then pixels are decoded with a power-of-two sample size picked from the
 * longer side.
 */
package com.example.dapdelivery.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class GetImageThumbnail {
    
    /**
     * Rounds down to a whole number and then to a power of two, e.g. 5.9 to 4; ratios under 1 give
     * 1.
     */
    private int getPowerOfTwoForSampleRatio(double ratio){
        int k = Integer.highestOneBit((int)Math.floor(ratio));
        
        if(k == 0){
            return 1;
        }else{
            return k;
        }
    }
    
    public Bitmap getThumbnail(Uri imagePath, Context context)
            throws FileNotFoundException, IOException{
        InputStream imageStream = context.getContentResolver().openInputStream(imagePath);
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        
        // Fills only outWidth and outHeight; that consumes the stream, so a fresh one is opened
        // for the pixel decode.
        BitmapFactory.decodeStream(imageStream, null, options);
        
        imageStream.close();
        
        int originalWidth, originalHeight;
        
        if(options.outWidth == -1 || options.outHeight == -1){
            return null;
        }
                
        // originalWidth ends up holding the longer side, whichever the orientation.
        if(options.outHeight > options.outWidth){
            originalWidth = options.outHeight;
        }else{
            originalWidth = options.outWidth;
        }
        
        double ratio = 1;
        if(originalWidth > 400){
            // Integer division: a 4000-pixel longer side gives 11, sampled by 8 down to 500
            // pixels; sides up to 400 keep ratio 1 and full size.
            ratio = originalWidth / 350;
        }
        
        BitmapFactory.Options finalOptions = new BitmapFactory.Options();
        finalOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        finalOptions.inDither = true;
        finalOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        
        imageStream = context.getContentResolver().openInputStream(imagePath);
        Bitmap image = BitmapFactory.decodeStream(imageStream, null, finalOptions);
        imageStream.close();
        return image;
    }
}
