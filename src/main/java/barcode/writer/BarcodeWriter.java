package barcode.writer;

import matrix.EncodedMatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.util.Map;

/**
 * The base interface for classes which encode barcodes.
 *
 */
public interface BarcodeWriter {

    /**
     * Encode a barcode.
     *
     * @param contents The contents to encode in the barcode
     * @param format The barcode format to generate
     * @param width The preferred width
     * @param height The preferred height
     * @param hints Additional encoding parameters
     * @return the encoded {@link EncodedMatrix}
     * @throws WriterException if contents cannot be encoded in the given format
     */
     EncodedMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException;
}
