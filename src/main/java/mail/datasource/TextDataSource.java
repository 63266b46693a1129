/*
 * Supplies text as a multipart body part for the Apache MIME entity classes, with "8bit" transfer
 * encoding. The constructor encodes the text once with the given charset, or the platform default
 * when none is given, and keeps the bytes. writeTo streams those bytes and getContentLength
 * reports their count, and the part has no file name.
 */
package mail.datasource;

import org.apache.http.entity.mime.content.AbstractContentBody;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class TextDataSource extends AbstractContentBody {
	
    private final Charset charset;
    private final byte[] data;

    public TextDataSource(final String text, final String contentType, final Charset charset
    		) throws UnsupportedEncodingException {
        super(contentType);
        // Null text is rejected before any encoding is done.
        if (null == text)
            throw new IllegalArgumentException("Text may not be null");
        // A null charset means the platform default, which getCharset then reports.
        final Charset cs = (null != charset) ? charset : Charset.defaultCharset();
        // Encoding happens once here. Both getContentLength and writeTo use these same bytes.
        this.data = text.getBytes(cs.name());
        this.charset = cs;
    }

    @Override public final void writeTo(final OutputStream out) {
        try {
            if (null == out)
                throw new IllegalArgumentException("Output stream may not be null");
            InputStream l_in = null;
            
            l_in = new ByteArrayInputStream(this.data);
            
            // The stored bytes are copied in 4096-byte chunks and the output is flushed; the
            // output itself is not closed.
            byte[] buf = new byte[4096];
            int len;
            while (-1 != (len = l_in.read(buf)))
                out.write(buf, 0, len);
            out.flush();
        } catch (Throwable thrown) {
            // Checked failures reach the caller unchanged, though writeTo declares none.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * A null file name marks this part as plain text, not a file.
     */
    @Override public final String getFilename() {
        return null;
    }
    
    @Override public final String getCharset() {
        return charset.name();
    }
    
    @Override public final String getTransferEncoding() {
        return "8bit";
    }
    
    /**
     * The length counts encoded bytes, not characters: "한" in UTF-8 encodes to 3 bytes, so its
     * length is 3.
     */
    @Override public final long getContentLength() {
        return data.length;
    }
    
    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
