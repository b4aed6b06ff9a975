/*
 * Cuts an area out of an image along a drawn path, and grows per-pixel labels outward from marked
 * seed pixels. convertImage draws the path as a three-colour marker and passes it to
 * PixelMaskExtractor. It then blurs the resulting mask in highlightImage, keeps only the input
 * pixels under that mask in makeFinalBitmap, and crops the result. computeMask reads a marker's
 * pixels and turns them into seed labels through EdgeDetectionNative. It spreads those labels
 * across neighbours of similar brightness in separateEdges, then converts them back with getMask.
 * Several methods recycle the bitmaps passed to them, and computeMask sets the static mode flags
 * that separateEdges reads.
 */
package com.km.edgedetection;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;

import com.km.crazymirror.utils.CutPasteConfig;

import java.util.Arrays;

public class EdgeProcessor
{
    /**
     * Each convertImage or makeFinalBitmap call overwrites this field, so only the returned
     * reference stays stable across calls.
     */
    public static Bitmap outputBitmap = null;

    /**
     * Only separateEdges reads this flag. A negative value lets every pixel be relabelled, seeds
     * included; the field stays 0 until computeMask sets it to 1.
     */
    private static int ignoreFlag;
    /**
     * When positive, separateEdges raises the reference weight to each better neighbour, so the
     * strongest neighbour wins. At 0, the last neighbour that beats the pixel's starting weight
     * wins.
     */
    private static int maxMode;




    static Path scratchPath = new Path();

    /**
     * inputBitmap is recycled inside makeFinalBitmap, so callers must not use it afterwards.
     * rectbounds must lie within width by height, or Bitmap.createBitmap throws.
     */
    public static Bitmap convertImage(Bitmap inputBitmap, Path path, Rect rectbounds)
    {
        long ltime = System.currentTimeMillis();

        if(inputBitmap == null) return null;

        int width = inputBitmap.getWidth();
        int height = inputBitmap.getHeight();


        outputBitmap = renderEdgePath(path, width, height);
        outputBitmap = PixelMaskExtractor.createMaskBitmap(inputBitmap,outputBitmap);


        outputBitmap = makeFinalBitmap(inputBitmap, outputBitmap, width, height);

        outputBitmap = Bitmap.createBitmap(outputBitmap, rectbounds.left, rectbounds.top, rectbounds.width(), rectbounds.height());
        Log.i("time taken by method _convertImage_Client: ",""+(System.currentTimeMillis()-ltime));
        return outputBitmap;
    }

    public static int[] computeMask(Bitmap originalBitmap, Bitmap marker)
    {
        long ltime = System.currentTimeMillis();

        // These values make seeded pixels fixed during growth and let each pixel take its
        // strongest neighbour.
        ignoreFlag = 1;
        maxMode = 1;


        int[] pixelarr = new int[marker.getWidth()*marker.getHeight()];
        marker.getPixels(pixelarr,0,marker.getWidth(),0 ,0,marker.getWidth(),marker.getHeight());



        // The marker is recycled once its pixels are copied, so callers must not use it
        // after this call.
        if(marker != null && !marker.isRecycled())
        {
            marker.recycle();
            System.gc();
        }

        // separateEdges indexes by seeds.length, so the marker and originalBitmap need equal
        // dimensions. Radius 1 means each pass looks at a 3x3 window, for at most 100 passes.
        float[]arr = separateEdges(originalBitmap,EdgeDetectionNative.createSideArrFromRG(pixelarr) , 1,100);
        Log.i("convert: ",""+(System.currentTimeMillis()-ltime));


       return EdgeDetectionNative.getMask(arr);
    }


    public static Bitmap renderEdgePath(Path path, int width, int height)
    {
        Bitmap edgeColorBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Red fills everything outside the path and green covers the path's interior. The wider
        // yellow stroke drawn last paints over the green along the outline, leaving a yellow band
        // there.
        int YELLOW_MARK = Color.argb(255, 255, 255, 0);
        int GREEN_MARK = Color.argb(255, 0, 255, 0);
        int RED_MARK = Color.argb(255, 255, 0, 0);


        Paint pathPaint = new Paint();
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setColor(YELLOW_MARK);
        pathPaint.setStrokeWidth(CutPasteConfig.brushSize);

        Paint basePaint = new Paint();
        basePaint.setStyle(Paint.Style.FILL);
        basePaint.setColor(RED_MARK);

        Paint paintG = new Paint();
        paintG.setStyle(Paint.Style.FILL_AND_STROKE);
        paintG.setColor(GREEN_MARK);
        paintG.setStrokeWidth(CutPasteConfig.brushSize / 3);

        Canvas pathCanvas = new Canvas(edgeColorBitmap);
        pathCanvas.drawColor(RED_MARK);
        // Order matters here: if the yellow stroke came first, the green stroke would hide part of
        // it.
        pathCanvas.drawPath(path, paintG);
        pathCanvas.drawPath(path, pathPaint);
        return edgeColorBitmap;
    }

