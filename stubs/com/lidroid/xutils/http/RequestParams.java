// Stand-in for xUtils' RequestParams, written for this project: form fields, sent url-encoded or multipart.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    /**
     * This boundary is one fixed string for every request in this stub, whereas xUtils' multipart
     * entity builds its body with a boundary generated at random for each entity.
     */
    private static final String BOUNDARY = "----xUtilsFormBoundary7d9a2c";
    private final List<String> mNames = new ArrayList<>();
    private final List<Object> mValues = new ArrayList<>();
    private boolean mHasFile;

    public void addBodyParameter(String name, String value) {
        mNames.add(name);
        mValues.add(value == null ? "" : value);
    }

    public void addBodyParameter(String name, File file) {
        mNames.add(name);
        mValues.add(file);
        mHasFile = true;
    }

    public String getContentType() {
        return mHasFile ? "multipart/form-data; boundary=" + BOUNDARY
                : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public void writeTo(OutputStream out) throws IOException {
        if (!mHasFile) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mNames.size(); i++) {
                if (i > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(mNames.get(i), "UTF-8")).append('=')
                        .append(URLEncoder.encode((String) mValues.get(i), "UTF-8"));
            }
            out.write(sb.toString().getBytes("UTF-8"));
            return;
        }
        for (int i = 0; i < mNames.size(); i++) {
            Object value = mValues.get(i);
            String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + mNames.get(i) + "\"";
            if (value instanceof File) {
                File file = (File) value;
                out.write((head + "; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes("UTF-8"));
            } else {
                out.write((head + "\r\n\r\n" + value + "\r\n").getBytes("UTF-8"));
            }
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }
}
