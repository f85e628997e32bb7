/*
 * Wraps a request so its body can be read more than once. getBody reads the underlying stream on
 * its first call and keeps the bytes; each call to getInputStream or getReader then starts a new
 * stream over those bytes from the beginning.
 */
package com.calnelor.phoenix.recog.common.filter;

import java.io.ByteArrayInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.util.StreamUtils;

/**
 * A request whose body is read once, on demand, and then served again to whoever reads it (the
 * access log and the controller).
 */
public class ServletRequestWrapper extends HttpServletRequestWrapper {

    /**
     * Null until the first getBody call, then holds the whole body for the life of the request.
     */
    private byte[] body;

    public ServletRequestWrapper(HttpServletRequest request) {
        super(request);
    }

    /**
     * The first call drains the real input stream, so that stream is empty afterwards; later calls
     * return the same stored array.
     */
    public byte[] getBody() throws IOException {
        if (body == null) {
            body = StreamUtils.copyToByteArray(super.getInputStream());
        }
        return body;
    }

    @Override
    public ServletInputStream getInputStream() throws IOException {
        final ByteArrayInputStream in = new ByteArrayInputStream(getBody());
        return new ServletInputStream() {
            @Override
            public boolean isFinished() {
                // True once every stored byte has been read, which is immediately for an empty
                // body.
                return in.available() == 0;
            }

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setReadListener(ReadListener readListener) {
                // Only blocking reads are supported, so asynchronous reading through a listener is
                // refused.
                throw new UnsupportedOperationException();
            }

            @Override
            public int read() {
                return in.read();
            }
        };
    }

    @Override
    public BufferedReader getReader() throws IOException {
        // Decodes the body as UTF-8 whatever charset the request declares.
        return new BufferedReader(new InputStreamReader(getInputStream(), StandardCharsets.UTF_8));
    }
}
