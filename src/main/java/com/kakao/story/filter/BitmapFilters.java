/*
 * Static helpers that filter Android bitmaps in three ways: building 4x5 ColorMatrix objects,
 * combining two pixel sources (two bitmaps or a bitmap and a color) into an output bitmap one row
 * at a time, and a two-pass box blur. The blend and blur methods read with getPixels and write
 * with setPixels, and every pixel they write is opaque. Their row buffers and output size come
 * from the first or input bitmap, so the other bitmaps must be at least that large. The drawWith
 * methods instead render through a Canvas, scaling each source to fill the target.
 */
package com.kakao.story.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Xfermode;

public final class BitmapFilters {

      private static final float[][] sharpenKernel;
      private static final float[][] smoothKernel;
      private static final float[][] embossKernel;
      private static final float[][] sobelXKernel;
      private static final float[][] sobelYKernel;
      private static final float[][] gaussianKernel5x5;

      static {

            sobelYKernel = (new float[][] { 
                    new float[] { -1F, -2F, -1F }, 
                    new float[] { 0F, 0F, 0F }, 
                    new float[] { 1.0F, 2.0F, 1.0F } 
            });
            sobelXKernel = (new float[][] { 
                    new float[] { -1F, 0.0F, 1.0F }, 
                    new float[] { -2.0F, 0.0F, 2.0F }, 
                    new float[] { -1F, 0.0F, 1.0F } 
            });
            embossKernel = (new float[][] { 
                    new float[] { -1F, -1F, 0.0F }, 
                    new float[] { -1F, 1.0F, 1.0F }, 
                    new float[] { 0.0F, 1.0F, 1.0F } 
            });
            smoothKernel = (new float[][] { 
                    new float[] { 1.0F, 2.0F, 1.0F }, 
                    new float[] { 2.0F, 2.0F, 2.0F }, 
                    new float[] { 1.0F, 2.0F, 1.0F } 
            });
            sharpenKernel = (new float[][] { 
                    new float[] { 0.0F, -0.2F, 0.0F }, 
                    new float[] { -0.2F, 1.8F, -0.2F }, 
                    new float[] { 0.0F, -0.2F, 0.0F } 
            });
            gaussianKernel5x5 = (new float[][] { 
                    new float[] { 0.0036630037F, 0.014652015F, 0.025641026F, 0.014652015F, 0.0036630037F }, 
                    new float[] { 0.014652015F, 0.05860806F, 0.0952381F, 0.05860806F, 0.014652015F }, 
                    new float[] { 0.025641026F, 0.0952381F, 0.15018316F, 0.0952381F, 0.025641026F }, 
                    new float[] { 0.014652015F, 0.05860806F, 0.0952381F, 0.05860806F, 0.014652015F }, 
                    new float[] { 0.0036630037F, 0.014652015F, 0.025641026F, 0.014652015F, 0.0036630037F } 
            });
      }

      /**
       * Overlay on premultiplied channels, each alpha followed by its premultiplied channel value.
       * The branch is chosen on whether the bottom channel is at most half the bottom alpha.
       */
      private static final float blendOverlay(float topAlpha, float top, float bottomAlpha, float bottom) {
            // With both layers opaque, bottom 0.25 takes this branch and top 0.5 gives 2*0.5*0.25
            // = 0.25, while bottom 0.75 takes the other and gives 1 + 1.5 - 0.75 - 1 = 0.75.
            if (2.0F * bottom <= bottomAlpha) {
                  return 2.0F * top * bottom + (1.0F - bottomAlpha) * top + (1.0F - topAlpha) * bottom;
            } else {
                  return (1.0F + bottomAlpha) * top + (1.0F + topAlpha) * bottom - 2.0F * bottom * top - bottomAlpha * topAlpha;
            }
      }

      private static final int blendColor(float topAlpha, float topRed, float topGreen, float topBlue, float bottomAlpha, float bottomRed, float bottomGreen, float bottomBlue) {
            // Each channel is the premultiplied overlay result scaled to 0..255 and truncated, and
            // Color.rgb sets alpha to 255, so any partial coverage is folded into darker channel
            // values rather than kept as alpha.
            return Color.rgb((int) (255F * blendOverlay(topAlpha, topRed, bottomAlpha, bottomRed)), (int) (255F * blendOverlay(topAlpha, topGreen, bottomAlpha, bottomGreen)), (int) (255F * blendOverlay(topAlpha, topBlue, bottomAlpha, bottomBlue)));
      }

      private static int packRgb(int r, int g, int b) {
            // Clamps each channel to 0..255 before packing and forces alpha to 0xff, so r = 300, g
            // = -4 packs as red 255, green 0.
            return 0xff000000 | (r < 0 ? 0 : ((r > 255) ? 255 : r)) << 16 | (g < 0 ? 0 : ((g > 255) ? 255 : g)) << 8 | (b < 0 ? 0 : ((b > 255) ? 255 : b));
      }

