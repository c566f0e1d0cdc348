package com.brarivio.glitchphoto.videoeffects.utils;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Small animated GIF89a encoder. The logical screen size comes from the first frame and the
 * animation loops forever. Every frame gets its own 256-entry local colour table built by a
 * median-cut quantizer, its pixels are mapped to the nearest palette entry and LZW-compressed.
 * <p>
 * {@link #finish()} writes the trailer and flushes, but does not close the stream given to
 * {@link #start(OutputStream)}; closing it stays the caller's job.
 */
public class GifEncoder {

    private static final int HSIZE = 5003;   // LZW hash table size, a prime above 4096
    private static final int CLEAR = 256;    // clear code for 8-bit indices
    private static final int EOI = 257;      // end-of-information code

    private OutputStream out;
    private boolean started;
    private boolean firstFrame;
    private int width, height;               // logical screen size
    private int delay = 10;                  // hundredths of a second per frame
    private int quality = 10;                // quantizer sampling step

    private int[] pixels;
    private byte[] indices;
    private final int[] palette = new int[768];
    private int colors;                      // palette entries actually in use

    // Median-cut histogram over 5 bits per channel, with the exact colour sums of each bin.
    private final int[] count = new int[32768];
    private final long[] sums = new long[3 * 32768];
    private final int[] bins = new int[32768];

    // Nearest-colour cache, keyed by rgb + 1 (0 means empty).
    private final int[] cacheKey = new int[1 << 16];
    private final byte[] cacheVal = new byte[1 << 16];

    // LZW state
    private final int[] htab = new int[HSIZE];
    private final int[] codetab = new int[HSIZE];
    private final byte[] block = new byte[256];
    private int blockLen, bitBuf, bitCount, nBits, freeEnt;

    /** Sets the delay of each following frame, in milliseconds. */
    public void setDelay(int ms) {
        delay = Math.min(65535, Math.max(0, Math.round(ms / 10f)));
    }

    /** Sets the quantizer sampling step: 1 samples every pixel, larger values are faster. */
    public void setQuality(int quality) {
        this.quality = Math.max(1, quality);
    }

    /** Starts a new GIF on the given stream and writes the header. */
    public boolean start(OutputStream os) {
        if (os == null) return false;
        out = os;
        firstFrame = true;
        try {
            writeString("GIF89a");
        } catch (IOException e) {
            return false;
        }
        started = true;
        return true;
    }

    /** Adds one frame; false when the frame is null, the encoder is not started or writing failed. */
    public boolean addFrame(Bitmap im) {
        if (im == null || !started) return false;
        try {
            if (firstFrame) writeScreen(im.getWidth(), im.getHeight());
            // Frames larger than the first one are cropped to the logical screen.
            int w = Math.min(width, im.getWidth()), h = Math.min(height, im.getHeight()), n = w * h;
            if (pixels == null || pixels.length < n) {
                pixels = new int[n];
                indices = new byte[n];
            }
            im.getPixels(pixels, 0, w, 0, 0, w, h);
            quantize(n);
            mapPixels(n);

            // Graphic control extension: no disposal, no transparency.
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
            writeShort(delay);
            out.write(0);
            out.write(0);

            // Image descriptor with a 256-entry local colour table, not interlaced.
            out.write(0x2C);
            writeShort(0);
            writeShort(0);
            writeShort(w);
            writeShort(h);
            out.write(0x87);
            byte[] table = new byte[768];
            for (int i = 0; i < 768; i++) table[i] = (byte) palette[i];
            out.write(table);
            compress(n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the trailer and flushes the stream, which is left open. */
    public boolean finish() {
        if (!started) return false;
        started = false;
        pixels = null;
        indices = null;
        try {
            if (firstFrame) writeScreen(1, 1);
            out.write(0x3B);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // Logical screen descriptor (no global colour table) and the NETSCAPE2.0 loop-forever block.
    private void writeScreen(int w, int h) throws IOException {
        width = w;
        height = h;
        firstFrame = false;
        writeShort(w);
        writeShort(h);
        out.write(0x70);                     // 8-bit colour resolution, no global table
        out.write(0);                        // background colour index
        out.write(0);                        // pixel aspect ratio
        out.write(new byte[]{0x21, (byte) 0xFF, 11});
        writeString("NETSCAPE2.0");
        out.write(3);
        out.write(1);
        writeShort(0);                       // loop count 0 = forever
        out.write(0);
    }

    // Median cut: sample every quality-th pixel, then keep splitting the box with the largest
    // population * extent at the population median of its longest axis.
    private void quantize(int n) {
        Arrays.fill(count, 0);
        Arrays.fill(sums, 0);
        for (int i = 0; i < n; i += quality) {
            int c = pixels[i], r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            int bin = ((r >> 3) << 10) | ((g >> 3) << 5) | (b >> 3);
            count[bin]++;
            sums[bin * 3] += r;
            sums[bin * 3 + 1] += g;
            sums[bin * 3 + 2] += b;
        }
        int nb = 0;
        for (int i = 0; i < 32768; i++) if (count[i] > 0) bins[nb++] = i;

        int[] lo = new int[256], hi = new int[256], axis = new int[256];
        long[] score = new long[256];
        int boxes = 1;
        hi[0] = nb;
        measure(0, lo, hi, axis, score);
        while (boxes < 256) {
            int best = -1;
            for (int k = 0; k < boxes; k++) {
                if (score[k] > 0 && (best < 0 || score[k] > score[best])) best = k;
            }
            if (best < 0) break;
            int s = lo[best], e = hi[best], shift = 10 - 5 * axis[best];
            // Sort the box's bins by the chosen channel, stored above the 15 bin bits.
            for (int i = s; i < e; i++) bins[i] |= ((bins[i] >> shift) & 31) << 15;
            Arrays.sort(bins, s, e);
            long total = 0, acc = 0;
            for (int i = s; i < e; i++) total += count[bins[i] &= 0x7FFF];
            int m = s;
            while (m < e - 1) {
                acc += count[bins[m++]];
                if (acc * 2 >= total) break;
            }
            hi[best] = m;
            lo[boxes] = m;
            hi[boxes] = e;
            measure(best, lo, hi, axis, score);
            measure(boxes++, lo, hi, axis, score);
        }

        // Each palette entry is the exact mean colour of the samples in its box.
        Arrays.fill(palette, 0);
        for (int k = 0; k < boxes; k++) {
            long c = 0, r = 0, g = 0, b = 0;
            for (int i = lo[k]; i < hi[k]; i++) {
                int bin = bins[i];
                c += count[bin];
                r += sums[bin * 3];
                g += sums[bin * 3 + 1];
                b += sums[bin * 3 + 2];
            }
            if (c == 0) continue;
            palette[k * 3] = (int) ((r + c / 2) / c);
            palette[k * 3 + 1] = (int) ((g + c / 2) / c);
            palette[k * 3 + 2] = (int) ((b + c / 2) / c);
        }
        colors = Math.max(1, boxes);
        Arrays.fill(cacheKey, 0);
    }

    // Finds the longest axis of box k; its score is population * extent (0 = cannot split).
    private void measure(int k, int[] lo, int[] hi, int[] axis, long[] score) {
        int[] min = {31, 31, 31}, max = {0, 0, 0};
        long pop = 0;
        for (int i = lo[k]; i < hi[k]; i++) {
            int bin = bins[i];
            pop += count[bin];
            for (int a = 0; a < 3; a++) {
                int v = (bin >> (10 - 5 * a)) & 31;
                if (v < min[a]) min[a] = v;
                if (v > max[a]) max[a] = v;
            }
        }
        int best = 0;
        for (int a = 1; a < 3; a++) if (max[a] - min[a] > max[best] - min[best]) best = a;
        axis[k] = best;
        score[k] = hi[k] - lo[k] > 1 ? pop * (max[best] - min[best]) : 0;
    }

    private void mapPixels(int n) {
        for (int i = 0; i < n; i++) {
            int c = pixels[i] & 0xFFFFFF;
            int h = (c * 0x9E3779B1) >>> 16;
            if (cacheKey[h] != c + 1) {
                cacheKey[h] = c + 1;
                cacheVal[h] = (byte) nearest(c);
            }
            indices[i] = cacheVal[h];
        }
    }

    private int nearest(int c) {
        int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
        int best = 0, bestD = Integer.MAX_VALUE;
        for (int k = 0, j = 0; k < colors; k++, j += 3) {
            int dr = palette[j] - r, dg = palette[j + 1] - g, db = palette[j + 2] - b;
            int d = dr * dr + dg * dg + db * db;
            if (d < bestD) {
                bestD = d;
                best = k;
                if (d == 0) break;
            }
        }
        return best;
    }

    // LZW with 8-bit minimum code size; the table is cleared once it holds 4096 codes.
    private void compress(int n) throws IOException {
        out.write(8);
        blockLen = 0;
        bitBuf = 0;
        bitCount = 0;
        nBits = 9;
        resetTable();
        output(CLEAR);
        if (n > 0) {
            int ent = indices[0] & 255;
            next:
            for (int p = 1; p < n; p++) {
                int c = indices[p] & 255;
                int fcode = (c << 12) | ent;
                int i = (c << 4) ^ ent;
                int disp = i == 0 ? 1 : HSIZE - i;
                while (htab[i] >= 0) {
                    if (htab[i] == fcode) {
                        ent = codetab[i];
                        continue next;
                    }
                    if ((i -= disp) < 0) i += HSIZE;
                }
                output(ent);
                ent = c;
                if (freeEnt < 4096) {
                    codetab[i] = freeEnt++;
                    htab[i] = fcode;
                } else {
                    output(CLEAR);
                    resetTable();
                }
            }
            output(ent);
        }
        output(EOI);
        if (bitCount > 0) byteOut(bitBuf);
        flushBlock();
        out.write(0);                        // block terminator
    }

    private void resetTable() {
        Arrays.fill(htab, -1);
        freeEnt = EOI + 1;
    }

    // Writes a code at the current width. The width grows once the decoder's table (which lags
    // the encoder's by one entry) reaches 1 << nBits, and drops back to 9 bits after a clear.
    private void output(int code) throws IOException {
        bitBuf |= code << bitCount;
        bitCount += nBits;
        while (bitCount >= 8) {
            byteOut(bitBuf);
            bitBuf >>>= 8;
            bitCount -= 8;
        }
        if (code == CLEAR) nBits = 9;
        else if (freeEnt >= 1 << nBits && nBits < 12) nBits++;
    }

    private void byteOut(int b) throws IOException {
        block[blockLen++] = (byte) b;
        if (blockLen == 255) flushBlock();
    }

    private void flushBlock() throws IOException {
        if (blockLen == 0) return;
        out.write(blockLen);
        out.write(block, 0, blockLen);
        blockLen = 0;
    }

    private void writeShort(int v) throws IOException {
        out.write(v & 255);
        out.write((v >> 8) & 255);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) out.write(s.charAt(i));
    }
}