    public static Bitmap highlightImage(Bitmap srcmap)
    {
        long ltime = System.currentTimeMillis();


        // The extra 96 pixels on each axis leave room for the halo on the right and bottom. When
        // alphaOffset is negative, the halo's part to the left of or above the source falls at
        // negative coordinates and is clipped.
        Bitmap result = Bitmap.createBitmap(srcmap.getWidth() + 96, srcmap.getHeight() +96, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(result);
        resultCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        Paint maskpt = new Paint();
        // A radius of 10 softens the mask edge, so the final cut fades out instead of stopping
        // sharply.
        maskpt.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));

        int alphaOffset[] = new int[2];
        // alphaOffset receives the offset, usually negative, at which the blurred alpha must be
        // drawn to line up with the source.
        Bitmap extractedAlphaBitmap = srcmap.extractAlpha(maskpt, alphaOffset);

        if (srcmap != null && !srcmap.isRecycled())
        {
            srcmap.recycle();
            System.gc();
        }

        Paint alphaOverlayPaint = new Paint();
        alphaOverlayPaint.setAntiAlias(true);
        // The extracted bitmap holds alpha only, so drawing it paints this opaque magenta wherever
        // alpha exists; downstream only its alpha is used.
        alphaOverlayPaint.setColor(Color.argb(255, 255, 0, 255));

        resultCanvas.drawBitmap(extractedAlphaBitmap, alphaOffset[0], alphaOffset[1], alphaOverlayPaint);

