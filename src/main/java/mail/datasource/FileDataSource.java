/*
 * Supplies a file as a multipart body part for the Apache MIME entity classes, sending its bytes
 * as they are with "binary" transfer encoding. writeTo opens the file fresh on each call and
 * streams it to the given output, so the part can be written more than once. The file name is
 * reported as the part's file name, the content length comes from the file's size, and no charset
 * is given.
 */
package mail.datasource;

import org.apache.http.entity.mime.content.AbstractContentBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileDataSource extends AbstractContentBody {
    private final File file;
    private final String name;
    private final String charset;

    public FileDataSource(final File file, final String contentType) {
        // The public constructor reaches the field-setting constructor through the char and byte
        // overloads.
        this(file, contentType, '\0');
    }

    private FileDataSource(final File file
            , final String contentType, final byte marker) {
        super(contentType);
        // A null file is rejected at once, before any field is set.
        if (null == file) throw new IllegalArgumentException("File may not be null");
        this.file = file;
        this.name = file.getName();
        // The charset stays null, so getCharset reports none for this part.
        this.charset = null;
    }

    // delegates to the byte-marker constructor
    private FileDataSource(final File file, final String contentType, final char marker) {
        this(file, contentType, (byte) 0);
    }

    @Override public final void writeTo(final OutputStream out) {
        try {
            if (null == out) {
                throw new IllegalArgumentException("Output stream may not be null");
            }

            InputStream in = null;
            try {
                in = new FileInputStream(this.file);
                // The file is copied in 4096-byte chunks until read returns -1, then the output is
                // flushed.
                final byte[] tmp_bytes = new byte[4096];
                int l;
                while (-1 != (l = in.read(tmp_bytes)))
                    out.write(tmp_bytes, 0, l);
                out.flush();
            }
            finally {
                // The input is closed even when a read or write fails; the output stream stays
                // open for the caller.
                if (in != null) in.close();
            }
        } catch (Throwable thrown) {
            // Any failure, such as a FileNotFoundException or an IOException, reaches the caller
            // as the original exception, not wrapped.
            throw sneakyThrow(thrown);
        }
    }
    
    @Override public final String getFilename() {
        return this.name;
    }
    @Override public final String getCharset() {
        return this.charset;
    }

    @Override public final String getTransferEncoding() {
        return "binary";
    }
    /**
     * The size is read from the file on each call, not stored in the constructor.
     */
    @Override public final long getContentLength() {
        return this.file.length();
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the method never
        // returns.
        throw (T) thrown;
    }

}
