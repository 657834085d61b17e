/*
 * Fetches a URL over HttpURLConnection. downfile saves the result through FileUtil under path plus
 * fileName, and skips the download when a file by that name already exists.
 */
package com.beltevan.ijiaolian_client.tools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpUtil2 {
    private URL url = null;
    private FileUtil fileUtils;

    /**
     * 下载文件,若文件存在,则不去下载
     *
     * @param dowloadUrl
     * @param path
     * @param fileName
     * @return
     */
    public File downfile(final String dowloadUrl, String path, String fileName) {
        File file = null;
        InputStream input = null;
        fileUtils=new FileUtil();
        // path and fileName are joined by plain concatenation, so path needs its trailing
        // separator, e.g. "/ixueche/pics/" plus "a.gif".
        if (FileUtil.isFileExist(path+fileName)) {
                try {
                    file = fileUtils.CreateSDFile(path+fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return file;
        }else{
            try {
                input = getInputStream(dowloadUrl);
                file = fileUtils.write2SDFromInput(path, fileName, input);
                // A null from write2SDFromInput and a caught IOException both end as a null
                // return, so callers cannot tell them apart.
                if(file==null){
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return file;

        }
    }
    /**
     * 根据URL得到输入流
     *
     * @param urlStr
     * @return
     * @throws IOException
     */
    public InputStream getInputStream(String urlStr) throws IOException {
        InputStream is = null;
        try {
            // Only MalformedURLException is caught, logged and rethrown; other IOExceptions from
            // connecting propagate directly. The connection uses its default method, GET.
            url = new URL(urlStr);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            is = urlConn.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw e;
        }
        return is;
    }
}
