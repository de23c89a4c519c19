/*
 * Blurs a bitmap in place with a stack blur of the given radius and returns that same bitmap, or
 * null when the radius is below 1. Pixels are read once into an int array. A ring of kernel
 * entries and running weighted sums slide along each row and then each column, so each step adds
 * one entering pixel and drops one leaving pixel. The stack ring, the neighbour array and the
 * division table are shared by both passes.
 */
package com;

import android.graphics.Bitmap;

/**
 * All working state lives in local variables and arrays, so calls on different threads share
 * none of it.
 */
public class StackBlur {
   // Stack blur: a horizontal pass fills the channel arrays, a vertical pass writes back into the pixels.
   public static Bitmap blur(Bitmap bitmap, int radius) {
      int blueOutSum;
      int blueInSum;
      int blueSum;
      int column;
      int greenOutSum;
      int greenInSum;
      int greenSum;
      int[] kernelEntry;
      int pixelScratch;
      int redOutSum;
      int redInSum;
      int redSum;
      int sourceIndex;
      int stackPointer;
      int weight;
      if (radius < 1) {
         bitmap = null;
      } else {
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         // getPixels packs each pixel as one ARGB int in row-major order, so pixel (x, y) sits at
         // y * width + x.
         int[] pixels = new int[width * height];
         bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
         int widthMax = width - 1;
         int heightMax = height - 1;
         int pixelCount = width * height;
         int divisor = radius + radius + 1;
         int[] reds = new int[pixelCount];
         int[] greens = new int[pixelCount];
         int[] blues = new int[pixelCount];
         // Sized to the larger side so that one array holds column indices in the horizontal pass
         // and row offsets in the vertical pass.
         int[] neighbors = new int[Math.max(width, height)];
         // halfDivisor equals radius + 1, so divisorSquared is the total of the triangular
         // weights. With radius 2 the weights are 1, 2, 3, 2, 1, summing to 9, and a weighted
         // channel sum is at most 255 * 9 = 2295, which fits inside the 9 * 256 table.
         int halfDivisor = divisor + 1 >> 1;
         int divisorSquared = halfDivisor * halfDivisor;
         int[] divideTable = new int[divisorSquared * 256];
         // Precomputing sum / divisorSquared turns each per-pixel average into a table lookup.
         for (int index = 0; index < divisorSquared * 256; index++) {
            divideTable[index] = index / divisorSquared;
         }
         // offset is the write position in the channel arrays and runs on across rows; at the
         // start of each row it equals rowStart.
         int offset = 0;
         int[][] stack = new int[divisor][3];
         int radiusPlusOne = radius + 1;
         int y = 0;
         int rowStart = 0;
         while (y < height) {
            int rowBlueSum = 0;
            int rowGreenSum = 0;
            int rowRedSum = 0;
            int rowBlueOutSum = 0;
            int rowGreenOutSum = 0;
            int rowRedOutSum = 0;
            int rowBlueInSum = 0;
            int rowGreenInSum = 0;
            int rowRedInSum = 0;
            // Primes the window for this row. Indices left of 0 clamp to the first pixel and
            // indices right of widthMax clamp to the last, so the edge pixel repeats.
            for (int i = -radius; i <= radius; i++) {
               int pixel = pixels[Math.min(widthMax, Math.max(i, 0)) + offset];
               int[] entry = stack[i + radius];
               entry[0] = (0xff0000 & pixel) >> 16;
               entry[1] = (0xff00 & pixel) >> 8;
               entry[2] = pixel & 0xff;
               int entryWeight = radiusPlusOne - Math.abs(i);
               rowRedSum += entry[0] * entryWeight;
               rowGreenSum += entry[1] * entryWeight;
               rowBlueSum += entryWeight * entry[2];
               // Taps right of centre go to the in sums. The centre and the left taps go to the
               // out sums, which are the values that fall away as the window slides.
               if (i > 0) {
                  rowRedInSum += entry[0];
                  rowGreenInSum += entry[1];
                  rowBlueInSum += entry[2];
               } else {
                  rowRedOutSum += entry[0];
                  rowGreenOutSum += entry[1];
                  rowBlueOutSum += entry[2];
               }
            }
            column = 0;
            int rowPointer = radius;
            while (column < width) {
               reds[offset] = divideTable[rowRedSum];
               greens[offset] = divideTable[rowGreenSum];
               blues[offset] = divideTable[rowBlueSum];
               int redRemaining = rowRedSum - rowRedOutSum;
               int greenRemaining = rowGreenSum - rowGreenOutSum;
               int blueRemaining = rowBlueSum - rowBlueOutSum;
               // This slot holds the leftmost window pixel: it is dropped from the out sum and
               // then refilled with the pixel entering on the right, so the ring stays at divisor
               // entries.
               kernelEntry = stack[(rowPointer - radius + divisor) % divisor];
               int redOut = rowRedOutSum - kernelEntry[0];
               int greenOut = rowGreenOutSum - kernelEntry[1];
               int blueOut = rowBlueOutSum - kernelEntry[2];
               // The clamped entering column depends only on column, so it is computed on the
               // first row and reused for every later row.
               if (y == 0) {
                  neighbors[column] = Math.min(column + radius + 1, widthMax);
               }
               pixelScratch = pixels[neighbors[column] + rowStart];
               kernelEntry[0] = (0xff0000 & pixelScratch) >> 16;
               kernelEntry[1] = (0xff00 & pixelScratch) >> 8;
               kernelEntry[2] = pixelScratch & 0xff;
               int redIn = rowRedInSum + kernelEntry[0];
               int greenIn = rowGreenInSum + kernelEntry[1];
               int blueIn = rowBlueInSum + kernelEntry[2];
               rowRedSum = redRemaining + redIn;
               rowGreenSum = greenRemaining + greenIn;
               rowBlueSum = blueRemaining + blueIn;
               // After advancing, the slot at rowPointer is the new centre, so its values move
               // from the in sums to the out sums.
               rowPointer++;
               rowPointer %= divisor;
               kernelEntry = stack[rowPointer % divisor];
               rowRedOutSum = redOut + kernelEntry[0];
               rowGreenOutSum = greenOut + kernelEntry[1];
               rowBlueOutSum = blueOut + kernelEntry[2];
               rowRedInSum = redIn - kernelEntry[0];
               rowGreenInSum = greenIn - kernelEntry[1];
               rowBlueInSum = blueIn - kernelEntry[2];
               offset++;
               column++;
            }
            y++;
            rowStart += width;
         }
         for (int x = 0; x < width; x++) {
            blueSum = 0;
            greenSum = 0;
            redSum = 0;
            blueOutSum = 0;
            greenOutSum = 0;
            redOutSum = 0;
            blueInSum = 0;
            greenInSum = 0;
            redInSum = 0;
            // Starts radius rows above the top; Math.max clamps those taps to row 0, repeating the
            // top edge.
            int yOffset = -radius * width;
            for (int i = -radius; i <= radius; i++) {
               sourceIndex = Math.max(0, yOffset) + x;
               kernelEntry = stack[i + radius];
               kernelEntry[0] = reds[sourceIndex];
               kernelEntry[1] = greens[sourceIndex];
               kernelEntry[2] = blues[sourceIndex];
               weight = radiusPlusOne - Math.abs(i);
               redSum += reds[sourceIndex] * weight;
               greenSum += greens[sourceIndex] * weight;
               blueSum += blues[sourceIndex] * weight;
               if (i > 0) {
                  redInSum += kernelEntry[0];
                  greenInSum += kernelEntry[1];
                  blueInSum += kernelEntry[2];
               } else {
                  redOutSum += kernelEntry[0];
                  greenOutSum += kernelEntry[1];
                  blueOutSum += kernelEntry[2];
               }
               // Stops advancing once the tap reaches the last row, so in images shorter than the
               // kernel the lower taps repeat the bottom row.
               if (i < heightMax) {
                  yOffset += width;
               }
            }
            stackPointer = radius;
            int index = x;
            for (int row = 0; row < height; row++) {
               // keep the original alpha, replace the colour channels
               pixels[index] = ~0xffffff & pixels[index] | divideTable[redSum] << 16 | divideTable[greenSum] << 8 | divideTable[blueSum];
               // This is the same sliding update as the horizontal pass, but indices step by width
               // to move down one row.
               redSum -= redOutSum;
               greenSum -= greenOutSum;
               blueSum -= blueOutSum;
               kernelEntry = stack[(stackPointer - radius + divisor) % divisor];
               redOutSum -= kernelEntry[0];
               greenOutSum -= kernelEntry[1];
               blueOutSum -= kernelEntry[2];
               if (x == 0) {
                  // Stored as a row offset already multiplied by width; it is computed on the
                  // first column and reused for all the others.
                  neighbors[row] = Math.min(row + radiusPlusOne, heightMax) * width;
               }
               pixelScratch = neighbors[row] + x;
               kernelEntry[0] = reds[pixelScratch];
               kernelEntry[1] = greens[pixelScratch];
               kernelEntry[2] = blues[pixelScratch];
               redInSum += kernelEntry[0];
               greenInSum += kernelEntry[1];
               blueInSum += kernelEntry[2];
               redSum += redInSum;
               greenSum += greenInSum;
               blueSum += blueInSum;
               stackPointer = (stackPointer + 1) % divisor;
               kernelEntry = stack[stackPointer];
               redOutSum += kernelEntry[0];
               greenOutSum += kernelEntry[1];
               blueOutSum += kernelEntry[2];
               redInSum -= kernelEntry[0];
               greenInSum -= kernelEntry[1];
               blueInSum -= kernelEntry[2];
               index += width;
            }
         }
         // Writes into the bitmap the caller passed in, so setPixels needs that bitmap to be
         // mutable.
         bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
      }
      return bitmap;
   }
}
