package app.aztec;

import barcode.aztec.AztecCode;
import barcode.aztec.Encoder;
import barcode.matrix.BitMatrix;
import barcode.writer.Writer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * This object renders an Aztec code as a {@link BitMatrix}.
 */

public final class AztecWriter implements Writer {

    /**
     * Rejects any format other than AZTEC before encoding. The contents become bytes in the given
     * charset, so characters that charset cannot hold are not kept as typed.
     */
    private static BitMatrix encodeAztec(String contents,
                                         BarcodeFormat format,
                                         int width, int height,
                                         Charset charset,
                                         int eccPercent,
                                         int layers) {
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }
        AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
        return renderMatrix(aztec, width, height);
    }

    private static BitMatrix renderMatrix(AztecCode aztec, int width, int height) {
        BitMatrix matrix = aztec.getMatrix();
        if (matrix == null) {
            throw new IllegalStateException();
        }
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        // The output is never smaller than the symbol. For example, a requested width of 10 for a
        // 15-module matrix gives 15.
        int outputWidth = Math.max(width, matrixWidth);
        int outputHeight = Math.max(height, matrixHeight);

        // One integer scale is used for both axes so that modules stay square. For example, a
        // 100x80 output with a 21x21 matrix gives min(4, 3) = 3.
        int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
        // Centres the symbol. For example, (100 - 21*3) / 2 = 18; integer division puts the odd
        // leftover pixel on the right.
        int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
        int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;

        BitMatrix encodedMatrix = new BitMatrix(outputWidth, outputHeight);
        int row = 0;
        int yOutput = topPadding;
        while (row < matrixHeight) {
            int col = 0;
            int xOutput = leftPadding;
            while (col < matrixWidth) {
                if (matrix.get(col, row)) {
                    encodedMatrix.setRegion(xOutput, yOutput, multiple, multiple);
                }
                col++;
                xOutput += multiple;
            }
            row++;
            yOutput += multiple;
        }
        return encodedMatrix;
    }

    /**
     * @param contents The data to encode in the Aztec code
     * @param format The format to encode the contents as (must be AZTEC)
     * @param width The preferred width in pixels
     * @param height The preferred height in pixels
     * @param hints May contain {@link EncodeHintType#CHARACTER_SET}, {@link EncodeHintType#ERROR_CORRECTION}
     *              and {@link EncodeHintType#AZTEC_LAYERS}.
     * @return The rendered Aztec code.
     * @throws IllegalArgumentException if the format is not AZTEC
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType,?> hints) {
        // Defaults are ISO-8859-1, 33 percent and 0 layers, and each hint overrides one of them.
        // Values are read through toString(), so a String or a Number both work. An unknown
        // charset name or a non-numeric value throws.
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        int layers = 0;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
    }
}
