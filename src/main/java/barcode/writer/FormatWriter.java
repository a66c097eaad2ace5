/*
 * Dispatches a barcode encode request to an encoder chosen for the requested format. encode maps
 * the BarcodeFormat to one BarcodeWriter implementation and creates it new for that call. It then
 * passes all five arguments to that encoder unchanged, so the result and any WriterException come
 * straight from it. Nothing is kept between calls.
 */
package barcode.writer;

import matrix.EncodedMatrix;
import linear.CodabarEncoder;
import linear.Code39Encoder;
import linear.Code93Encoder;
import linear.Ean13Encoder;
import linear.Ean8Encoder;
import linear.ItfEncoder;
import linear.UpcAEncoder;
import linear.UpcEEncoder;
import pdf417.Pdf417Encoder;
import qrcode.QrCodeEncoder;
import datamatrix.DataMatrixEncoder;
import app.aztec.AztecWriter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.oned.Code128Writer;

import java.util.Map;

/**
 * Encodes barcode content for a specific supported format.
 *
 */
public final class FormatWriter implements BarcodeWriter {


    /**
     * @return a {@link EncodedMatrix} representing a encoded barcode image for supported {@link BarcodeFormat}.
     * @throws com.google.zxing.WriterException if contents cannot be encoded in the given format
     */
    @Override
    public  EncodedMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException {
        BarcodeWriter encoder;
        // Each case maps one format to its encoder. CODE_128 uses the library's own Code128Writer,
        // and the other cases use this program's classes. A format works only if it has a case
        // here, because anything not listed goes to the default.
        switch (format) {
            case EAN_8:
                encoder = new Ean8Encoder();
                break;
            case UPC_E:
                encoder = new UpcEEncoder();
                break;
            case EAN_13:
                encoder = new Ean13Encoder();
                break;
            case UPC_A:
                encoder = new UpcAEncoder();
                break;
            case QR_CODE:
                encoder = new QrCodeEncoder();
                break;
            case CODE_39:
                encoder = new Code39Encoder();
                break;
            case CODE_93:
                encoder = new Code93Encoder();
                break;
            case CODE_128:
                encoder = new Code128Writer();
                break;
            case ITF:
                encoder = new ItfEncoder();
                break;
            case PDF_417:
                encoder = new Pdf417Encoder();
                break;
            case CODABAR:
                encoder = new CodabarEncoder();
                break;
            case DATA_MATRIX:
                encoder = new DataMatrixEncoder();
                break;
            case AZTEC:
                encoder = new AztecWriter();
                break;
            // A BarcodeFormat with no case fails with IllegalArgumentException, not
            // WriterException, so callers that catch only WriterException will not handle it. A
            // null format throws NullPointerException at the switch itself.
            default:
                throw new IllegalArgumentException("No encoder available for format " + format);
        }
        // width, height and hints pass through untouched, so sizing and hint handling are entirely
        // up to the chosen encoder.
        return encoder.encode(contents, format, width, height, hints);
    }

}