      private static final void addPixel(int rgbavg[], int i) {
            // Accumulates running channel sums for a blur window. The caller resets rgbavg to zero
            // before seeding each window.
            rgbavg[0] += Color.red(i);
            rgbavg[1] += Color.green(i);
            rgbavg[2] += Color.blue(i);
      }

      private static final void slidePixel(int rgbavg[], int newPixel, int oldPixel) {
            // Moves the window one step by adding the entering pixel and subtracting the leaving
            // one, keeping each update constant-time regardless of window size.
            rgbavg[0] += Color.red(newPixel) - Color.red(oldPixel);
            rgbavg[1] += Color.green(newPixel) - Color.green(oldPixel);
            rgbavg[2] += Color.blue(newPixel) - Color.blue(oldPixel);
      }

      private static final int averageToColor(int rgbavg[]) {
            // Divides by 5, the width of a radius-2 window, truncating, so sums 80, 81 and 84 all
            // give 16.
            return packRgb(rgbavg[0] / 5, rgbavg[1] / 5, rgbavg[2] / 5);
      }

      public static final ColorMatrix grayscaleMatrix() {
            // Every output colour channel is 0.3*(R+G+B), so pure white maps to about 229 on each
            // channel, not 255. Alpha passes through unchanged.
            return new ColorMatrix(new float[] { 
                    0.3F, 0.3F, 0.3F, 0.0F, 0.0F, 
                    0.3F, 0.3F, 0.3F, 0.0F, 0.0F, 
                    0.3F, 0.3F, 0.3F, 0.0F, 0.0F, 
                    0.0F, 0.0F, 0.0F, 1.0F, 0.0F 
            });
      }

      public static final ColorMatrix tintMatrix(int color) {
            // Scales each channel by the tint colour's matching component over 255. White leaves
            // the image unchanged, and the tint's own alpha is ignored.
            return new ColorMatrix(new float[] { 
                    (float) Color.red(color) / 255F, 0.0F, 0.0F, 0.0F, 0.0F, 
                    0.0F, (float) Color.green(color) / 255F, 0.0F, 0.0F, 0.0F, 
                    0.0F, 0.0F, (float) Color.blue(color) / 255F, 0.0F, 0.0F, 
                    0.0F, 0.0F, 0.0F, 1.0F, 0.0F 
            });
      }

      public static final ColorMatrix brightnessMatrix(float factor) {
            // Multiplies R, G and B by 1 + factor. Zero is the identity, -1 gives black, and
            // positive factors push bright channels past 255 where the filter clamps them.
            return new ColorMatrix(new float[] { 
                    1.0F + factor, 0.0F, 0.0F, 0.0F, 0.0F, 
                    0.0F, 1.0F + factor, 0.0F, 0.0F, 0.0F, 
                    0.0F, 0.0F, 1.0F + factor, 0.0F, 0.0F, 
                    0.0F, 0.0F, 0.0F, 1.0F, 0.0F 
            });
      }

      public static final ColorMatrix saturationMatrix(float saturation) {
            // Scales each channel about the midpoint 127.5: out = s*c + (1 - s)*127.5. So s = 0
            // gives flat gray, s = 1 is the identity, and s = 0.5 maps 255 to 191.25.
            float one_minus = (1.0F - saturation) * 127.5F;
            return new ColorMatrix(new float[] { 
                    saturation, 0.0F, 0.0F, 0.0F, one_minus, 
                    0.0F, saturation, 0.0F, 0.0F, one_minus, 
                    0.0F, 0.0F, saturation, 0.0F, one_minus, 
                    0.0F, 0.0F, 0.0F, 1.0F, 0.0F 
            });
      }

      public static final ColorMatrix colorTransitionMatrix(int prev, int high) {
            int red1 = Color.red(prev);
            int green1 = Color.green(prev);
            int blue1 = Color.blue(prev);
            int red2 = Color.red(high);
            int green2 = Color.green(high);
            int blue2 = Color.blue(high);
            // The slopes map channel value 0 to prev's channel and 255 to high's channel linearly.
            // With prev red 40 and high red 240, input 255 gives 255*200/255 + 40 = 240. A lower
            // high channel gives a negative slope, inverting that channel.
            float gradR = (float) (red2 - red1) / 255F;
            float gradG = (float) (green2 - green1) / 255F;
            float gradB = (float) (blue2 - blue1) / 255F;
            return new ColorMatrix(new float[] { 
                    gradR, 0.0F, 0.0F, 0.0F, red1, 
                    0.0F, gradG, 0.0F, 0.0F, green1, 
                    0.0F, 0.0F, gradB, 0.0F, blue1, 
                    0.0F, 0.0F, 0.0F, 1.0F, 0.0F 
            });
      }

