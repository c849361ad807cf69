// Stand-in for OkHttp's MultipartBody under its minified name: a request body that hands every
// call on to the real body it wraps (build that with okhttp3.MultipartBody.Builder).
package k;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class w extends RequestBody {

    private final RequestBody body;

    public w(RequestBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
