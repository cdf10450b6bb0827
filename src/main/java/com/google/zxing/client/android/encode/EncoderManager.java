/*
 * Turns a string into a square QR code bitmap. The ZXing writer builds a module matrix at the
 * requested size with a UTF-8 character-set hint, and each module is then copied into an ARGB
 * pixel array, black for set and white for unset.
 */
package com.google.zxing.client.android.encode;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class EncoderManager {
    private final static int WHITE = 0xFFFFFFFF;
    private final static int BLACK = 0xFF000000;

    /**
     * 将传入的字符串编码生成二维码，并返回位图
     * @param contents 字符串
     * @param QRSize 二维码边长
     * @return 返回编码好的二维码图片
     * @throws WriterException
     */
    public static Bitmap encodeToQR(String contents, int QRSize) throws WriterException {
        // Null or empty contents return null instead of throwing, so callers must check the result
        // before drawing it.
        if (TextUtils.isEmpty(contents)){
            return null;
        } else {
            BarcodeFormat barcodeFormat = BarcodeFormat.QR_CODE;
            Hashtable<EncodeHintType, String> encodeHintTypeHashtable = new Hashtable<>();
            encodeHintTypeHashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new MultiFormatWriter().encode(contents, barcodeFormat, QRSize, QRSize, encodeHintTypeHashtable);
            // The bitmap is sized from the matrix's own dimensions, not from QRSize.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                // Pixels are stored row by row at index y * width + x. With a width of 200, the
                // module at (5, 2) lands at 405, which matches the stride of width passed to
                // setPixels.
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }
    }
}