      public static final void alphaBlend(Bitmap outputBitmap, Bitmap topBitmap, Bitmap bottomBitmap) {
            // Width and height come from the top bitmap. Only two row buffers are held, so memory
            // stays one row per input whatever the image height.
            int width = topBitmap.getWidth();
            int height = topBitmap.getHeight();
            int topPixels[] = new int[width];
            int bottomPixels[] = new int[width];
            for (int y = 0; y < height; y++) {
                  int i;
                  topBitmap.getPixels(topPixels, 0, width, 0, y, width, 1);
                  bottomBitmap.getPixels(bottomPixels, 0, width, 0, y, width, 1);
                  for (i = 0; i < width; i++) {
                        int topColor = topPixels[i];
                        int bottomColor = bottomPixels[i];
                        float topAlpha = (float) Color.alpha(topColor) / 255F;
                        float topRed = (float) Color.red(topColor) / 255F * topAlpha;
                        float topGreen = (float) Color.green(topColor) / 255F * topAlpha;
                        float topBlue = (float) Color.blue(topColor) / 255F * topAlpha;
                        float bottomAlpha = (float) Color.alpha(bottomColor) / 255F;
                        float bottomRed = (float) Color.red(bottomColor) / 255F * bottomAlpha;
                        float bottomGreen = (float) Color.green(bottomColor) / 255F * bottomAlpha;
                        float bottomBlue = (float) Color.blue(bottomColor) / 255F * bottomAlpha;
                        // Writes the blended pixel back into topPixels, since that slot has
                        // already been read, so the row buffer doubles as the output row.
                        topPixels[i] = blendColor(topAlpha, topRed, topGreen, topBlue, bottomAlpha, bottomRed, bottomGreen, bottomBlue);
                  }

                  outputBitmap.setPixels(topPixels, 0, width, 0, y, width, 1);
            }

      }

      public static final void screenBlend(Bitmap outputBitmap, Bitmap topBitmap, Bitmap bottomBitmap) {
            int width = topBitmap.getWidth();
            int height = topBitmap.getHeight();
            int topPixels[] = new int[width];
            int bottomPixels[] = new int[width];
            for (int y = 0; y < height; y++) {
                  int i;
                  topBitmap.getPixels(topPixels, 0, width, 0, y, width, 1);
                  bottomBitmap.getPixels(bottomPixels, 0, width, 0, y, width, 1);
                  for (i = 0; i < width; i++) {
                        int topColor = topPixels[i];
                        int bottomColor = bottomPixels[i];
                        // Integer screen blend: 255 - (255-a)(255-b)/255. For a = b = 128,
                        // 127*127/255 = 63, giving 192. The result is always within 0..255, and
                        // input alpha is ignored.
                        int resultRed = 255 - (255 - Color.red(topColor)) * (255 - Color.red(bottomColor)) / 255;
                        int resultGreen = 255 - (255 - Color.green(topColor)) * (255 - Color.green(bottomColor)) / 255;
                        int resultBlue = 255 - (255 - Color.blue(topColor)) * (255 - Color.blue(bottomColor)) / 255;
                        topPixels[i] = packRgb(resultRed, resultGreen, resultBlue);
                  }

                  outputBitmap.setPixels(topPixels, 0, width, 0, y, width, 1);
            }

      }

      public static final void blendWithColor(Bitmap outputBitmap, int color, Bitmap inputBitmap) {
            int width = inputBitmap.getWidth();
            int height = inputBitmap.getHeight();
            // The colour acts as the top layer of the overlay. Its premultiplied components are
            // computed once here because they are the same for every pixel.
            float alpha = (float) Color.alpha(color) / 255F;
            float red = (float) Color.red(color) / 255F * alpha;
            float green = (float) Color.green(color) / 255F * alpha;
            float blue = (float) Color.blue(color) / 255F * alpha;
            int bottomPixels[] = new int[width];
            for (int y = 0; y < height; y++) {
                  int i;
                  inputBitmap.getPixels(bottomPixels, 0, width, 0, y, width, 1);
                  for (i = 0; i < width; i++) {
                        int bottomColor = bottomPixels[i];
                        float bottomAlpha = (float) Color.alpha(bottomColor) / 255F;
                        float bottomRed = (float) Color.red(bottomColor) / 255F * bottomAlpha;
                        float bottomGreen = (float) Color.green(bottomColor) / 255F * bottomAlpha;
                        float bottomBlue = (float) Color.blue(bottomColor) / 255F * bottomAlpha;
                        // The blended pixel overwrites the input row buffer in place before the
                        // whole row is written out.
                        bottomPixels[i] = blendColor(alpha, red, green, blue, bottomAlpha, bottomRed, bottomGreen, bottomBlue);
                  }

                  outputBitmap.setPixels(bottomPixels, 0, width, 0, y, width, 1);
            }

      }