        if (extractedAlphaBitmap != null && !extractedAlphaBitmap.isRecycled())
        {
            extractedAlphaBitmap.recycle();
            System.gc();
        }
        resultCanvas.drawBitmap(result, 0, 0, alphaOverlayPaint);
        Log.i("time taken by method highlightImage: ", "" + (System.currentTimeMillis() - ltime));
        return result;
    }

    /**
     * Both glowedBitmap and inputBitmap are recycled here, and the result has the inputBitmap's
     * width and height.
     */
    private static Bitmap makeFinalBitmap(Bitmap inputBitmap, Bitmap glowedBitmap, int width, int height)
    {
        long ltime = System.currentTimeMillis();
        outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);


        // highlightedIB is 96 pixels larger on each axis, and drawing it at 0,0 into a width by
        // height canvas drops that padding.
        Bitmap highlightedIB = highlightImage(glowedBitmap);
        Paint clipper = new Paint();
        clipper.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        Paint basePaint = new Paint();
        basePaint.setStyle(Paint.Style.FILL);
        basePaint.setColor(Color.argb(255, 255, 0, 255));
        basePaint.setAlpha(255);

        Canvas finalCanvas = new Canvas(outputBitmap);

        finalCanvas.drawBitmap(highlightedIB, 0, 0, basePaint);
        // SRC_ATOP draws input pixels only where the highlight has alpha and keeps the highlight's
        // alpha. Full-mask areas show the image, blurred edges fade it, and areas with no mask
        // stay transparent.
        finalCanvas.drawBitmap(inputBitmap, 0, 0, clipper);


        if (highlightedIB != null && !highlightedIB.isRecycled())
        {
            highlightedIB.recycle();
            System.gc();
        }
        if (inputBitmap != null && !inputBitmap.isRecycled())
        {
            inputBitmap.recycle();
            System.gc();
        }


        Log.i("time taken by method makeFinalBitmap: ",""+(System.currentTimeMillis()-ltime));
        return outputBitmap;
    }


    /**
     * Each pixel that is not fixed takes the label of a neighbour within dilateRadius whose
     * strength times similarity beats its own. This repeats until a pass changes nothing or
     * maxIter passes have run, and the result holds one label per pixel.
     */
    public static float[] separateEdges(Bitmap bitmap, float[] seeds, int dilateRadius, int maxIter)
    {
        long ltime = System.currentTimeMillis();


        int width, height;
        int[] pixels;


        width = bitmap.getWidth();
        height = bitmap.getHeight();

        pixels = new int[width * height];

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);


        // Compute image intensities and set the mask using the intial value arrays
        float[] image = new float[seeds.length];

        float[] output_a = new float[seeds.length];
        for (int i = 0; i < seeds.length; i++)
        {
            // Rec. 709 luminance, scaled to [0,1]. Assumes seeds.length equals width*height of
            // the bitmap, or pixels is over- or under-read.
            image[i] = (0.2126f * Color.red(pixels[i]) + 0.7152f * Color.green(pixels[i]) + 0.0722f * Color.blue(pixels[i])) / 255f;
            if (seeds[i] != 0) output_a[i] = 1.0f;
            else output_a[i] = 0.0f;
        }


        // Set-up the two pass color marching process
        float[] values_a, values_b;
        values_a = Arrays.copyOf(seeds, seeds.length);
        // values_b aliases the caller's seeds array; after the first pass it is replaced by
        // values_a, so seeds itself is only read, never written here.
        values_b = seeds;

        float[] weights_a;
        // Weights start as 1 on seeded pixels (nonzero seed) and 0 elsewhere, so only unseeded
        // pixels are relaxed while ignoreFlag is non-negative.
        weights_a = Arrays.copyOf(output_a, output_a.length);


        // total starts at 1 so that the loop runs at least once when maxIter is positive.
        int total = 1, k = 0;
        long visitCount=0;

        int index;

        while (total > 0 && k < maxIter)
        {
            k++;
            total = 0;

            // This is the process that distributes the colors
            for (int x = 0; x < width; x++)
            {

                // Set the neighbor limits
                int x0 = Math.max(0, x - dilateRadius), x1 = Math.min(x + dilateRadius + 1, width);

                for (int y = 0; y < height; y++)
                {


                    // Get the current weight
                    index = y * width + x;
                    float weight_ref = output_a[index];
                    // Used only for the log, this ends up equal to passes × width × height.
                    visitCount++;
                    // A pixel whose strength has reached exactly 1.0 is skipped like a seed. An
                    // unseeded pixel gets there only by exactly matching the luminance of a
                    // neighbour with strength 1.
                    if ((ignoreFlag < 0) || (weight_ref != 1.0f))
                    {

                        float w_value;
                        float w_image;
                        // Set the inner-loop
                        float image_ref = image[index];
                        int y0 = Math.max(0, y - dilateRadius), y1 = Math.min(y + dilateRadius + 1, height);
                        for (int xx = x0; xx < x1; xx++)
                        {
                            for (int yy = y0; yy < y1; yy++)
                            {

                                // Update the new values and weights if respecting the restrictions
                                int index2 = yy * width + xx;
                                // Example: with reference luminance 0.30 and a seeded neighbour at
                                // 0.50 with strength 1, w_image is 0.80 and w_value is 0.80. An
                                // unseeded pixel takes that neighbour's label at strength 0.80,
                                // and a later neighbour needs more than 0.80 to replace it.
                                w_image = 1f - Math.abs(image[index2] - image_ref);
                                w_value = w_image * output_a[index2];
                                if (w_value > weight_ref)
                                {
                                    if (maxMode > 0) weight_ref = w_value;
                                    values_a[index] = values_b[index2];
                                    weights_a[index] = w_value;
                                    // Every improvement counts, so one pixel can add several per
                                    // pass; the loop ends only after a pass with no improvement.
                                    total++;
                                }
                            }
                        }


                    }
                }
            }

            // The updated arrays become the source for the next pass
            output_a = weights_a;
            // From the first pass on, these assignments make output_a and weights_a the same
            // array, and values_b and values_a likewise. Later passes therefore read values
            // written earlier in the same pass, and the x-outer scan order affects how far a label
            // travels per pass.
            values_b = values_a;
        }



        Log.i("time taken by method seperate: ",""+(System.currentTimeMillis()-ltime));
        Log.i("mycounter value : ",""+visitCount);

        // If no pass ran because maxIter is 0 or less, this is the caller's seeds array itself.
        return values_b;
    }


}
