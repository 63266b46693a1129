package mail.datasource;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.AbstractContentBody;

/**
 * Base of the multipart bodies: one part of httpmime's MultipartEntity, described by its content
 * type and the name, transfer encoding and size that each subclass gives.
 */
public abstract class DataSource extends AbstractContentBody {

    protected DataSource(final String contentType) {
        super(ContentType.parse(contentType));
    }

    public abstract String getName();

    public abstract String getEncoding();

    public abstract long getSize();

    @Override public String getFilename() {
        return getName();
    }

    @Override public String getTransferEncoding() {
        return getEncoding();
    }

    @Override public long getContentLength() {
        return getSize();
    }
}