      // Box blur with radius 2: a horizontal pass into src_pixels, then a vertical pass per column
      public static final void boxBlur(Bitmap outputBitmap, Bitmap inputBitmap) {
            int w = inputBitmap.getWidth();
            int h = inputBitmap.getHeight();
            int maxx = w - 1;
            int maxy = h - 1;
            // Holds the full horizontally blurred image, which the vertical pass then reads column
            // by column.
            int src_pixels[] = new int[w * h];
            int rgbavg[] = new int[3];
            // Index tables for the pixel entering and leaving the window, sized to the larger
            // dimension so both passes can reuse them.
            int xrln[] = new int[Math.max(w, h)];
            int xrrn[] = new int[Math.max(w, h)];
            int didx = 0;
            int scanline[] = new int[w];
            for (int y = 0; y < h; y++) {
                  inputBitmap.getPixels(scanline, 0, w, 0, y, w, 1);
                  rgbavg[2] = rgbavg[1] = rgbavg[0] = 0;
                  // Seeds the window for x = 0 with columns -2..2 clamped into range, so column 0
                  // is counted three times, then columns 1 and 2.
                  for (int x = -2; x <= 2; x++)
                        addPixel(rgbavg, scanline[Math.min(maxx, Math.max(x, 0))]);

                  for (int x = 0; x < w; x++) {
                        src_pixels[didx] = averageToColor(rgbavg);
                        if (y == 0) {
                              // The entering and leaving columns depend only on x, so they are
                              // filled on the first row and reused for all later rows. Clamping
                              // x+3 to maxx and x-2 to 0 keeps the sum equal to a window whose
                              // edge pixels repeat.
                              xrrn[x] = Math.min(x + 2 + 1, maxx);
                              xrln[x] = Math.max(x - 2, 0);
                        }
                        // The slide happens after writing, preparing the window for x + 1. The
                        // final slide in each row is computed but never used.
                        slidePixel(rgbavg, scanline[xrrn[x]], scanline[xrln[x]]);
                        didx++;
                  }

            }

            int scanline2[] = new int[h];
            for (int x = 0; x < w; x++) {
                  rgbavg[2] = rgbavg[1] = rgbavg[0] = 0;
                  // i starts at -2*w; the clamp maps the rows above the top onto row 0 and the rows
                  // below the bottom onto row maxy.
                  for (int y = -2, i = w * y; y <= 2; i += w) {
                        // Sums the clamped rows from the intermediate image rather than the input,
                        // so this second pass blurs the already horizontally blurred values.
                        addPixel(rgbavg, src_pixels[x + Math.min(maxy * w, Math.max(0, i))]);
                        y++;
                  }

                  for (int y = 0; y < h; y++) {
                        scanline2[y] = averageToColor(rgbavg);
                        if (x == 0) {
                              // These tables are rebuilt for rows on the first column, overwriting
                              // the horizontal ones. They are stored premultiplied by w so they
                              // index directly into src_pixels.
                              xrrn[y] = Math.min(y + 2 + 1, maxy) * w;
                              xrln[y] = Math.max(y - 2, 0) * w;
                        }
                        slidePixel(rgbavg, src_pixels[x + xrrn[y]], src_pixels[x + xrln[y]]);
                  }

                  // A stride of 1 with a width of 1 writes scanline2 as one column of h pixels at
                  // column x.
                  outputBitmap.setPixels(scanline2, 0, 1, x, 0, 1, h);
            }

      }

      public static final void drawWithXfermode(Bitmap targetBitmap, Bitmap sourceBitmap, Bitmap destBitmap, Xfermode mode) {
            // The Canvas draws into targetBitmap, which must be mutable.
            Canvas c = new Canvas(targetBitmap);
            // The destination is drawn first with no paint, scaled from its full bounds to fill
            // the target, so it forms the layer the Xfermode combines against.
            c.drawBitmap(destBitmap, null, new Rect(0, 0, targetBitmap.getWidth(), targetBitmap.getHeight()), null);
            Paint p = new Paint();
            p.setXfermode(mode);
            // The source is scaled to the same full-target rectangle, so both bitmaps line up
            // pixel for pixel whatever their own sizes.
            c.drawBitmap(sourceBitmap, null, new Rect(0, 0, targetBitmap.getWidth(), targetBitmap.getHeight()), p);
      }

      public static final void drawWithColorFilter(Bitmap targetBitmap, Bitmap sourceBitmap, ColorFilter filter) {
            Canvas c = new Canvas(targetBitmap);
            Paint p = new Paint();
            p.setColorFilter(filter);
            // The target is not cleared first, so wherever the filtered source is transparent the
            // target's previous contents remain.
            c.drawBitmap(sourceBitmap, null, new Rect(0, 0, targetBitmap.getWidth(), targetBitmap.getHeight()), p);
      }

}
