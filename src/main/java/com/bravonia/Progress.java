/*
 * Downloads one fixed URL into the given file with OkHttp and prints progress to standard output.
 * A network interceptor swaps each response body for a ProgressResponseBody. Its forwarding source
 * counts bytes as writeAll pulls them and reports each read to the ProgressListener. The listener
 * prints the content length on its first call, then the running byte count and percentage, and
 * prints "completed" when the stream reports end of data.
 */
package com.bravonia;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public final class Progress {

    public void run(File giantFile) throws Exception {

        OkHttpClient client = null;
        Request request = new Request.Builder()
                .url("https://files.cdn.example/main.655.com.bravonia.pro.obb")
                .build();
        // firstUpdate makes the content-length line print only once. A contentLength of -1 means
        // the server gave no length.
        Progress.ProgressListener progressListener = new ProgressListener() {
            boolean firstUpdate = true;

            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                if (done) {
                    System.out.println("completed");
                } else {
                    if (firstUpdate) {
                        firstUpdate = false;
                        if (contentLength == -1) {
                            System.out.println("content-length: unknown");
                        } else {
                            System.out.format("content-length: %d\n", contentLength);
                        }
                    }

                    System.out.println(bytesRead);

                    if (contentLength != -1) {
                        // With 250 of 1000 bytes read, this prints "25% done". The product is a
                        // long and the division truncates.
                        System.out.format("%d%% done\n", (100 * bytesRead) / contentLength);
                    }
                }
            }
        };


        client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                            .build();
                })
                .build();

        // try-with-resources closes the response, and with it the body, even when the status check
        // throws.
        try (
                Response response = client.newCall(request).execute();

        ) {
            // A non-2xx status throws before the file is opened, so giantFile is not touched.
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

            BufferedSink sink = Okio.buffer(Okio.sink(giantFile));
            try {
                // writeAll reads until the source is exhausted. Each chunk goes through the
                // counting read(), and the final -1 read triggers the "completed" call.
                sink.writeAll(response.body().source());
            } finally {
                sink.close();
            }
        }
    }

    /**
     * Receives the running total, the body's declared length (-1 if unknown), and whether end of
     * stream was reached.
     */
    interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        /**
         * Created lazily once, so repeated source() calls share one buffer and one running byte
         * count.
         */
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // On the final -1 read the total is unchanged and done is true, so the
                    // listener's last call reports the full byte count.
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
